package app.feed;

import app.model.Category;
import app.model.ContentItem;

/**
 * News row (item_stream_row_news): a standard thumbnail item.
 */
public class PlainThumbnailItem extends StandardThumbnailItem {
    public PlainThumbnailItem(int feedId, Category category, ContentItem itemData) {
        // Only passes its arguments on; all behaviour comes from StandardThumbnailItem.
        super(feedId, category, itemData);
    }
}
