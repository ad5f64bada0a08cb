package com.fenvaza.mallcomm.Helpers;

import com.fenvaza.mallcomm.DataBaseWithORM.DataBaseHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.managers.BaseManager;

/**
 * Starts the app over after the servers changed: cached data is dropped and the region's database
 * helper is made again.
 */
public class SessionHelper {

    public static void reset() {
        // The restart comes last so the new start finds the caches empty and the database helper
        // made again.
        BaseManager.clearAll();
        DataBaseHelper.reset();
        MallcommApplication.restartApp();
    }
}
