/*
 * Feed row model for items tied to an event: the body is the item's display content rather than
 * its raw content, and the day, month and time-range strings are all built from the event start
 * and end times.
 */
package app.feed;

import com.fenvaza.mallcomm.Helpers.CentreHelper;

import app.model.Category;
import app.model.ContentItem;

public class DatedItemModel extends ScheduledItemModel {
    public DatedItemModel(int feedId, Category category, ContentItem item) {
        super(feedId, category, item);
    }

    @Override
    public String getBody() {
        return item.getDisplayContent();
    }

    public String getDay() {
        return CentreHelper.formatDateUpper(item.getEventStartMillis(), "dd");
    }

    public String getMonth() {
        return CentreHelper.formatDateUpper(item.getEventStartMillis(), "MMM");
    }

    public String getTimeRange() {
        return formatTimeWindow(item.getEventStartMillis(), item.getEventEndMillis());
    }
}
