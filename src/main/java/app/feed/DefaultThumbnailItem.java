package app.feed;

import app.model.Category;
import app.model.ContentItem;

/**
 * Job row (item_stream_row_job): a basic thumbnail item.
 */
public class DefaultThumbnailItem extends BasicThumbnailItem {
    /**
     * Only passes its arguments on; all behaviour comes from BasicThumbnailItem.
     */
    public DefaultThumbnailItem(int feedId, Category category, ContentItem itemData) {
        super(feedId, category, itemData);
    }
}
