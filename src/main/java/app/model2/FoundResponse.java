/*
 * Reads the "found" flag from a response, and is false whenever the call fails.
 */
package app.model2;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import apiresponse.ApiResponse;

public class FoundResponse {
    public final boolean found;

    public FoundResponse(ApiResponse response) {
        if (response.isSuccess()) {
            found = JsonHttpHelper.optBoolean(response.getResultObject(), "found");
        } else {
            found = false;
        }
    }

}
