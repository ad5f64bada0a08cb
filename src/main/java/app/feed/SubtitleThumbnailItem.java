package app.feed;

import app.model.Category;
import app.model.ContentItem;

/**
 * Offer row (item_stream_row_offer): a thumbnail item with the summary as subtitle.
 */
public class SubtitleThumbnailItem extends SummaryThumbnailItem {
    public SubtitleThumbnailItem(int feedId, Category category, ContentItem itemData) {
        // Only passes its arguments on; all behaviour comes from SummaryThumbnailItem.
        super(feedId, category, itemData);
    }
}
