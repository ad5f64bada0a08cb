/*
 * Builds an ACTION_INSERT intent on the calendar events URI with title, description and location,
 * adds begin and end times when they parse, and starts it. The result is true only when an
 * activity was started.
 */
package plugindata;

import android.app.Activity;
import android.content.Intent;
import android.provider.CalendarContract;

import org.json.JSONObject;

import app.util.Timestamp;

/**
 * Opens the calendar app's new-event screen for an event a web plugin describes in JSON
 * (title, description, location, start, end as ISO times).
 */
public class CalendarHelper {

    public static boolean addEvent(Activity activity, String eventData) {
        try {
            JSONObject json = new JSONObject(eventData);
            Intent intent = new Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.Events.TITLE, json.optString("title"))
                    .putExtra(CalendarContract.Events.DESCRIPTION, json.optString("description"))
                    .putExtra(CalendarContract.Events.EVENT_LOCATION, json.optString("location"));

            // A begin time is set only when the start text parses to a non-empty timestamp; the
            // same holds for the end time below.
            Timestamp start = Timestamp.parseIso(json.optString("start", null));
            if (!start.isEmpty()) {
                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start.getMillis());
            }
            Timestamp end = Timestamp.parseIso(json.optString("end", null));
            if (!end.isEmpty()) {
                intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end.getMillis());
            }

            // When no installed app handles the insert intent, nothing is started and false is
            // returned.
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                return false;
            }
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
