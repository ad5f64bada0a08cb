/*
 * Wraps an award response as a list of ContentItems, with an empty list when the call fails.
 */
package app.model2;

import app.model.ContentItem;

import apiresponse.ApiResponse;

import java.util.Collections;
import java.util.List;

public class AwardList {
    private List<ContentItem> awards;

    public AwardList(ApiResponse response) {
        if (response.isSuccess()) {
            awards = ContentItem.listFromJson(response.getJsonArray());
        } else {
            // Collections.emptyList is immutable, so callers must not add to the list.
            awards = Collections.emptyList();
        }
    }

    public List<ContentItem> getAwards() {
        return awards;
    }
}
