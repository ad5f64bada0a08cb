/*
 * Holds the one application object in a static field, so helpers anywhere can read resources,
 * check connectivity, report errors to Crashlytics and restart the app without a Context. onCreate
 * sets that field before its start-up steps run, so every static getter here depends on onCreate
 * having run first. The class registers itself for activity lifecycle callbacks to track the
 * resumed activity. It also keeps the last seen language code and release name in the "UserPrefs"
 * preferences, and clears local data when either changes.
 */
package com.fenvaza.mallcomm;

import aa.b_2;
import aa.d_2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import assets.AssetsInitializer;
import app.fragments.SettingsFragment;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Firebase.MyFirebaseMessagingService;
import com.fenvaza.mallcomm.Helpers.AppTypeHelper;
import com.fenvaza.mallcomm.Helpers.DeveloperMode;
import com.fenvaza.mallcomm.Helpers.ImageLoader;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.ProfilePrefs;
import com.fenvaza.mallcomm.Helpers.WebViewHelper;
import sso.SsoManager;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;


/**
 * <p>
 * Application for Mallcomm, available in the static context through <code>getInstance()</code>.
 *
 */
public class MallcommApplication extends Application implements Application.ActivityLifecycleCallbacks, androidx.work.Configuration.Provider
{
    /**
     * Set on each resume and cleared only when that same activity stops. A late stop of an older
     * activity therefore leaves a newer resumed one in place; the field is null while nothing is
     * in the foreground.
     */
    private Activity currentActivity;

    /**
     * Substitutes only when the placeholder is present. Other input, and null, comes back as the
     * same object with any styling spans kept, while a substituted result is a plain String
     * without spans.
     */
    public static CharSequence replaceAppNameInSequence(CharSequence in)
    {
        if (in != null && in.toString().contains("{{app_name}}"))
        {
            return replaceAppName(in.toString());
        }

        return in;
    }

    /**
     * Access resource from string resources, replacing any "{{app_name}}" with the string resource for "app_name".
     */
    public static String getStringWithAppName(int resourceId)
    {
        // Every occurrence is replaced: with app_name "Shop", "Welcome to {{app_name}}" becomes
        // "Welcome to Shop".
        return getStringResource(resourceId)
            .replace("{{app_name}}", getStringResource(R.string.app_name));
    }

    private static MallcommApplication instance;

    /**
     * Returns false when the connectivity service is missing or there is no active network; a
     * network must be both available and connected to count.
     */
    public static boolean isNetworkAvailable()
    {
        ConnectivityManager connectivity =
            (ConnectivityManager) MallcommApplication.getInstance().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        if (connectivity != null)
        {
            info = connectivity.getActiveNetworkInfo();
        }

        return info != null && info.isAvailable() && info.isConnected();
    }

