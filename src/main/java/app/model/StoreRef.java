/*
 * Parses a store reference's id and name from server JSON. It accepts localid/local_id/id and
 * store_name/name, and writes the values back as a two-field JSON object. toString returns that
 * JSON text.
 */
package app.model;

import app.data.JsonSerializable;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONObject;

public class StoreRef implements JsonSerializable {

    public final int id;
    public final String name;

    public StoreRef(JSONObject jo) {
        this.id = JsonHttpHelper.optIntFromAny(jo, "localid", "local_id", "id");
        this.name = JsonHttpHelper.optStringOrEmptyFromAny(jo, "store_name", "name");
    }

    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("id", id);
            jo.put("name", name);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return jo;
    }
    
    @Override
    public String toString() {
        return toJson().toString();
    }
}
