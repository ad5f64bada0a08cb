/*
 * Parses a role id and name from server JSON and writes them back as a two-field JSON object. The
 * keys are roleid/role_id/id for the id and rolename/role_name/name for the name. toString returns
 * that JSON text.
 */
package app.model;

import app.data.JsonSerializable;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONObject;

public class Role implements JsonSerializable {

    public final int id;
    public final String name;

    public Role(JSONObject jo) {
        this.id = JsonHttpHelper.optIntFromAny(jo, "roleid", "role_id", "id");
        this.name = JsonHttpHelper.optStringOrEmptyFromAny(jo, "rolename", "role_name", "name");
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
