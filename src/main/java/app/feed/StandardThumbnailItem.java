/*
 * Thumbnail feed item using ThumbnailItem's defaults for image scaling and description.
 */
package app.feed;

import app.model.Category;
import app.model.ContentItem;

public class StandardThumbnailItem extends ThumbnailItem {
    public StandardThumbnailItem(int feedId, Category category, ContentItem itemData) {
        super(feedId, category, itemData);
    }
}
