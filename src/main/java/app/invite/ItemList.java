/*
 * Builds a list of dashboard items from the JSON array in an API response. An unsuccessful
 * response or a missing array leaves the empty list. Each element is parsed on its own, and one
 * that throws is reported and skipped. For example, an array of three with a bad second element
 * yields two items.
 */
package app.invite;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import apiresponse.ApiResponse;
import app.dashboard.DashboardItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemList {

    /**
     * Collections.emptyList is immutable. After a successful parse, getItems returns the ArrayList
     * built in the constructor itself.
     */
    private List<DashboardItem> items = Collections.emptyList();

    public ItemList(ApiResponse<ItemList> response) {
        if (response.isSuccess() && response.getJsonArray() != null) {
            JSONArray array = response.getJsonArray();
            List<DashboardItem> tempItems = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject json = JsonHttpHelper.optJsonObjectAt(array, i);
                    DashboardItem item = DashboardItem.parse(json);
                    tempItems.add(item);
                } catch (Exception ex) {
                    MallcommApplication.reportError(ex);
                }
            }

            // The field is assigned only after the loop, so on success it never holds a partly
            // filled list.
            items = tempItems;
        }
    }

    public List<DashboardItem> getItems() {
        return items;
    }

    /**
     * True only when at least one element parsed without throwing.
     */
    public boolean hasItems() {
        return items.size() > 0;
    }
}
