package app.model2;

import app.model.Category;

import apiresponse.ApiResponse;

/**
 * Builds a Category from the response array's children, with an empty Category on failure.
 */
public class StoreInfo {
    public final Category award;

    public StoreInfo(ApiResponse response) {
        if (response.isSuccess()) {
            award = Category.fromChildren(response.getJsonArray());
        } else {
            award = new Category();
        }
    }
    public Category getAward() {
        return award;
    }
}