    public static void openAppSettings()
    {
        // NEW_TASK is needed because the start comes from the application context, not an
        // activity. NO_HISTORY with EXCLUDE_FROM_RECENTS keeps the settings page out of the back
        // stack and the recents list, and any failure is reported instead of thrown.
        try
        {
            Context context = getInstance();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        catch(Exception e)
        {
            reportError(e);
        }
    }

    public static void logWarning(String tag, String message)
    {
        Logger.log(tag, message);
        // The "W/tag: " prefix puts the warning into the Crashlytics log that is sent with the
        // next recorded crash or non-fatal.
        FirebaseCrashlytics.getInstance().log("W/" + tag + ": " + message);
    }

    public static void reportError(Throwable error)
    {
        FirebaseCrashlytics.getInstance().recordException(error);
        error.printStackTrace();
    }

    public static void reportIssue(String tag, String message)
    {
        logWarning(tag, message);
        // The fixed "ReportIssue" exception makes Crashlytics upload the warning logged just
        // before it; the tag and message travel only in that log.
        FirebaseCrashlytics.getInstance().recordException(new RuntimeException("ReportIssue"));
    }

    public static void restartApp()
    {
        Context context = getInstance();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Falls back to the splash screen when the package has no launcher intent.
        if (intent == null)
            intent = new Intent(context, com.fenvaza.mallcomm.prelogin.splash.SplashActivity.class);
        // CLEAR_TASK with NEW_TASK drops every existing activity in the task, so the app starts
        // again from its entry screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    public static void restartProcess()
    {
        restartApp();
        // The launch request is issued before the VM exits, so the app comes back in a new process
        // with all static state reset.
        Runtime.getRuntime().exit(0);
    }

    @Override
    protected void attachBaseContext(Context paramContext)
    {
        super.attachBaseContext(paramContext);
        try
        {
            // Runs right after the base context is attached and before onCreate, so classes in
            // secondary dex files can load on older platforms; a failure is passed to reportError
            // rather than thrown.
            androidx.multidex.MultiDex.install(this);
        }
        catch(Exception e)
        {
            reportError(e);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState)
    {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity)
    {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity)
    {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity)
    {
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState)
    {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity)
    {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity)
    {
        if(currentActivity == activity)
            currentActivity = null;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // A configuration change may bring a new locale and so a different api_language_code
        // resource; passing true lets the check restart the process after it clears data.
        checkLanguageChange(true);
    }

    /**
     * Initialise any static variables, resources and libraries.
     */
    @Override
    public void onCreate()
    {
        Logger.log("MallcommApplication", "onCreate()");
        super.onCreate();

        try {
            SSLContext.getInstance("TLSv1.2");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try
        {
            // Failures here, for example when Play services is missing, are printed and start-up
            // carries on.
            com.google.android.gms.security.ProviderInstaller.installIfNeeded(this);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // Must come before the steps below, because checkLanguageChange and the static resource
        // getters read the instance through getInstance().
        instance = this;
        AssetsInitializer.initialize(this);
        ProfilePrefs.migrateLegacyPrefs();
        MyFirebaseMessagingService.initialize();
        // The release check runs before the language check; if it restarts the process, the later
        // start-up steps are never reached.
        checkReleaseChange();
        checkLanguageChange(false);
        ImageLoader.initialize(this);
        SsoManager.deferredConfig().runAsync();
        // Passes this application, an error callback that forwards each exception to reportError,
        // and a handler provider from AppTypeHelper.
        d_2.c().e(this, new b_2() {
            @Override
            public void a(Exception e) {
                reportError(e);
            }
        }, AppTypeHelper.newHandlerProvider());
        WebViewHelper.initialize();
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * Compares the language code in the current resources with the one saved in "UserPrefs". On
     * first run it only saves the code. On a change it clears the database and cache and saves the
     * new code, and with resetLanguage true it also restarts the process. Errors are reported and
     * never thrown.
     */
    public void checkLanguageChange(boolean resetLanguage)
    {
        try
        {
            String language = getStringResource(R.string.api_language_code);
            SharedPreferences prefs = getSharedPreferences("UserPrefs", MODE_PRIVATE);
            String oldLanguage = prefs.getString("api_language_code", null);

            if (oldLanguage == null)
            {
                prefs.edit().putString("api_language_code", language).apply();
            }
            else if(!oldLanguage.equals(language))
            {
                SettingsFragment.resetDatabase();
                SettingsFragment.clearCache();
                prefs.edit().putString("api_language_code", language).apply();

                if(resetLanguage)
                    restartProcess();
            }
        }
        catch(Exception e)
        {
            reportError(e);
        }
    }

    /**
     * Saves the release constant whenever the stored release name differs from it. The full reset
     * runs only when no release name was stored before and developer mode is on: it turns
     * developer mode off, clears the database and cache, logs out and restarts the process. An
     * upgrade from a recorded earlier release only updates the stored name.
     */
    public void checkReleaseChange()
    {
        try
        {
            SharedPreferences prefs = getSharedPreferences("UserPrefs", MODE_PRIVATE);
            String release = prefs.getString("release_name", "");

            if(!"4.1.35a".equals(release))
            {
                prefs.edit().putString("release_name", "4.1.35a").apply();

                if(DeveloperMode.getInstance().isEnabled() && release.length() == 0)
                {
                    DeveloperMode.getInstance().disableDeveloperMode();
                    SettingsFragment.resetDatabase();
                    SettingsFragment.clearCache();
                    LogoutActivity.logout();
                    restartProcess();
                }
            }
        }
        catch(Exception e)
        {
            reportError(e);
        }
    }

    /**
     * Return the boolean resource specified by the passed in ID.
     */
    public static boolean getBooleanResource(int resourceIdentifier)
    {
        return getInstance().getResources().getBoolean(resourceIdentifier);
    }

    public static int getColorResource(int resourceIdentifier)
    {
        return androidx.core.content.ContextCompat.getColor(getInstance(), resourceIdentifier);
    }

    /**
     * Null until onCreate runs, so any static getter here throws NullPointerException if called
     * earlier.
     */
    public static MallcommApplication getInstance()
    {
        return instance;
    }

    public static int getDimensionOffset(int offsetId)
    {
        return getInstance().getResources().getDimensionPixelOffset(offsetId);
    }

    public static Drawable getDrawableResource(int resourceIdentifier)
    {
        return getInstance().getResources().getDrawable(resourceIdentifier);
    }

    public static int getIntegerResource(int resourceIdentifier)
    {
        return getInstance().getResources().getInteger(resourceIdentifier);
    }

    /**
     * Static method to return the string resource specified by the passed ID.
     */
    public static String getStringResource(int resourceIdentifier)
    {
        return getInstance().getString(resourceIdentifier);
    }

    /**
     * Replaces any "{{app_name}}" in the given string with the string resource for "app_name".
     */
    public static String replaceAppName(String sourceString)
    {
        return sourceString.replace("{{app_name}}", getStringResource(R.string.app_name));
    }

    public static boolean isLoggedIn()
    {
        return ProfilePrefs.getInstance().isLoggedIn();
    }

    public static Activity getCurrentActivity()
    {
        // May return null when no activity is resumed.
        return instance.currentActivity;
    }

    /** WorkManager (the daily notices worker) starts on first use: no start-up provider starts it here. */
    @NonNull
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration()
    {
        // Builds the default configuration, with no custom worker factory or executor.
        return new androidx.work.Configuration.Builder().build();
    }
}
