/*
 * Holds the colours and avatar timestamp for a profile header, starting from fixed defaults that
 * update overwrites field by field. Each colour key uses its current value as the fallback, so
 * repeated update calls layer JSON objects: keys that are present win, and absent keys keep what
 * an earlier call or the defaults set. Fields are public and mutable, so equals and hashCode
 * reflect whatever state they hold at the moment they are called.
 */
package app.invite;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONObject;

public class HeaderStyle {
    public static final int DEFAULT_SEPARATOR_COLOUR = Color.argb(0xff, 0xf6, 0xf4, 0xf7);

    public int iconsColour = Color.BLACK;
    public int headerTitleColour = Color.BLACK;
    public int separatorColour = DEFAULT_SEPARATOR_COLOUR;
    public int textColour = Color.BLACK;
    public int backgroundColour = Color.WHITE;
    public long avatarTimestamp = 0;

    @NonNull
    public HeaderStyle update(@Nullable JSONObject jsonObject) {
        // A null object leaves every field unchanged and still returns this.
        if (jsonObject != null) {
            iconsColour = JsonHttpHelper.optColorOrDefault(jsonObject, "icons_colour", this.iconsColour);
            headerTitleColour = JsonHttpHelper.optColorOrDefault(jsonObject, "header_title_colour", this.headerTitleColour);
            separatorColour = JsonHttpHelper.optColorOrDefault(jsonObject, "separating_line_colour", this.separatorColour);
            textColour = JsonHttpHelper.optColorOrDefault(jsonObject, "text_color", this.textColour);
            backgroundColour = JsonHttpHelper.optColorOrDefault(jsonObject, "background_colour", this.backgroundColour);
            // Unlike the colours, the timestamp has no fallback to its current value, so an object
            // without avatar_timestamp replaces any earlier timestamp with whatever optLongParsed
            // gives for a missing key.
            avatarTimestamp = JsonHttpHelper.optLongParsed(jsonObject, "avatar_timestamp");
        }
        return this;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof HeaderStyle) {
            HeaderStyle style = (HeaderStyle) obj;
            return (ObjectsCompat.equals(iconsColour, style.iconsColour) &&
                    ObjectsCompat.equals(headerTitleColour, style.headerTitleColour) &&
                    ObjectsCompat.equals(separatorColour, style.separatorColour) &&
                    ObjectsCompat.equals(textColour, style.textColour) &&
                    ObjectsCompat.equals(backgroundColour, style.backgroundColour) &&
                    ObjectsCompat.equals(avatarTimestamp, style.avatarTimestamp));
        }
        return false;
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash(iconsColour, headerTitleColour, separatorColour, textColour, backgroundColour, avatarTimestamp);
    }
}
