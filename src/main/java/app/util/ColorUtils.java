/*
 * Converts between colour strings and Android packed ARGB ints. parseColor accepts rgb()/rgba()
 * forms or bare comma lists, widens short hex forms, and passes anything else to Color.parseColor;
 * every failure, including null input, yields null.
 */
package app.util;

import android.graphics.Color;

import androidx.annotation.Nullable;

public class ColorUtils {
    
    public static @Nullable Integer parseColor(String str) {
        try {
            String s = str.toLowerCase().trim();
            
            // The prefix, the closing parenthesis and all spaces are removed, so the comma branch
            // sees a string like "10,20,30".
            if (s.startsWith("rgb(")) {
                s = s.replace("rgb(", "");
                s = s.replace(")", "");
                s = s.replace(" ", "");
            }
            else if (s.startsWith("rgba(")) {
                s = s.replace("rgba(", "");
                s = s.replace(")", "");
                s = s.replace(" ", "");
            }
            
            if (s.contains(",")) {
                String[] split = s.split(",");
                // Three values get full alpha 255; with four, the first value is passed as alpha
                // and the rest as red, green and blue. Other counts fall through to
                // Color.parseColor, which throws and ends in null.
                if (split.length == 3)
                    return Color.argb(
                        255,
                        Integer.parseInt(split[0]),
                        Integer.parseInt(split[1]),
                        Integer.parseInt(split[2]));
                else if (split.length == 4)
                    return Color.argb(
                        Integer.parseInt(split[0]),
                        Integer.parseInt(split[1]),
                        Integer.parseInt(split[2]),
                        Integer.parseInt(split[3]));
            }
            else if (s.startsWith("#")) {
                // 3 digit hex color, single char per channel, convert to 2 chars
                if (s.length() == 4) {
                    // Each hex digit is doubled, so "#f80" becomes "#ff8800".
                    final char r = s.charAt(1);
                    final char g = s.charAt(2);
                    final char b = s.charAt(3);
                    s = "#" + r + r + g + g + b + b;
                }
                else if (s.length() == 5) {
                    // 4 digit hex color, single char per channel, convert to 2 chars
                    final char r = s.charAt(1);
                    final char g = s.charAt(2);
                    final char b = s.charAt(3);
                    final char a = s.charAt(4);
                    s = "#" + r + r + g + g + b + b + a + a;
                }
            }
            
            if (s.length() > 0)
                return Color.parseColor(s);
        }
        catch (Exception ignored) {
        }
        
        return null;
    }
    
    public static @Nullable String formatColor(int int_color) {
        try {
            // Opaque colours print as six hex digits, translucent ones as eight with alpha first:
            // 0x80FF0000 gives "#80FF0000", a form parseColor reads back.
            if (Color.alpha(int_color) < 0xFF)
                return String.format("#%08X", int_color);
            else
                return String.format("#%06X", int_color & 0xFFFFFF);
        }
        catch (Exception ignored) {
        }
        
        return null;
    }
}
