/*
 * Holds stores parsed from a response, together with the raw array they came from, and offers tag
 * filters, lookup by local id and a single-store check.
 */
package app.model2;

import com.fenvaza.mallcomm.Helpers.CollectionUtils;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import app.model.Store;

import apiresponse.ApiResponse;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class StoreList {
    public final List<Store> stores;
    public final JSONArray rawArray;

    public StoreList(List<Store> stores) {
        this.stores = stores;
        this.rawArray = null;
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    public StoreList filterByTags(final List<String> tags) {
        // Keeps the stores for which hasAnyTag returns true for the given tags.
        List<Store> filtered = CollectionUtils.filter2(stores, store -> matchesAllTags(tags, store));
        if (filtered.size() > 0) {
            return new StoreList(filtered);
        } else {
            // When no store matches, the unfiltered list is returned rather than an empty one;
            // filterByTag follows the same rule.
            return this;
        }
    }
    public StoreList filterByTag(final String tag) {
        List<Store> filtered = CollectionUtils.filter2(stores, store -> hasTag(tag, store));
        if (filtered.size() > 0) {
            return new StoreList(filtered);
        } else {
            return this;
        }
    }

    /**
     * Sourced from different sources / api endpoints
     */
    public StoreList(ApiResponse<StoreList> response) {
        if (response.isSuccess()) {
            // A top-level array takes precedence. rawArray is non-null only in this case.
            rawArray = response.getJsonArray();
            if (rawArray != null) {
                stores = Store.parseList(response.getJsonArray());
            } else {
                // Otherwise the stores come from the "stores" key of the result object.
                stores = Store.parseList(JsonHttpHelper.optJsonArray(response.getResultObject(), "stores"));
            }
        } else {
            stores = Collections.emptyList();
            rawArray = null;
        }
    }

    private static boolean matchesAllTags(List tags, Store store) {
        return store.hasAnyTag(tags);
    }
    private static boolean hasTag(String tag, Store store) {
        return store.storeDomains.contains(tag);
    }


    @SuppressWarnings("UnusedReturnValue")
    private static boolean hasStoreId(int storeId, Store store) {
        return store.localId == storeId;
    }


    public JSONArray getRawArray() {
        return rawArray;
    }
    public Store findStore(int storeId) {
        return CollectionUtils.findFirst(stores, store -> hasStoreId(storeId, store));
    }
    public boolean hasSingleStore() {
        // True only for exactly one store whose options are enabled. The size check runs first, so
        // get(0) is never reached on an empty list.
        return stores.size() == 1 && stores.get(0).options.isEnabled();
    }
}
