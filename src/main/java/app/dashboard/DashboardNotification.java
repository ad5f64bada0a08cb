/*
 * Wraps a content item for display as a dashboard notification, using its subtitle as the title
 * and its display title as the description.
 */
package app.dashboard;

import app.model.ContentItem;

public class DashboardNotification {

private  ContentItem notificaton;

    public DashboardNotification(ContentItem n) {
     this.notificaton = n;
    }

    public String getTitle() {
        return notificaton.getSubtitle();
    }
    public String getDescription () {
        return notificaton.getDisplayTitle();
    }

    public ContentItem getNotification() {
        return this.notificaton;
    }
}
