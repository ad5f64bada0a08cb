/*
 * Order lifecycle values with a JSON mapping that uses the constant name, where NULL stands for no
 * status.
 */
package app.cart;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import org.json.JSONObject;

import app.data.JsonSerializable;

public enum OrderStatus implements JsonSerializable {
    NULL,
    CREATED,
    ORDERED;

    public static OrderStatus fromJson(JSONObject root, String key) {
        String status = JsonHttpHelper.optStringOrEmpty(root, key);
        // An empty or missing value maps to NULL. A name that valueOf rejects (matching is
        // case-sensitive) is reported and also yields NULL.
        if (status.length() > 0) {
            try {
                return OrderStatus.valueOf(status);
            } catch (Exception ex) {
                MallcommApplication.reportError(ex);
            }
        }
        return NULL;
    }

    @Override
    public Object toJson() {
        // NULL is written as JSON null rather than as its name.
        return this == NULL ? JSONObject.NULL : toString();
    }
}
