/*
 * Adds nothing to the scheduled item model; every behaviour is inherited unchanged.
 */
package app.feed;

import app.model.Category;
import app.model.ContentItem;

public class PlainItemModel extends ScheduledItemModel {
    public PlainItemModel(int feedId, Category category, ContentItem item) {
        super(feedId, category, item);
    }
}
