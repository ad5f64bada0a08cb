/*
 * Row model whose detail line spans the item's news start and end times and whose body is the
 * item's display content.
 */
package app.feed;

import app.model.Category;
import app.model.ContentItem;

public class ListFeedItem extends ScheduledItemModel {
    public ListFeedItem(int sectionId, Category category, ContentItem feedItem) {
        super(sectionId, category, feedItem);
    }

    public String getDetailLine() {
        return formatTimeWindow(item.getNewsStartMillis(), item.getNewsEndMillis());
    }

    @Override
    public String getBody() {
        return item.getDisplayContent();
    }
}
