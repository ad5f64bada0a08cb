/*
 * Turns weekday abbreviations from schedule data into enum values, and maps the app-wide weekday
 * enum onto them. Text is trimmed and lower-cased before matching, so " Tue " gives tue.
 * Unrecognised text becomes mon, and so does any app-wide day the mapping does not name.
 */
package schedule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


public enum Weekday {
    mon,
    tue,
    wed,
    thu,
    fri,
    sat,
    sun;

    public static List<Weekday> parseList(List<String> days) {
        // Empty input returns the shared immutable empty list; otherwise a new list keeps input
        // order and duplicates, one entry per string.
        if (days.size() > 0) {
            List<Weekday> output = new ArrayList<>();
            for (String day : days) {
                output.add(parse(day));
            }
            return output;
        }
        return Collections.emptyList();
    }

    public static Weekday parse(String raw) {
        switch (raw.trim().toLowerCase()) {
            case "tue":
                return tue;
            case "wed":
                return wed;
            case "thu":
                return thu;
            case "fri":
                return fri;
            case "sat":
                return sat;
            case "sun":
                return sun;
            case "mon":
            default:
                return mon;
        }
    }

    public static Weekday fromDayOfWeek(app.util.Weekday dow) {
        switch (dow) {
            case Tuesday:
                return tue;
            case Wednesday:
                return wed;
            case Thursday:
                return thu;
            case Friday:
                return fri;
            case Saturday:
                return sat;
            case Sunday:
                return sun;
            // Monday and any other value fall through to mon.
            default:
                return mon;
        }
    }
}
