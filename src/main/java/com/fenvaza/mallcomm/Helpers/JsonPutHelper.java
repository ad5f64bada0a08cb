package com.fenvaza.mallcomm.Helpers;

import com.fenvaza.mallcomm.MallcommApplication;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts values into a JSONObject without checked exceptions; a failure is reported and the key is
 * left out.
 */
public class JsonPutHelper {

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ex) {
            MallcommApplication.reportError(ex);
        }
    }

    public static void putBoolean(JSONObject json, String key, boolean value) {
        put(json, key, value);
    }

    public static void putInt(JSONObject json, String key, int value) {
        put(json, key, value);
    }

    public static void putString(JSONObject json, String key, String value) {
        put(json, key, value);
    }

    /**
     * A colour as "#AARRGGBB", the form JsonHttpHelper.optColor reads back.
     */
    public static void putMappedInt(JSONObject json, String key, int color) {
        put(json, key, String.format("#%08X", color));
    }

    public static void putStringList(JSONObject json, String key, List<String> values) {
        put(json, key, values != null ? new JSONArray(values) : new JSONArray());
    }
}
