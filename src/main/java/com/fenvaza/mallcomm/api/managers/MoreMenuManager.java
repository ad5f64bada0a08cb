/*
 * Keeps the more-menu configuration in sync with the API, using a per-profile JSON file cache as
 * the starting point. A background request seeds the held menu from the cache when nothing is
 * held, then asks the API with that menu's modified date. A parsed API result is cached and
 * replaces the held menu if it differs. The caller always receives a menu, either held, fetched or
 * default, with the settings item ensured. Reads of the held menu go through a single field read
 * or synchronized accessors.
 */
package com.fenvaza.mallcomm.api.managers;

import com.fenvaza.mallcomm.Helpers.JsonFileCache;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;

import app.api.ApiEndpoints;
import apiresponse.ApiResponse;
import apiresponse.AsyncRequest;
import apiresponse.ResponseHandler;
import app.invite.ActionType;
import app.invite.BaseItem;
import app.invite.MenuConfig;

import org.json.JSONObject;

public class MoreMenuManager extends BaseManager<MenuConfig> {
    private static final String TAG = "MoreMenuManager";

    private MenuConfig menu;

    private static boolean debug;

    private static void log(String s) {
        if (debug) {
            Logger.debug(TAG, s);
        }
    }
    
    @Override
    public AsyncRequest<MenuConfig> fetch(ResponseHandler<MenuConfig> handler) {
        log("fetch");
        return new AsyncRequest<>(() -> buildResponse()).startAsync(handler);
    }

    /**
     * The menu is attached to the API response whatever its status, so handlers get a usable menu
     * even when the call failed.
     */
    private ApiResponse<MenuConfig> buildResponse() {
        log("build response");
        MenuConfig menu = getMenu();
        if (menu == null) {
            log("more menu is null, try to load from cache");
            JSONObject moreMenuConfig = JsonFileCache.readJson(
                    JsonFileCache.JsonFileName.MORE_MENU_CONFIG,
                    ProfileHelper.getInstance().getCacheKey());

            if (moreMenuConfig != null) {
                menu = MenuConfig.parse(
                        ApiResponse.fromJson(moreMenuConfig).getResultObject());

                setMenu(menu);
            }
        }
        // With no held or cached menu the API is asked with 0; otherwise, for example, a cached
        // menu with modifiedDate 1700 sends 1700.
        long modifiedDate = 0;
        if (menu != null) {
            modifiedDate = menu.modifiedDate;
        }

        log("call API with timestamp = " + modifiedDate);
        ApiResponse<MenuConfig> result = ApiEndpoints.AppConfigApi.getMoreMenu(modifiedDate).getResult();
        if (result.isSuccess()) {
            log("response.isSuccess() == true");
            // The response is cached only when parsing yields a config.
            MenuConfig cfg = MenuConfig.parse(result.getResultObject());
            if (cfg != null) {
                log("Save to cache");
                JsonFileCache.writeJson(
                        JsonFileCache.JsonFileName.MORE_MENU_CONFIG,
                        result.getJsonObject(),
                        ProfileHelper.getInstance().getCacheKey());

                // The held menu is replaced only when the parsed config differs from it, compared
                // with equals.
                if (!cfg.equals(menu)) {
                    log("MoreMenu changed");
                    setMenu(cfg);
                    menu = cfg;
                }
            }
        }
        // Falls back to the built-in default when neither the cache nor the API gave a menu.
        if (menu == null) {
            menu = MenuConfig.createDefault();
        }

        // Runs on every path, including the default menu, before the result is returned.
        menu.ensureSettingsItem();

        result.setValue(menu);

        return result;
    }

    /**
     * The field is copied to a local once, so the null check and findItem act on the same menu
     * even if another thread replaces it.
     */
    public BaseItem getMenuItem(ActionType actionType) {
        MenuConfig menu = this.menu;

        return menu != null
                ? menu.findItem(actionType)
                : null;
    }

    public synchronized MenuConfig getMenu() {
        return menu;
    }

    private synchronized void setMenu(MenuConfig menu) {
        this.menu = menu;
    }

    /**
     * Same single-read pattern as getMenuItem; false when no menu is held.
     */
    public boolean containsItem(ActionType actionType) {
        MenuConfig menu = this.menu;
        return menu != null && menu.containsItemType(actionType);
    }

    public void clearMenu() {
        setMenu(null);
    }

    private MoreMenuManager() {
    }

    public static MoreMenuManager getInstance() {
        return MoreMenuManagerHolder.INSTANCE;
    }

    private static class MoreMenuManagerHolder {
        private static final MoreMenuManager INSTANCE = new MoreMenuManager();
    }
}
