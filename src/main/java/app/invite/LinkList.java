/*
 * Turns a JSON array, given directly or taken from an ApiResponse, into an ordered list of
 * HeaderLink objects, one for each element that is a JSON object. Elements that are not objects
 * are skipped, and a null array gives an empty list.
 */
package app.invite;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import apiresponse.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LinkList {

    private List<HeaderLink> links = new ArrayList<>();

    public LinkList(@NonNull ApiResponse<LinkList> response) {
        this(response.getJsonArray());
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof LinkList) {
            LinkList item = (LinkList) obj;
            return ObjectsCompat.equals(links, item.links);
        }
        return false;
    }

    public LinkList(@Nullable JSONArray jsonArray) {
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = JsonHttpHelper.optJsonObjectAt(jsonArray, i);
                if (jsonObject != null) {
                    // Skipped elements close the gaps: for [object, 5, object] the list holds two
                    // links at indices 0 and 1.
                    links.add(new HeaderLink(jsonObject));
                }
            }
        }
    }

    @NonNull
    public List<HeaderLink> getLinks() {
        // Returns the internal list itself, so changes made by callers alter this LinkList and its
        // equals and hashCode.
        return links;
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash(links);
    }
}
