/*
 * Immutable point in time stored as epoch milliseconds, where zero means empty; isEmpty checks it,
 * and every parser returns a zero timestamp on failure. Parsing and formatting go through
 * CentreHelper's format or a SimpleDateFormat in UTC or a caller-given zone. Day arithmetic uses
 * threeten ZonedDateTime in UTC or the system zone. Values serialise to JSON as a formatted
 * string, or as JSON null when empty.
 */
package app.util;

import androidx.annotation.Nullable;

import com.fenvaza.mallcomm.Helpers.CentreHelper;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.temporal.ChronoUnit;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.data.JsonSerializable;

import app.links.LinkText;

public class Timestamp implements JsonSerializable {
    
    /**
     * isEmpty tests millis, so any zero-valued instance counts as empty, not only this one.
     */
    private static final Timestamp EMPTY = new Timestamp(0);
    private final long millis;
    
    
    public static Timestamp parseIso(@Nullable String utc) {
        try {
            // fromMillis also maps a parsed epoch-zero instant to empty.
            if (utc == null || CentreHelper.isEmptyDate(utc)) return empty();
            return fromMillis(Objects.requireNonNull(CentreHelper.getUtcDateFormat().parse(utc)).getTime());
        }
        catch (Exception e) {e.printStackTrace();}
        return Timestamp.empty();
    }
    
