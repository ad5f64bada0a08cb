/*
 * Holds the items of a content sync. It accepts an incremental result object with a timestamp, new
 * items and deleted ids, or a plain array treated as a complete list with no deletions. A failed
 * response yields an empty sync with no deletions. Items can be looked up by id or read as a typed
 * list.
 */
package app.model2;

import com.fenvaza.mallcomm.Helpers.CollectionUtils;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import app.model.ContentItem;
import app.util.Valued;

import apiresponse.ApiResponse;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AwardsSync {
    private List<ContentItem> items;
    private int[] deletedIds;

    private long timestamp;
    private JSONArray newItemsJson;

    /**
     * Built from a list, timestamp keeps its default of 0 and newItemsJson stays null.
     */
    public AwardsSync(List<ContentItem> things) {
        items = things;
        deletedIds = new int[0];
    }
    public AwardsSync(ApiResponse response) {
        if (response.isSuccess()) {
            if (response.getResultObject() != null) {
                JSONObject json = response.getResultObject();
                timestamp = JsonHttpHelper.optLongParsed(json, "timestamp");
                newItemsJson = JsonHttpHelper.optJsonArray(json, "new");
                items = ContentItem.listFromJson(newItemsJson);
                deletedIds = JsonHttpHelper.optIntArray(json, "deleted");
            } else {
                // A response without a result object is read as a bare array, so timestamp is 0
                // and nothing is marked deleted.
                JSONArray array = response.getJsonArray();
                timestamp = 0;
                newItemsJson = array;
                items = ContentItem.listFromJson(array);
                deletedIds = new int[0];
            }
        } else {
            timestamp = 0;
            newItemsJson = null;
            items = Collections.emptyList();
            deletedIds = new int[0];
        }
    }

    @SuppressWarnings("UnusedReturnValue")
    private static boolean matchesId(int id, ContentItem item) {
        return item.id == id;
    }

    public int[] getDeletedIds() {
        return deletedIds;
    }
    public @SuppressWarnings("unchecked") <T extends Valued> List<T> getTypedItems() {
        // The cast is unchecked. A mismatched T only fails with ClassCastException when an element
        // is read.
        return (List<T>) (List) items;
    }

    public JSONArray getNewItemsJson() {
        return newItemsJson;
    }
    public ContentItem findItem(int id) {
        // Returns the first item whose id equals the given id.
        return CollectionUtils.findFirst(items, item -> matchesId(id, item));
    }

    public List<ContentItem> getItems() {
        return items;
    }
}
