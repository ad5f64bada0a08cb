package app.feed;

import app.model.Category;
import app.model.ContentItem;

/**
 * Home list row (item_stream_row_home): a centre-cropped thumbnail item.
 */
public class CenterCropItem extends CenterCroppedThumbnailItem {
    /**
     * Only passes its arguments on; all behaviour comes from CenterCroppedThumbnailItem.
     */
    public CenterCropItem(int feedId, Category category, ContentItem itemData) {
        super(feedId, category, itemData);
    }
}
