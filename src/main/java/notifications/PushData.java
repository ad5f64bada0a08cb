/*
 * Keeps a notification's push payload both as the text it arrived as and as a JSONObject. Typed
 * lookups read the object, while emptiness is judged from the text alone.
 */
package notifications;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONObject;

import app.data.JsonSerializable;

/**
 * Holds the push_data field of a notification, both as the raw string and as parsed JSON.
 */
public class PushData implements JsonSerializable {

    private final String rawJson;
    private final JSONObject json;

    public PushData() {
        this.rawJson = "";
        this.json = new JSONObject();
    }

    public PushData(String rawJson) {
        this.rawJson = rawJson;
        this.json = JsonHttpHelper.parseJsonObjectOrEmpty(rawJson);
    }

    /**
     * The text is re-serialised here, so even an empty object gives "{}" and isEmpty returns
     * false.
     */
    public PushData(JSONObject json) {
        this.rawJson = json.toString();
        this.json = json;
    }

    public String getRawJson() {
        return rawJson;
    }

    /**
     * Only the raw text decides this; the default constructor is one case that returns true.
     */
    public boolean isEmpty() {
        return rawJson.length() == 0;
    }

    public int getInt(String key) {
        return JsonHttpHelper.optIntOrZero(json, key);
    }

    public String getString(String key) {
        return JsonHttpHelper.optStringOrEmpty(json, key);
    }

    @Override
    public JSONObject toJson() {
        return json;
    }

    @Override
    public String toString() {
        return "PushData{" +
                "string='" + rawJson + '\'' +
                ", json=" + json +
                '}';
    }
}
