/*
 * Parses a wall-clock string such as "7:30pm" or "19:30:15" into a Duration holding milliseconds
 * since midnight, and keeps the lower-cased text with am/pm removed for display. Any hour, minute
 * or second part that fails to parse adds nothing instead of throwing.
 */
package app.util;

import static java.util.concurrent.TimeUnit.HOURS;
import static java.util.concurrent.TimeUnit.MINUTES;
import static java.util.concurrent.TimeUnit.SECONDS;

public class ClockDuration extends Duration {
    
    private final String text;
    
    private ClockDuration(String text, long millis) {
        super(millis);
        this.text = text;
    }
    
    public static ClockDuration parseClock(String clockDurationStr) {
        final String str = clockDurationStr.trim().toLowerCase();
        
        long millis = 0;
        
        // The pm check runs on the unstripped string, so "7:30pm" gets 12h here plus 7h 30m below,
        // 70,200,000 ms in all.
        if (str.contains("pm"))
            millis += HOURS.toMillis(12);
        
        // remove PM/AM if string contains them, fetch hour and min values. index 0=hour, 1=min.
        // parsing is tolerant to AM/PM, 24h clock, minutes/seconds on or off
        
        String clean = str
            .replaceAll("am", "")
            .replaceAll("pm", "")
            .trim();
        
        String[] split = clean.split(":");
        
        if (split.length >= 1)
            try {
                // A leading zero means only the second character is read, so "09" gives 9; a lone
                // "0" or an empty string throws here and adds nothing.
                long val = split[0].charAt(0) == '0' ? Long.parseLong(String.valueOf(split[0].charAt(1))) : Long.parseLong(split[0]);
                // 12 with am or pm becomes 0, so "12am" is midnight and "12pm" is noon through the
                // earlier 12h.
                if (val == 12 && (str.contains("am") || str.contains("pm")))
                    val = 0;
                millis += HOURS.toMillis(val);
            }
            catch (Exception ignored) {
            }
        
        if (split.length >= 2)
            try {
                long val = Long.parseLong(split[1]);
                millis += MINUTES.toMillis(val);
            }
            catch (Exception ignored) {
            }
        
        if (split.length >= 3)
            try {
                long val = Long.parseLong(split[2]);
                millis += SECONDS.toMillis(val);
            }
            catch (Exception ignored) {
            }
        
        // The stored text is the cleaned string, so "7:30 PM" keeps "7:30".
        return new ClockDuration(clean, millis);
    }
    
    public String getText() {return text;}
    
    @Override public String toString() {return getText() + " (" + super.toString() + ")";}
}
