package app.feed;

import app.model.Category;
import app.model.ContentItem;

/**
 * Event row (item_stream_row_event): a thumbnail item with the summary as subtitle.
 */
public class ThumbnailTitleItem extends ThumbnailSummaryItem {
    public ThumbnailTitleItem(int feedId, Category category, ContentItem itemData) {
        // Only passes its arguments on; all behaviour comes from ThumbnailSummaryItem.
        super(feedId, category, itemData);
    }
}
