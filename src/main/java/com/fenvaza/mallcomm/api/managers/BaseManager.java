/*
 * Base for managers that fetch one typed value through AsyncRequest, and home of the static
 * lifecycle that ties cached app data to the signed-in account. initialize() compares the profile,
 * centre, local and role ids with the ones it last saw and calls clearAll() when any of them
 * differ. It then records the new ids, tags crash reports with them and loads several managers.
 * clearAll() empties the database and each manager's in-memory state.
 */
package com.fenvaza.mallcomm.api.managers;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.Helpers.RegionHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.share.QuickShareShortcuts;

import app.awards.AwardsContextRegistry;
import app.model3.EntityCache;
import app.model.UserProfile2;
import app.model.UserProfile;
import app.tasks.ScheduledTasks;

import data.MallcommDatabase;

import sync.StreamRepository;

import apiresponse.AsyncRequest;
import apiresponse.ResponseHandler;

public abstract class BaseManager<T> {

    /**
     * The four ids are static and start at 0. On the first initialize() call clearAll() therefore
     * runs unless every current id is also 0.
     */
    private static int cachedProfileId = 0;
    private static int cachedCentreId = 0;
    private static int cachedLocalId = 0;
    private static int cachedRoleId = 0;

    public static void initialize() {
        ProfileHelper profileHelper = ProfileHelper.getInstance();
        UserProfile2 profile = profileHelper.profile;
        UserProfile account = profileHelper.getActiveAccount();

        if (cachedProfileId != profile.id
                || cachedCentreId != account.centreId
                || cachedLocalId != account.localId
                || cachedRoleId != account.roleId) {
            clearAll();
        }

        cachedProfileId = profile.id;
        cachedCentreId = account.centreId;
        cachedLocalId = account.localId;
        cachedRoleId = account.roleId;

        String countryCode = RegionHelper.getInstance().getCountryCode().getCode();
        // Example: country code "AU" with profile 12, centre 3, local 0 and role 2 gives
        // "AU-12-3-0-2".
        String key = countryCode + "-" + cachedProfileId + "-" + cachedCentreId + "-" + cachedLocalId + "-" + cachedRoleId;

        FirebaseCrashlytics.getInstance().setUserId(key);

        ScheduledTasks.clearTaskHistory();

        MallcommDatabase database = MallcommDatabase.getInstance();
        // The database is opened before the managers load.
        database.open();

        // Each load sits in its own try block, so one failure is reported and the later loads
        // still run.
        try {
            CategoryManager.getInstance().load();
        } catch (Exception e) {
            MallcommApplication.reportError(e);
        }

        try {
            QuickShareShortcuts.refreshShortcuts();
        } catch (Exception e) {
            MallcommApplication.reportError(e);
        }

        try {
            DashboardPlusManager.getInstance().load();
        } catch (Exception e) {
            MallcommApplication.reportError(e);
        }

        try {
            MoreMenuManager.getInstance().load();
        } catch (Exception e) {
            MallcommApplication.reportError(e);
        }

        try {
            NotificationsManager.getInstance().load();
        } catch (Exception e) {
            MallcommApplication.reportError(e);
        }
    }

    public static void clearAll() {
        MallcommDatabase database = MallcommDatabase.getInstance();
        database.clear();

        CategoryManager.getInstance().clearRoot();
        DashboardPlusManager.getInstance().clearDashboard();
        MoreMenuManager.getInstance().clearMenu();
        BottomBarViewManager.getInstance().clear();
        StreamRepository.getDefault().clearCache();
        NotificationsManager.getInstance().cancel();
        StandardMenuManager.getInstance().clearMenu();
        EntityCache.clearCache();
        AwardsContextRegistry.resetRegistry();
        QuickShareShortcuts.removeShortcuts();

        // Resets the crash-report user id so reports made after the clear are not tagged with the
        // previous account's key.
        FirebaseCrashlytics.getInstance().setUserId("");
    }

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    BaseManager() {
    }

    public abstract AsyncRequest<T> fetch(ResponseHandler<T> responseHandler);

    /**
     * Runs fetch() with a null handler, and returns its request untyped.
     */
    public AsyncRequest load() {
        return fetch(null);
    }
}
