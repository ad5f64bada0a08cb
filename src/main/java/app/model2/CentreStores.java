/*
 * Holds a centre id and its store summaries parsed from a response, and can narrow the stores to
 * one category.
 */
package app.model2;

import com.fenvaza.mallcomm.Helpers.CollectionUtils;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import app.model.StoreSummary;

import apiresponse.ApiResponse;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class CentreStores {
    public final int centreId;
    public final List<StoreSummary> stores;

    public CentreStores(int centreId, List<StoreSummary> stores) {
        this.centreId = centreId;
        this.stores = stores;
    }

    public CentreStores filterByCategory(final String category) {
        // Keeps the stores whose domains contain the category.
        List<StoreSummary> filtered = CollectionUtils.filter2(stores, store -> matchesCategory(category, store));
        if (filtered.size() > 0) {
            return new CentreStores(this.centreId, filtered);
        } else {
            // Example: if no store lists the category, the full unfiltered object is returned
            // instead of an empty one.
            return this;
        }
    }

    public CentreStores(ApiResponse response) {
        if (response.isSuccess()) {
            JSONObject json = response.getResultObject();
            // The centre id may arrive under either "centre_id" or "centreid".
            centreId = JsonHttpHelper.optIntFromAny(json, "centre_id", "centreid");
            stores = StoreSummary.parseList(JsonHttpHelper.optJsonArray(json, "stores"));
        } else {
            centreId = 0;
            stores = Collections.emptyList();
        }
    }

    private static boolean matchesCategory(String category, StoreSummary store) {
        return store.domains.contains(category);
    }
}