    public static Timestamp parseUtc(@Nullable String timeStr) {
        if (timeStr != null) {
            try {
                // Requires the exact form from isoFormat, with milliseconds and a trailing Z; any
                // other layout throws, is printed, and gives empty.
                var utc = isoFormat().parse(timeStr);
                return fromMillis(Objects.requireNonNull(utc).getTime());
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Timestamp.empty();
    }
    
    /**
     * Parses {@code dateStr} with the given {@link SimpleDateFormat SimpleDateFormat} pattern in the given time zone.
     */
    public static Timestamp parseWithPattern(TimeZone tz, String pattern, String dateStr) {
        try {
            // Locale.getDefault governs month and day names in the pattern.
            final SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            format.setTimeZone(tz);
        
            final var parsed = Objects.requireNonNull(format.parse(dateStr));
            return new Timestamp(parsed.getTime());
        }
        catch (Exception e) {
            return new Timestamp(0);
        }
    }
    
    public static DateFormat isoFormat() {
        // A new formatter is built on each call because SimpleDateFormat keeps mutable state and
        // is not thread-safe.
        final var sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf;
    }
    
    /**
     * @return timestamp in millis, or {@link Timestamp#empty()} if input is zero
     */
    public static Timestamp fromMillis(long millis) {
        if (millis == 0) return empty();
        
        return new Timestamp(millis);
    }
    
    public static Timestamp empty() {
        return EMPTY;
    }
    
    public static Timestamp now() {
        return new Timestamp(System.currentTimeMillis());
    }
    
    private Timestamp(long millis) {this.millis = millis;}
    
    /**
     * @return copy of this with offset added
     */
    public Timestamp plus(Duration offs) {return new Timestamp(getMillis() + offs.getMillis());}
    
    public long getMillis() {return millis;}
    
    public boolean isAfter(Timestamp other) {return getMillis() > other.getMillis();}
    
    public boolean isBefore(Timestamp other) {return getMillis() < other.getMillis();}
    
    public boolean isEmpty() {return millis == 0;}
    
    public Weekday dayOfWeek() {
        final ZoneId tz = ZoneId.of("UTC");
        // The weekday is taken in UTC, not in the device zone.
        final ZonedDateTime dt = ZonedDateTime.ofInstant(Instant.ofEpochMilli(getMillis()), tz);
        var dow = dt.getDayOfWeek();
        switch (dow) {
            // default shares Monday's branch so every path returns; all seven DayOfWeek values are
            // listed.
            default:
            case MONDAY: return Weekday.Monday;
            case TUESDAY: return Weekday.Tuesday;
            case WEDNESDAY: return Weekday.Wednesday;
            case THURSDAY: return Weekday.Thursday;
            case FRIDAY: return Weekday.Friday;
            case SATURDAY: return Weekday.Saturday;
            case SUNDAY: return Weekday.Sunday;
        }
    }
    
    @Override
    public Object toJson() {
        // An empty timestamp becomes JSONObject.NULL so it is written as JSON null.
        if (millis != 0)
            return CentreHelper.getUtcDateFormat().format(new Date(millis));
        else
            return JSONObject.NULL;
    }
    
    public Timestamp atTimeOfDay(ClockDuration duration) {
        // Local midnight plus the clock offset: at 20:00 local with "7:30" this is 07:30 today,
        // already past, so 07:30 tomorrow is returned. An exactly equal time is kept.
        final var time = startOfDayLocal().plus(duration);
        if (time.isBefore(this)) {
            // already past that time today, use the next day
            return plus(Duration.of(1, TimeUnit.DAYS))
                .startOfDayLocal()
                .plus(duration);
        }
        else return time;
    }
    
    public Timestamp startOfDayLocal() {
        final ZoneId tz = ZoneId.systemDefault();
        // Converts to the local date, then back to that date's first instant in the same zone,
        // which is midnight unless a DST change skips it.
        final Instant dt = ZonedDateTime.ofInstant(Instant.ofEpochMilli(getMillis()), tz)
            .toLocalDate()
            .atStartOfDay(tz)
            .toInstant();
        return fromMillis(dt.toEpochMilli());
    }
    
    public Timestamp atTimeOfDayUtc(ClockDuration duration) {
        // Same rule as atTimeOfDay, but days start at UTC midnight, so the result does not depend
        // on the device zone.
        final var time = startOfDayUtc().plus(duration);
        if (time.isBefore(this)) {
            // already past that time today, use the next day
            return plus(Duration.of(1, TimeUnit.DAYS))
                .startOfDayUtc()
                .plus(duration);
        }
        else return time;
    }
    
    /**
     * shifts this timestamp by the given delta, applied in the given zone
     */
    public Timestamp shiftInZone(TimeZone tz, long delta_ms) {
        final ZoneId tzs = DateTimeUtils.toZoneId(tz);
        // ChronoUnit.MILLIS is time-based, so the shift adds exact elapsed time on the instant
        // timeline; a zero result becomes empty.
        final Instant dt = ZonedDateTime.ofInstant(Instant.ofEpochMilli(getMillis()), tzs)
            .plus(delta_ms, ChronoUnit.MILLIS)
            .toInstant();
        return fromMillis(dt.toEpochMilli());
    }
    
    public Timestamp startOfDayUtc() {
        final ZoneId tz = ZoneId.of("UTC");
        final Instant dt = ZonedDateTime.ofInstant(Instant.ofEpochMilli(getMillis()), tz)
            .toLocalDate()
            .atStartOfDay(tz)
            .toInstant();
        return fromMillis(dt.toEpochMilli());
    }
    
    /**
     * @return formatted date, or null if empty or formatting fails
     */
    public @Nullable String formatIsoOrNull() {
        try {
            if (millis == 0) return null;
            return CentreHelper.getUtcDateFormat().format(new Date(millis));
        }
        catch (Exception ignored) {
        }
        return null;
    }
    
    @Override
    public String toString() {
        // Prints the padded weekday, the time and date as "HH:mm dd-MM-yyyy" in UTC, then the raw
        // millis; width 9 is the length of Wednesday, the longest Weekday name.
        if (millis != 0) {
            final var sdf = new SimpleDateFormat("HH:mm dd-MM-yyyy", Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            return LinkText.padRight(dayOfWeek().name(), 9) + " " + sdf.format(new Date(millis)) + " (" + millis + ")";
        }
        else
            return "(null)";
    }
    
    public String format2(TimeZone tz, String pattern) {
        try {
            final SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            // An invalid pattern throws from the constructor and yields an empty string.
            format.setTimeZone(tz);
            return format.format(new Date(getMillis()));
        }
        catch (Exception ignored) {
            return "";
        }
    }
    
    public String formatUtc() {
        try {
            // Unlike formatIsoOrNull, this does not treat zero as empty and formats it as the
            // epoch instant.
            return isoFormat().format(new Date(getMillis()));
        }
        catch (Exception e) {
            return "";
        }
    }
}
