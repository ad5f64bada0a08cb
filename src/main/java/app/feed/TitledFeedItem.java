/*
 * Row model whose detail line spans the item's offer start and end times and whose body is the
 * item's display content.
 */
package app.feed;

import app.model.Category;
import app.model.ContentItem;

public class TitledFeedItem extends ScheduledItemModel {
    public TitledFeedItem(int sectionId, Category category, ContentItem feedItem) {
        super(sectionId, category, feedItem);
    }

    public String getDetailLine() {
        return formatTimeWindow(item.getOfferStartMillis(), item.getOfferEndMillis());
    }

    @Override
    public String getBody() {
        return item.getDisplayContent();
    }
}
