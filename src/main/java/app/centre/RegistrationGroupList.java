/*
 * Parses the response's JSON array into registration groups and keeps only those that are not
 * empty. A response with no array gives an empty list. The list is built once, in the constructor.
 */
package app.centre;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import apiresponse.ApiResponse;
import app.registration.RegistrationGroup;

/**
 * Registration groups of a centre ("centres/registration_groups"); empty groups are dropped.
 */
public class RegistrationGroupList {
    private final List<RegistrationGroup> items = new ArrayList<>();

    public RegistrationGroupList(ApiResponse response) {
        JSONArray array = response.getJsonArray();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Skips any entry for which the helper returns null.
                JSONObject json = JsonHttpHelper.optJsonObjectAt(array, i);
                if (json != null) {
                    RegistrationGroup group = new RegistrationGroup(json);
                    // Whether a group counts as empty is decided by RegistrationGroup.isEmpty.
                    if (!group.isEmpty()) {
                        items.add(group);
                    }
                }
            }
        }
    }

    public int size() {
        return items.size();
    }

    /**
     * Returns the internal list itself, so any change a caller makes to it also changes size().
     */
    public List<RegistrationGroup> getItems() {
        return items;
    }
}
