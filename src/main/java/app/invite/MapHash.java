/*
 * Wraps the trimmed "map_hash" string from a JSON object. fromJson returns null when the key is
 * absent, so callers must check for null. json must be non-null because has is called on it
 * directly.
 */
package app.invite;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONObject;

public class MapHash {

    private final String hash;

    private MapHash(final String s) {
        this.hash = s;
    }

    public static MapHash fromJson(JSONObject json) {
        if (json.has("map_hash")) {
            final String hash = JsonHttpHelper.optTrimmedString(json, "map_hash", "");
            return new MapHash(hash);
        } else {
            return null;
        }
    }
}
