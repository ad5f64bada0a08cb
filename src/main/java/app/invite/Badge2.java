/*
 * Holds badge settings (on/off, style, maximum number and colours) read from either a nested
 * "badge" object or flat "badge_"-prefixed keys. Every read passes the current field as its
 * fallback, so a missing key keeps the existing or default value. toJson writes only the flat
 * form, which readJson accepts through its else branch. equals and hashCode cover all five fields.
 */
package app.invite;

import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.Helpers.JsonPutHelper;

import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

import app.data.JsonSerializable;

public class Badge2 implements JsonSerializable {

    /**
     * A badge is off unless JSON turns it on.
     */
    private boolean enabled = false;
    public BadgeType type = BadgeType.NUMBER;
    public int maxNumber = 99;
    /**
     * The defaults are opaque red background and opaque white text, as ARGB ints.
     */
    public int backgroundColour = 0xffff0000;
    public int textColour = 0xffffffff;

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Package-private, called by BaseItem.readJson and fromJson. When "badge" is present, the flat
     * keys are ignored. For example, {"badge":{"enabled":true},"badge_type":"dot"} gives enabled
     * true while type stays NUMBER.
     */
    Badge2 readJson(JSONObject json) {
        if (json != null) {
            if (json.has("badge")) {
                JSONObject badge = JsonHttpHelper.optJsonObject(json, "badge");
                enabled = JsonHttpHelper.optBooleanOrDefault(badge, "enabled", enabled);
                // An empty or unknown type string makes fromValue return the current type.
                type = BadgeType.fromValue(JsonHttpHelper.optStringOrEmpty(badge, "type"), type);
                maxNumber = JsonHttpHelper.optIntOrDefault(badge, "max_number", maxNumber);
                backgroundColour = JsonHttpHelper.optColorOrDefault(badge, "background_colour", backgroundColour);
                textColour = JsonHttpHelper.optColorOrDefault(badge, "text_colour", textColour);
            } else {
                enabled = JsonHttpHelper.optBooleanOrDefault(json, "badge_enable", enabled);
                type = BadgeType.fromValue(JsonHttpHelper.optStringOrEmpty(json, "badge_type"), type);
                maxNumber = JsonHttpHelper.optIntOrDefault(json, "badge_max_number", maxNumber);
                backgroundColour = JsonHttpHelper.optColorOrDefault(json, "badge_background_colour", backgroundColour);
                textColour = JsonHttpHelper.optColorOrDefault(json, "badge_text_colour", textColour);
            }
        }

        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject root = new JSONObject();

        JsonPutHelper.putBoolean(root, "badge_enable", enabled);
        JsonPutHelper.putString(root, "badge_type", type.toString().toLowerCase(Locale.ROOT));
        JsonPutHelper.putInt(root, "badge_max_number", maxNumber);
        JsonPutHelper.putMappedInt(root, "badge_background_colour", backgroundColour);
        JsonPutHelper.putMappedInt(root, "badge_text_colour", textColour);

        return root;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof Badge2) {
            Badge2 rhs = (Badge2) obj;

            // The primitives are boxed for ObjectsCompat.equals, so this is a plain value
            // comparison.
            if (!ObjectsCompat.equals(enabled, rhs.enabled)) {
                return false;
            }

            if (!ObjectsCompat.equals(type, rhs.type)) {
                return false;
            }

            if (!ObjectsCompat.equals(maxNumber, rhs.maxNumber)) {
                return false;
            }

            if (!ObjectsCompat.equals(backgroundColour, rhs.backgroundColour)) {
                return false;
            }

            if (!ObjectsCompat.equals(textColour, rhs.textColour)) {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields equals compares, so equal badges hash equally.
        return Objects.hash(enabled, type, maxNumber, backgroundColour, textColour);
    }

    public static Badge2 fromJson(JSONObject jsonObject) {
        Badge2 badge2 = new Badge2();
        badge2.readJson(jsonObject);
        return badge2;
    }
}
