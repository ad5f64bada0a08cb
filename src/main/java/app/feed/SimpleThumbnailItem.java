/*
 * Thumbnail feed item that keeps ThumbnailItem's image handling and description unchanged.
 */
package app.feed;

import app.model.Category;
import app.model.ContentItem;

public class SimpleThumbnailItem extends ThumbnailItem {
    public SimpleThumbnailItem(int feedId, Category category, ContentItem itemData) {
        super(feedId, category, itemData);
    }
}
