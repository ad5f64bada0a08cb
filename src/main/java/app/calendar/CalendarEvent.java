package app.calendar;

import android.app.Activity;

import org.json.JSONObject;

import plugindata.CalendarHelper;

/**
 * Calendar event described by an action's data (title, description, location, start, end).
 */
public class CalendarEvent {
    private final JSONObject data;

    public CalendarEvent(JSONObject data) {
        this.data = data;
    }

    /**
     * Opens the calendar app's new-event screen; false when no calendar app takes it.
     */
    public boolean addToCalendar(Activity activity) {
        // Passes the whole action data as JSON text; data must be non-null.
        return CalendarHelper.addEvent(activity, data.toString());
    }
}
