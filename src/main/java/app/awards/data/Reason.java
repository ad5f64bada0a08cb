/*
 * Holds the free-text reason attached to a recognition, together with its uuid. Both are read from
 * and written to the same two JSON keys, and a missing key becomes an empty string. getText is
 * another name for getReason.
 */
package app.awards.data;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONObject;

import app.data.JsonSerializable;

public class Reason implements JsonSerializable {

    private final String uuid;
    private final String reason;

    Reason(JSONObject object) {
        uuid = JsonHttpHelper.optStringOrEmpty(object, "uuid");
        reason = JsonHttpHelper.optStringOrEmpty(object, "reason");
    }

    @Override
    public JSONObject toJson() {

        JSONObject object = new JSONObject();

        try {
            object.put("uuid", uuid);
            object.put("reason", reason);
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        return object;
    }

    public String getText() {
        return getReason();
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
