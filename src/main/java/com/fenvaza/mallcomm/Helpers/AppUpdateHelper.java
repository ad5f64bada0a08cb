/*
 * Prompts the user to update when a remote-config value names a newer build than the installed
 * one. The single instance owns the remote-config client. checkForUpdate starts a fetch, and on
 * success onConfigFetched activates the values. It then hands the JSON string stored under the
 * update key to AppVersionInfo, which compares it with getVersionCode and may show a dialog whose
 * button calls openStoreListing. A failed fetch or an empty value shows nothing.
 */
package com.fenvaza.mallcomm.Helpers;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;

import app.config.RemoteConfigSettings;
import com.google.android.gms.tasks.Task;

public class AppUpdateHelper {
    private static final AppUpdateHelper instance = new AppUpdateHelper();
    /**
     * Read once at class load from a string resource; every update-config lookup uses this key.
     */
    private static final String updateKey = MallcommApplication.getStringResource(R.string.firebase_remote_config_prompt_update_key);
    private FirebaseRemoteConfig remoteConfig;

    private AppUpdateHelper() {
        this.remoteConfig = FirebaseRemoteConfig.getInstance();
        // Applies default fetch settings; the returned task is not awaited.
        this.remoteConfig.setConfigSettingsAsync(new RemoteConfigSettings.Builder().build());
    }

    private void showUpdateDialog(Context context) {
        String configValue = this.remoteConfig.getString(updateKey);
        // An unset key reads as an empty string, which means no prompt.
        if (configValue.length() > 0) {
            AppVersionInfo.fromJson(configValue).showUpdateDialog(context);
        }
    }

    public static int getVersionCode() {
        try {
            Application app = MallcommApplication.getInstance();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            MallcommApplication.reportError(ex);
            // With -1 any required version of 0 or more counts as newer in AppVersionInfo.
            return -1;
        }
    }

    public static void openStoreListing() {
        String packageName = MallcommApplication.getInstance().getPackageName();
        try {
            // The market: link opens the store app; FLAG_ACTIVITY_NEW_TASK is needed because the
            // start goes through the application object rather than an activity.
            MallcommApplication.getInstance().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            // Fall back to the web listing when no store app handles the market link.
            try {
                MallcommApplication.getInstance().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception ex) {
                // If neither intent can be started the error is reported and nothing opens.
                MallcommApplication.reportError(ex);
            }
        }
    }

    private void onConfigFetched(Context context, Task<Void> task) {
        // Failed fetches are dropped, so no prompt appears when the fetch fails.
        if (task.isSuccessful()) {
            this.remoteConfig.activate();
            Logger.log("AppUpdateHelper", "Fetched value: " + this.remoteConfig.getString(updateKey));
            showUpdateDialog(context);
        }
    }

    public void checkForUpdate(final Context context) {
        Logger.log("AppUpdateHelper", "Default value: " + this.remoteConfig.getString(updateKey));
        // The listener runs when the fetch completes, whether or not it succeeded.
        this.remoteConfig.fetch().addOnCompleteListener(task -> onConfigFetched(context, task));
    }

    public static AppUpdateHelper getInstance() {
        return instance;
    }
}
