/*
 * Holds a snapshot of a category's id, name, url and quick-share config, which travels between
 * activities and shortcuts as JSON. toJson and the JSONObject constructor are the two halves of
 * that round trip. applyTo writes the snapshot back onto a freshly loaded category.
 */
package com.fenvaza.mallcomm.share;

import androidx.annotation.NonNull;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import app.model.Category;
import app.model.QuickShareConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuickShareTarget {
    /**
     * Read directly by QuickShareHandlerActivity when it looks the target up.
     */
    protected int categoryId;
    private String name;
    private String url;
    private QuickShareConfig quickShareConfig;

    QuickShareTarget(Category category) {
        this.categoryId = category.id;
        this.name = category.name;
        this.url = category.url;
        this.quickShareConfig = category.quickShare;
    }

    /**
     * These keys must match the ones read by the JSONObject constructor. The config is omitted
     * when null. On error, the partly filled object is still returned after the error is reported.
     */
    JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("categoryId", categoryId);
            json.put("categoryName", name);
            json.put("categoryUrl", url);
            if (quickShareConfig != null) {
                json.put("categoryQuickShareConfig", quickShareConfig.toJson());
            }
        } catch (Exception e) {
            MallcommApplication.reportError(e);
        }
        return json;
    }

    /**
     * Changes the category only when its id equals the stored one. A null or different category is
     * returned unchanged.
     */
    Category applyTo(Category target) {
        if (target != null && target.id == categoryId) {
            target.url = url;
            target.name = name;
            target.quickShare = quickShareConfig;
        }
        return target;
    }

    /**
     * The config is restored only when it is stored as a JSON array; otherwise it stays null.
     */
    QuickShareTarget(JSONObject json) {
        this.categoryId = JsonHttpHelper.optIntOrZero(json, "categoryId");
        this.name = JsonHttpHelper.optStringOrEmpty(json, "categoryName");
        this.url = JsonHttpHelper.optStringOrEmpty(json, "categoryUrl");
        JSONArray quickShare = JsonHttpHelper.optJsonArray(json, "categoryQuickShareConfig");
        this.quickShareConfig = quickShare != null ? new QuickShareConfig(quickShare) : null;
    }

    public String getName() {
        return name;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
