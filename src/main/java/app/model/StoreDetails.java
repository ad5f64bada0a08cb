/*
 * Extends the parsed store with its StoreConfig, which is built from the same object's configs
 * entry. The second constructor parses the result object of an API response.
 */
package app.model;

import apiresponse.ApiResponse;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONObject;

public class StoreDetails extends Store {

    public final StoreConfig config;
    
    public StoreDetails(JSONObject jo) {
        super(jo);
        config = StoreConfig.fromJson(jo, JsonHttpHelper.optJsonObject(jo, "configs"));
    }

    public StoreDetails(ApiResponse<StoreDetails> r) {
        this(r.getResultObject());
    }
}
