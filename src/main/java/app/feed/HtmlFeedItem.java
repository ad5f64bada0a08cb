/*
 * Row model whose detail line spans the item's job start and end times and whose body is the raw
 * content field.
 */
package app.feed;

import app.model.Category;
import app.model.ContentItem;

public class HtmlFeedItem extends ScheduledItemModel {
    public HtmlFeedItem(int sectionId, Category category, ContentItem feedItem) {
        super(sectionId, category, feedItem);
    }

    public String getDetailLine() {
        return formatTimeWindow(item.getJobStartMillis(), item.getJobEndMillis());
    }

    @Override
    public String getBody() {
        return item.content;
    }
}
