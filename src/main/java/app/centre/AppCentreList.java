/*
 * Builds the centre list either from a given list, with null treated as empty, or by turning each
 * object of the response's JSON array into a Centre. When parsing, only centres with a positive id
 * are kept.
 */
package app.centre;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import apiresponse.ApiResponse;

/**
 * Centres of this app ("centres/app_centres"); entries without an id are dropped.
 */
public class AppCentreList {
    private final List<Centre> centres;

    public AppCentreList(List<Centre> centres) {
        // The empty list from Collections is immutable, so callers must not add to it in this
        // case.
        this.centres = centres != null ? centres : Collections.emptyList();
    }

    public AppCentreList(ApiResponse response) {
        List<Centre> list = new ArrayList<>();
        JSONArray array = response.getJsonArray();
        // A response with no array gives an empty list.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Skips any entry for which the helper returns null.
                JSONObject json = JsonHttpHelper.optJsonObjectAt(array, i);
                if (json != null) {
                    Centre centre = new Centre(json);
                    // An entry whose id parses to 0 or a negative number is not added.
                    if (centre.getId() > 0) {
                        list.add(centre);
                    }
                }
            }
        }
        this.centres = list;
    }

    public int size() {
        return centres.size();
    }

    public List<Centre> getCentres() {
        return centres;
    }
}
