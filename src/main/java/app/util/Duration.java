/*
 * Immutable span of milliseconds with factories from clock strings, TimeUnits, random offsets and
 * timestamp differences, plus text formatting. Arithmetic builds a new Duration, so plus on a
 * ClockDuration returns a plain Duration without its text.
 */
package app.util;

import static java.util.concurrent.TimeUnit.HOURS;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.MINUTES;
import static java.util.concurrent.TimeUnit.SECONDS;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class Duration {
    /**
     * Shared by every randomWithin call.
     */
    private static Random random = new Random();
    private final long millis;
    
    public static Duration parse(String duration) {
        final String str = duration.trim().toLowerCase();
        
        long millis = 0;
        
        if (str.contains("pm"))
            millis += HOURS.toMillis(12);
        
        // parsing is tolerant to AM/PM and 24h clock
        final String clean = str
            .replaceAll("am", "")
            .replaceAll("pm", "")
            .trim();
        
        // only hour:minute is parsed, anything with seconds is ignored
        final String[] split = clean.split(":");
        // Only an exact hour:minute pair is read: "7pm" has no colon, so just the 12h pm offset is
        // kept, and "19:30:00" yields zero.
        if (split.length == 2) {
            try {
                // A leading zero reads only the next digit, so "07" is 7; 12 with am or pm becomes
                // 0, so "12:15am" is 15 minutes and "12:15pm" is 12h 15m.
                long val = split[0].charAt(0) == '0' ? Long.parseLong(String.valueOf(split[0].charAt(1))) : Long.parseLong(split[0]);
                if (val == 12 && (str.contains("am") || str.contains("pm")))
                    val = 0;
                millis += HOURS.toMillis(val);
            }
            catch (Exception ignored) {
            }
            
            try {
                final long val = Long.parseLong(split[1]);
                millis += MINUTES.toMillis(val);
            }
            catch (Exception ignored) {
            }
        }
        
        return new Duration(millis);
    }
    
    public static Duration randomWithin(long value, TimeUnit unit) {
        long max_ms = MILLISECONDS.convert(value, unit);
        // % max_ms gives a value in (-max_ms, max_ms). A zero range throws ArithmeticException.
        return of(random.nextLong() % max_ms, MILLISECONDS);
    }
    
    /**
     * Package-private so ClockDuration can pass milliseconds it has already computed.
     */
    Duration(long millis) {this.millis = millis;}
    
    private Duration(long duration, TimeUnit unit) {this.millis = unit.toMillis(duration);}
    
    public String toHoursMinutes() {
        final long hr  = convertTo(HOURS);
        final long min = convertTo(MINUTES);
        
        // Under one hour only minutes print; for 90 minutes hr is 1 and min is 90, giving "1h
        // 30m".
        if (hr < 1)
            return (min) + "m";
        else
            return hr + "h " + (min - MINUTES.convert(hr, HOURS)) + "m";
    }
    
    @Override public String toString() {
        final long hr  = convertTo(HOURS);
        final long min = convertTo(MINUTES);
        final long sec = convertTo(SECONDS);
        
        // sec counts total seconds, so the short form appears only below one second, as "0h 0m ";
        // 3,723,000 ms prints "1h 2m 3s".
        if (sec == 0)
            return hr + "h " + (min - 60 * hr) + "m ";
        else
            return hr + "h " + (min - 60 * hr) + "m " + (sec - 60 * min) + "s";
    }
    
    public static Duration between(Timestamp a, Timestamp b) {
        // Positive when b is later than a, negative when it is earlier.
        return new Duration(b.getMillis() - a.getMillis());
    }
    
    public static Duration of(long value, TimeUnit unit) {return new Duration(value, unit);}
    
    public long getMillis() {return millis;}
    
    public long convertTo(TimeUnit unit) {return unit.convert(millis, MILLISECONDS);}
    
    public Duration plus(Duration other) {return new Duration(getMillis() + other.getMillis());}
    
}
