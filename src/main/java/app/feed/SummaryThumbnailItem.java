/*
 * Thumbnail feed item that shows the content item's summary as its description instead of the
 * default text.
 */
package app.feed;

import app.model.Category;
import app.model.ContentItem;

public class SummaryThumbnailItem extends ThumbnailItem {
    public SummaryThumbnailItem(int feedId, Category category, ContentItem itemData) {
        super(feedId, category, itemData);
    }

    @Override
    public String getDescription() {
        return item.getSummary();
    }
}
