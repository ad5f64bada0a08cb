/*
 * Loads "local" store records from the API and falls back to JSON rows cached in DBItemJSON under
 * summary.firstValue and each local id. A successful list fetch writes each raw store JSON back to
 * its row, so later failed calls can read from the cache. The single-item and tag loaders fall
 * back by calling loadAllLocalAsync and blocking on getResult, which may hit the network and
 * rewrite the cache inside that call. The public methods only wrap the private loaders in
 * AsyncRequest. One shared instance comes from the holder class.
 */
package sync;

import com.fenvaza.mallcomm.DataBaseWithORM.DBItemJSON;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import app.api.ApiEndpoints;
import app.model.Store;
import app.model2.StoreList;
import app.summary.ItemSummary;

import apiresponse.ApiResponse;
import apiresponse.AsyncRequest;
import apiresponse.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalRepository {
    /**
     * Holder idiom: the JVM initialises Holder on the first call, so the instance is created
     * lazily and once, without explicit locking.
     */
    public static LocalRepository getInstance() {
        return Holder.instance;
    }

    // region load local values

    private ApiResponse loadLocal(final ItemSummary summary, final int localId) {
        // The cached row is tried first. Only when its JSON does not yield a valid Store does the
        // method fall back to the whole list.
        final DBItemJSON dbItemJson = DBItemJSON.find(summary.firstValue, DBItemJSON.Type.Local, localId);
        final Store storeFromDb = new Store(dbItemJson.getJson());
        if (storeFromDb.isValid()) {
            return ResponseStatus.Success.toResponse().setValue(storeFromDb);
        } else {
            // getResult runs the full list load on this thread, remote first and cache second,
            // before the list is searched for localId.
            final ApiResponse<StoreList> response = loadAllLocalAsync(summary).getResult();
            if (response.isSuccess() && response.getResultObject() != null && response.getValue() != null) {
                return ResponseStatus.Success.toResponse().setValue(response.getValue().findStore(localId));
            } else {
                // Unknown is returned when neither the row nor the full list load produced a
                // usable list.
                return ResponseStatus.Unknown.toResponse();
            }
        }
    }

    // endregion

    // region load local list

    private ApiResponse loadAllLocal(final ItemSummary summary) {
        // The remote list is the source of truth; when it succeeds, every store JSON is persisted
        // before the response is returned.
        ApiResponse<StoreList> response = ApiEndpoints.LocalApi.getLocals().getResult();
        if (response.isSuccess() && response.getValue() != null) {
            storeLocalList(summary, response.getValue());
        } else if (!response.isUnauthorised()) {
            final StoreList items = fetchLocal(summary);
            if (items.stores.size() > 0) {
                response.setValue(items);
                response.setStatus(ResponseStatus.Success);
            }
        }
        return response;
    }

    // endregion

    // region load local list by ids

    private ApiResponse loadLocalByIds(final List tags, final ItemSummary summary) {
        // The tag query goes to the server first. On failure the whole list is loaded, remote then
        // cache, and filtered by the same tags locally.
        ApiResponse<StoreList> response = ApiEndpoints.LocalApi.getLocalsByTags(tags)
                .getResult();
        if (!response.isSuccess() || response.getValue() == null) {
            response = loadAllLocalAsync(summary).getResult();
            if (response.isSuccess() && response.getValue() != null) {
                final StoreList filtered = response.getValue().filterByTags(tags);
                // Only the value is replaced. The status stays whatever the full list load
                // produced.
                response.setValue(filtered);
            }
        }
        return response;
    }

    // endregion

    // region fetch db JSON rows and convert to list object

    private StoreList fetchLocal(final ItemSummary summary) {
        // Rows whose JSON does not form a valid Store are silently left out, so a table with only
        // bad rows gives an empty list.
        final List<DBItemJSON> storeRows = DBItemJSON.findAll(summary.firstValue, DBItemJSON.Type.Local);
        final List<Store> stores = new ArrayList<>();
        for (final DBItemJSON dbRow : storeRows) {
            final Store storeFromDb = new Store(dbRow.getJson());
            if (storeFromDb.isValid()) {
                stores.add(storeFromDb);
            }
        }
        return new StoreList(stores);
    }

    // endregion

    // region save local list in DB

    private void saveLocal(final ItemSummary summary, final Store store, final JSONObject json) {
        // The row is looked up by firstValue and the store's value(), then overwritten and saved,
        // so repeated syncs replace rather than duplicate.
        final DBItemJSON dbItemJson = DBItemJSON.find(summary.firstValue, DBItemJSON.Type.Local, store.value());
        dbItemJson.setJson(json);
        dbItemJson.save();
    }

    private void storeLocalList(final ItemSummary summary, final StoreList storeList) {
        // The raw array keeps each store's original JSON for storage. The id is read with
        // optIntFromAny from the localid, local_id or id key and is used to find the matching
        // parsed Store.
        final JSONArray arr = storeList.getRawArray();
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                try {
                    final JSONObject storeJson = JsonHttpHelper.optJsonObjectAt(arr, i);
                    if (storeJson != null) {
                        final int localId = JsonHttpHelper.optIntFromAny(storeJson, "localid", "local_id", "id");
                        final Store store = storeList.findStore(localId);
                        saveLocal(summary, store, storeJson);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    // endregion

    public AsyncRequest<Store> loadLocalItemAsync(final ItemSummary summary, final int localId) {
        // The callable is handed to AsyncRequest, which decides when loadLocal runs.
        return new AsyncRequest<>(() -> {
            return loadLocal(summary, localId);
        });
    }

    public AsyncRequest<StoreList> loadAllLocalAsync(final ItemSummary summary) {
        return new AsyncRequest<>(() -> {
            return loadAllLocal(summary);
        });
    }

    /**
     * The argument order is swapped here: loadLocalByIds takes tags first.
     */
    public AsyncRequest<StoreList> loadLocalListAsync(final ItemSummary summary, final List<String> tags) {
        return new AsyncRequest<>(() -> {
            return loadLocalByIds(tags, summary);
        });
    }

    /**
     * Lazily initialised holder for the shared repository.
     */
    private static class Holder {
        private static final LocalRepository instance = new LocalRepository();
    }
}
