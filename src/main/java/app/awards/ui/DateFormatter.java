package app.awards.ui;

import com.fenvaza.mallcomm.Helpers.CentreHelper;

import java.util.TimeZone;

import app.util.Timestamp;

/**
 * Award dates in the app's date format, optionally with the time.
 */
public class DateFormatter {
    public static String formatDate(Timestamp timestamp, boolean withTime) {
        // A null or empty timestamp gives an empty string, not a placeholder date.
        if (timestamp == null || timestamp.isEmpty()) {
            return "";
        }
        String date = timestamp.format2(TimeZone.getDefault(), CentreHelper.getDateFormat());
        // The time is added in 24-hour HH:mm after a space, in the device's time zone.
        return withTime ? date + " " + timestamp.format2(TimeZone.getDefault(), "HH:mm") : date;
    }
}
