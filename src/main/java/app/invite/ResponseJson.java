/*
 * Wraps the result object of an API response for keyed lookups. A failed response or a missing
 * result is replaced by an empty JSONObject, so lookups return their defaults. Keys may be
 * strings, enum constants (matched by name) or any other object through its toString.
 */
package app.invite;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import apiresponse.ApiResponse;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class ResponseJson {

    private final JSONObject json;

    /**
     * Enums use name() rather than toString(), so an enum that overrides toString still maps to
     * its constant name.
     */
    private static String toKey(final Object o) {
        if (o instanceof String) {
            return ((String) o);
        } else if (o instanceof Enum) {
            return ((Enum<?>) o).name();
        }

        return o.toString();
    }

    public ResponseJson(ApiResponse<ResponseJson> response) {
        if (response.isSuccess() && response.getResultObject() != null) {
            json = response.getResultObject();
        } else {
            json = new JSONObject();
        }
    }

    /**
     * Walks every element except the last as a nested object, then reads the last as a boolean.
     * For example, hasPath("features", "chat") returns the boolean at features.chat, not whether
     * the key exists. The path needs at least one element.
     */
    public boolean hasPath(Object... path) {
        JSONObject current = this.json;

        for (int i = 0, ilen = path.length - 1; i < ilen; i++) {
            current = JsonHttpHelper.optJsonObject(current, toKey(path[i]));
        }

        return JsonHttpHelper.optBoolean(current, toKey(path[path.length - 1]));
    }

    /**
     * Returns an empty list when the key is missing.
     */
    public List<String> getList(Object key) {
        String actualKey = toKey(key);
        return JsonHttpHelper.optStringList(json, actualKey, Collections.emptyList());
    }

    /**
     * Returns the trimmed string, or "" when the key is absent.
     */
    public String getString(Object key) {
        String actualKey = toKey(key);
        return JsonHttpHelper.optTrimmedString(json, actualKey, "");
    }
}
