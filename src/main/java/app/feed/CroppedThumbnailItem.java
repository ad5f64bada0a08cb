/*
 * Thumbnail feed item that crops its image to fill the view, using CENTER_CROP like the
 * centre-cropped variant.
 */
package app.feed;

import android.widget.ImageView;

import app.model.Category;
import app.model.ContentItem;

public class CroppedThumbnailItem extends ThumbnailItem {
    public CroppedThumbnailItem(int feedId, Category category, ContentItem itemData) {
        super(feedId, category, itemData);
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return ImageView.ScaleType.CENTER_CROP;
    }
}
