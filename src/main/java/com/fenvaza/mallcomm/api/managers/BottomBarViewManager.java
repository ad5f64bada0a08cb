/*
 * Supplies the bottom tab bar configuration as a TabBar, held in one synchronized in-memory field.
 * fetch() fills that field from the on-disk JSON cache when it is empty. It sends the held menu's
 * modified date to the API, writes a parsed result back to the file cache and swaps the menu only
 * when the new one differs. When nothing usable is left it falls back to TabBar.createDefault().
 */
package com.fenvaza.mallcomm.api.managers;

import com.fenvaza.mallcomm.Helpers.JsonFileCache;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;

import app.api.ApiEndpoints;
import app.invite.ActionType;
import app.invite.BaseItem;
import app.invite.TabBar;

import org.json.JSONObject;

import apiresponse.ApiResponse;
import apiresponse.AsyncRequest;
import apiresponse.ResponseHandler;

public class BottomBarViewManager extends BaseManager<TabBar> {

    /**
     * False, so log() writes nothing as the code stands.
     */
    private static boolean debug = false;

    private static void log(String message) {
        if (debug) {
            Logger.log("BottomBarViewManager", message);
        }
    }

    /**
     * Null until a fetch sets it and again after clear(). It is read and written only through the
     * synchronized methods, because fetch() runs its body inside an AsyncRequest.
     */
    private TabBar moreMenu;

    // public methods
    public synchronized BaseItem getItemFor(ActionType actionType) {
        // Returns null when no menu is loaded, just as containsItem() returns false.
        return (moreMenu != null) ? moreMenu.findTab(actionType) : null;
    }

    public synchronized TabBar getMenu() {
        return this.moreMenu;
    }

    /**
     * False while no menu has been loaded.
     */
    public synchronized boolean containsItem(ActionType actionType) {
        return moreMenu != null && moreMenu.hasTab(actionType);
    }

    // private methods
    private synchronized void setMenu(TabBar item) {
        this.moreMenu = item;
    }

    @Override
    public AsyncRequest<TabBar> fetch(final ResponseHandler<TabBar> responseHandler) {
        log("fetch");
        return new AsyncRequest<TabBar>(() -> {
            log("build response");
            TabBar cached = BottomBarViewManager.this.getMenu();
            // A cold start reads the menu from the JSON file stored under the profile's cache key,
            // so a previously fetched configuration is available and its modified date goes to the
            // API.
            if (cached == null) {
                log("more menu is null, try to load from cache");
                JSONObject jsonObject = JsonFileCache.readJson(JsonFileCache.JsonFileName.BOTTOM_BAR_CONFIG, ProfileHelper.getInstance().getCacheKey());
                if (jsonObject != null) {
                    ApiResponse response = ApiResponse.fromJson(jsonObject);
                    cached = TabBar.parse(response.getResultObject());
                    setMenu(cached);
                }
            }
            // With nothing cached the API is called with timestamp 0.
            long modifiedDate = (cached != null) ? cached.getModifiedDate() : 0;
            log("call API with timestamp = " + modifiedDate);
            ApiResponse<TabBar> response = ApiEndpoints.AppConfigApi.getBottomBar(modifiedDate).execute();

            if (response.isSuccess()) {
                log("response.isSuccess() == true");
                TabBar newMoreMenu = TabBar.parse(response.getResultObject());
                // The raw response JSON is written to the file cache whenever it parses to a
                // TabBar, even if the menu is equal to the held one. setMenu() is only called when
                // it is not equal.
                if (newMoreMenu != null) {
                    log("Save to cache");
                    JsonFileCache.writeJson(JsonFileCache.JsonFileName.BOTTOM_BAR_CONFIG, response.getJsonObject(), ProfileHelper.getInstance().getCacheKey());
                    if (!newMoreMenu.equals(cached)) {
                        log("MoreMenu changed");
                        setMenu(newMoreMenu);
                        cached = newMoreMenu;
                    }
                }
            }

            // Covers a failed call with no cache as well as an empty configuration: the default
            // bar is stored and returned.
            if (cached == null || cached.getTabCount() == 0) {
                cached = TabBar.createDefault();
                setMenu(cached);
            }

            cached.clear();
            // The API response carries the menu that was finally chosen, so the handler gets a
            // TabBar even when the call itself failed.
            response.setValue(cached);

            return response;
        }).startAsync(responseHandler);
    }

    // singleton accessor
    public static BottomBarViewManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // Private type for static initialization
    private static class InstanceHolder {
        private static final BottomBarViewManager INSTANCE = new BottomBarViewManager();
    }

    /**
     * Drops only the in-memory menu; the JSON file stays, so the next fetch() loads from it again.
     */
    public void clear() {
        setMenu(null);
    }
}
