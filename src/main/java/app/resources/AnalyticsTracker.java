package app.resources;

import android.content.Context;

import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.Logger;

import app.api.ApiEndpoints;
import app.model.Category;
import app.model.ContentItem;

/**
 * Usage analytics: category views, opened items, login and registration; item opens go to the
 * backend (analytics/actions), the rest is logged.
 */
public class AnalyticsTracker {
    private static final String TAG = "Analytics";
    /**
     * Guarded by the synchronized initialize, so repeated calls log only once.
     */
    private static boolean initialized = false;

    public static synchronized void initialize() {
        if (!initialized) {
            initialized = true;
            Logger.log(TAG, "initialized");
        }
    }

    /**
     * Same as trackCategory.
     */
    public static void track(Context context, Category category) {
        trackCategory(context, category);
    }

    public static void trackCategory(Context context, Category category) {
        if (category != null) {
            Logger.log(TAG, "category " + category.id + " " + category.name);
        }
    }

    public static void trackOpen(ContentItem item) {
        // Items without a positive analytics id are not sent.
        if (item != null && item.getAnalyticsId() > 0) {
            // Runs in the background without waiting; the result is not read.
            ApiEndpoints.AnalyticsApi.trackAction(item.getAnalyticsId(), "open", '1').runAsync();
        }
    }

    public static void trackLogin() {
        Logger.log(TAG, "login");
    }

    public static void onRegistered() {
        Logger.log(TAG, "registered");
    }

    /**
     * The analytics call that records leaving the given account (centre, local, role).
     */
    public static String buildUrl(int centreId, int localId, int roleId) {
        // Only builds the URL; nothing is sent here.
        return new CentreHelper().buildApiUrl(CentreHelper.ServerType.API, 0, 0, centreId, localId, roleId,
                "analytics/account_switch");
    }
}
