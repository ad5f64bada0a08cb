/*
 * Loads the dashboard item list in a background request, trying the API first and falling back to
 * a per-profile JSON file cache. An API result counts only if it succeeds and has items; it is
 * then held as the dashboard and written to the cache. Otherwise, unless the server answered
 * unauthorised, the cached response is read back and returned. The held list is shared through
 * synchronized accessors and read by CategoryManager.getCategoriesForDashboard.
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
import apiresponse.ResponseProvider;
import apiresponse.ResponseStatus;
import app.invite.ItemList;

public class DashboardPlusManager extends BaseManager<ItemList> {
    private static final String TAG = "MoreMenuManager";

    /**
     * Last usable dashboard; null until a load with items succeeds or clearDashboard runs.
     */
    private ItemList dashboard;

    private static boolean debug;

    private static void log(String s) {
        if (debug) {
            Logger.debug(TAG, s);
        }
    }
    
    @Override
    public AsyncRequest<ItemList> fetch(ResponseHandler<ItemList> handler) {
        log("fetch");
        return new AsyncRequest<ItemList>(new ResponseProvider<ItemList>() {
            @Override
            public ApiResponse<ItemList> provide() {
                log("build response");
                boolean canRestore = true;
                try {
                    ApiResponse<ItemList> result = ApiEndpoints.AppConfigApi.getDashboard(0L).getResult();
                    // Success with an empty or missing list is treated like a failure, so the
                    // cache is tried instead.
                    if (result.isSuccess() && result.getValue() != null && result.getValue().hasItems()) {

                        setDashboard(result.getValue());

                        JsonFileCache.writeJson(
                                JsonFileCache.JsonFileName.DASHBOARD_PLUS,
                                result.getJsonObject(),
                                ProfileHelper.getInstance().getCacheKey());

                        return result;
                    } else {
                        // An unauthorised answer disables the cache fallback, while an exception
                        // leaves canRestore true so the cache is still tried.
                        canRestore = !result.isUnauthorised();
                    }
                } catch (Exception e) {
                    MallcommApplication.reportError(e);
                }

                if (canRestore) {

                    try {
                        ApiResponse<ItemList> result = ApiResponse.fromJson(
                                JsonFileCache.readJson(
                                        JsonFileCache.JsonFileName.DASHBOARD_PLUS,
                                        ProfileHelper.getInstance().getCacheKey()));

                        // The cached response is wrapped into an ItemList and returned even when
                        // it has no items, but only a list with items replaces the held dashboard.
                        result.setValue(new ItemList(result));

                        if (result.isSuccess() && result.getValue() != null && result.getValue().hasItems()) {

                            setDashboard(result.getValue());
                        }

                        return result;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Reached when the cache read fails or when the API answered unauthorised.
                return ResponseStatus.Unknown.toResponse();
            }
        }).startAsync(handler);
    }

    public synchronized ItemList getDashboard() {
        return dashboard;
    }

    public synchronized void setDashboard(ItemList dashboard) {
        this.dashboard = dashboard;
    }

    public void clearDashboard() {
        setDashboard(null);
    }



    private DashboardPlusManager() {
    }

    public static DashboardPlusManager getInstance() {
        return DashboardPlusManagerHolder.INSTANCE;
    }
    private static class DashboardPlusManagerHolder {

        private static final DashboardPlusManager INSTANCE = new DashboardPlusManager();
    }
}
