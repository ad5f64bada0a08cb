/*
 * Holds one opening-hours line as a day and an hours string and renders it as HTML, either as a
 * table row or as a line ending in a line break. toHtmlWithColour wraps each text in a styled
 * span, turns an ARGB colour int into a CSS colour, and can switch to a custom font family.
 * isToday parses the day text as a short weekday name, first in UK English and then in Polish, and
 * compares it with today's weekday from the default Calendar. The table markup changes when
 * AppTypeHelper.isAppType87 is true.
 */
package app.invite;

import android.graphics.Color;
import android.os.Build;

import com.fenvaza.mallcomm.Helpers.AppTypeHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class OpeningHoursRow {

    private final String day;
    private final String hours;

    /**
     * Both values are trimmed, so surrounding spaces do not affect isComplete or day-name parsing;
     * a null argument throws.
     */
    public OpeningHoursRow(String day, String hours) {
        this.day = day.trim();
        this.hours = hours.trim();
    }

    private static int todayIndex() {
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, the same scale that parseDayIndex
        // returns.
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    private String styleSpan(String text,
                             boolean customFont,
                             String spanColour) {
        if (customFont) {
            return "<span style=\"font-weight:normal; font-family:'AppFF title'; color:" + spanColour + "\">" + text + "</span><br>";
        }
        return "<span style=\"font-weight:normal; color:" + spanColour + "\">" + text + "</span><br>";
    }

    private static int parseDayIndex(String day, Locale locale) {
        try {
            // Pattern "E" reads a weekday name in the given locale; in Locale.UK, "Mon" gives a
            // date whose DAY_OF_WEEK is 2. Text that does not parse throws, which is caught so the
            // method returns -1.
            Date date = new SimpleDateFormat("E", locale).parse(day);
            Calendar calendar = Calendar.getInstance();
            if (date != null) {
                calendar.setTime(date);
                return calendar.get(Calendar.DAY_OF_WEEK);
            }
        } catch (Exception e) {
            // not a day name in this locale
        }
        return -1;
    }

    public String toHtml(boolean table) {
        if (table) {
            if (AppTypeHelper.isAppType87()) {
                return "<tr><td style=\"text-align: left\">" + getDay() + "</td><td>" +
                        getHours() + "</th></td>";
            }
            return "<tr><th style=\"text-align: left\">" + getDay() + "</th><th>" +
                    getHours() + "</th></tr>";
        }
        return getDay() + " " + getHours() + "<br>";
    }

    public String toHtmlWithColour(boolean table,
                                   boolean customFont,
                                   int spanColourInt) {
        String spanColour;
        // Translucent colours become rgba() with alpha scaled to 0..1, so 0x80FF0000 gives
        // "rgba(255, 0, 0, 0.5019608)"; opaque ones become six-digit hex with alpha masked off, so
        // 0xFF336699 gives "#336699".
        if (Color.alpha(spanColourInt) < 0xff) {
            spanColour = "rgba(" + Color.red(spanColourInt) + ", " +
                    Color.green(spanColourInt) + ", " +
                    Color.blue(spanColourInt) + ", " +
                    ((float) Color.alpha(spanColourInt) / (float) 0xff) + ")";
        } else {
            spanColour = String.format("#%06X", (0xffffff & spanColourInt));
        }
        if (table) {
            if (AppTypeHelper.isAppType87()) {
                return "<tr><td style=\"font-weight:normal; text-align:left;\">" +
                        styleSpan(getDay(), customFont, spanColour) +
                        "</td><td>" +
                        styleSpan(getHours(), customFont, spanColour) +
                        "</td></td>";
            }
            return "<tr><th style=\"font-weight:normal; text-align:left;\">" +
                    styleSpan(getDay(), customFont, spanColour) +
                    "</th><th>" +
                    styleSpan(getHours(), customFont, spanColour) +
                    "</th></tr>";
        }
        // Outside a table, day and hours share one span, followed by the <br> that styleSpan
        // appends.
        return styleSpan(getDay() + " " + getHours(), customFont, spanColour);
    }

    public boolean isToday() {
        try {
            int index = parseDayIndex(getDay(), Locale.UK);
            // Polish is tried only when the UK parse fails and the device is at API 21 or above,
            // where forLanguageTag exists; on older devices only UK names match.
            if (index == -1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                index = parseDayIndex(getDay(), Locale.forLanguageTag("PL"));
            }
            // A day text that matches neither locale keeps -1, which never equals a DAY_OF_WEEK
            // value, so the row does not count as today.
            return index == todayIndex();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getDay() {
        return day;
    }

    public String getHours() {
        return hours;
    }

    public boolean isComplete() {
        return day.length() > 0 && hours.length() > 0;
    }
}
