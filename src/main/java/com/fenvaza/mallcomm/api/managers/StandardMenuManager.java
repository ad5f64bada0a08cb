/*
 * Loads the sidebar link list in a background request, seeding the held menu from a per-profile
 * JSON file cache when nothing is held. It then always calls the API; a successful response is
 * parsed, written to the cache and becomes the held menu if it differs. The response returned to
 * the handler carries the held or fetched list, and any exception outside the cache read yields an
 * Unknown response.
 */
package com.fenvaza.mallcomm.api.managers;

import com.fenvaza.mallcomm.Helpers.JsonFileCache;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import app.api.ApiEndpoints;
import apiresponse.ApiResponse;
import apiresponse.AsyncRequest;
import apiresponse.ResponseHandler;
import apiresponse.ResponseStatus;
import app.invite.LinkList;

import org.json.JSONObject;

public class StandardMenuManager extends BaseManager<LinkList> {
    private static final String TAG = "StandardMenuManager";

    private LinkList menu;

    private static boolean debug;

    private static void log(String s) {
        if (debug) {
            Logger.debug(TAG, s);
        }
    }
    
    @Override
    public AsyncRequest<LinkList> fetch(ResponseHandler<LinkList> handler) {
        log("fetch");

        return new AsyncRequest<LinkList>(() -> buildResponse()).startAsync(handler);
    }

    private ApiResponse<LinkList> buildResponse() {
        try {
            log("build response");
            LinkList menu = getMenu();

            // Cache problems are reported but do not stop the API call that follows.
            if (menu == null) {
                log("menu is null, try to load from cache");
                try {
                    JSONObject menuJson = JsonFileCache.readJson(
                            JsonFileCache.JsonFileName.STANDARD_MENU,
                            ProfileHelper.getInstance().getCacheKey());

                    if (menuJson != null) {
                        ApiResponse<LinkList> lastResponse = ApiResponse.fromJson(menuJson);
                        menu = new LinkList(lastResponse.getJsonArray());
                        log("menu loaded from cache");
                        setMenu(menu);
                    }
                } catch (Exception e) {
                    MallcommApplication.reportError(e);
                }
            }

            ApiResponse<LinkList> result = ApiEndpoints.AppConfigApi.getSidebar().getResult();

            if (result.isSuccess()) {
                log("response.isSuccess() == true");
                // Unlike the more-menu path, every successful response is cached without checking
                // its content first.
                LinkList value = new LinkList(result.getJsonArray());
                log("menu save to cache");
                JsonFileCache.writeJson(
                        JsonFileCache.JsonFileName.STANDARD_MENU,
                        result.getJsonObject(),
                        ProfileHelper.getInstance().getCacheKey());

                // The held menu is replaced only when the new list differs from it, compared with
                // equals.
                if (!value.equals(menu)) {
                    log("menu changed");
                    setMenu(value);
                    menu = value;
                }
            }
            // On API failure the value is the cached or held list, which is null if neither
            // existed.
            result.setValue(menu);
            return result;

        } catch (Exception e) {
            // Exceptions from the API call, parsing or cache write end up here and yield an
            // Unknown response with no menu.
            MallcommApplication.reportError(e);
        }

        return ResponseStatus.Unknown.toResponse();
    }

    public synchronized LinkList getMenu() {
        return menu;
    }

    public synchronized void setMenu(LinkList menu) {
        this.menu = menu;
    }

    /**
     * After clearing, the next fetch reloads the menu from the cache before asking the API.
     */
    public void clearMenu() {
        setMenu(null);
    }

    private StandardMenuManager() {
    }

    public static StandardMenuManager getInstance() {
        return StandardMenuManagerHolder.INSTANCE;
    }

    private static class StandardMenuManagerHolder {
        private static final StandardMenuManager INSTANCE = new StandardMenuManager();
    }
}
