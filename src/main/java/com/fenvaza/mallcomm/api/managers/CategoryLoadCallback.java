/*
 * Completes the database fallback for a failed category fetch. If a tree was restored, it becomes
 * the manager's root, and then the original failed response goes to the handler.
 */
package com.fenvaza.mallcomm.api.managers;

import apiresponse.ApiResponse;
import apiresponse.Callback;
import apiresponse.ResponseHandler;
import app.model.Category;

class CategoryLoadCallback extends Callback<Category> {

    final CategoryManager manager;
    final ResponseHandler handler;
    final ApiResponse response;

    @Override
    public void onResult(Category result) {
        // With no restored root the handler still gets the failed response, so callers stop
        // waiting.
        if (result != null) {

            // setRoot replaces whatever root is held, unlike the initRoot path that ensureLoaded
            // uses, which only fills an empty root.
            manager.setRoot(result);
        }

        if (handler != null) {

            handler.handle(response);
        }
    }

    CategoryLoadCallback(CategoryManager manager, ResponseHandler handler, ApiResponse response) {
        this.manager = manager;
        this.handler = handler;
        this.response = response;
    }
}
