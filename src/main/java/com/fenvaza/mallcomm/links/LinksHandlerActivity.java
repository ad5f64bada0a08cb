/*
 * Handles URIs that open the app. onCreate reads the URI from the launching intent. A URI whose
 * host is sso starts a login with its email and token over a splash layout and leaves the activity
 * running. Any other URI goes to the static handleLink, and then the activity finishes. handleLink
 * can also be called with the fragment currently shown. It only accepts URIs whose scheme matches
 * the app_uri_scheme string resource, restarts the app when the user is not logged in, and
 * recognises only the links/category/id path. For that path it either reloads or refreshes the
 * current fragment or opens MainActivity on that category. It returns whether the link was
 * handled.
 */
package com.fenvaza.mallcomm.links;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.fragments.BaseFragment;
import app.invite.NavAction;
import app.links.ParsedUrl;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.DevLog;
import com.fenvaza.mallcomm.LoginActivity.LoginTask;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;

/**
 * Activity to handle deep links
 */
public class LinksHandlerActivity extends AppCompatActivity {

    /**
     * The scheme is read from resources on every call, so the comparison in handleLink always uses
     * the current resource value.
     */
    public static String getAppScheme() {
        String appScheme = MallcommApplication.getStringResource(R.string.app_uri_scheme);
        logDebug("appScheme: " + appScheme);
        return appScheme;
    }

    /**
     * Handle deep link
     * @param urlString The url to handle
     * @param context Context used to start the activity
     * @param currentFragment Fragment currently in the foreground, if any
     * @return Whether or not the link was handled
     */
    public static boolean handleLink(String urlString, final Context context, BaseFragment currentFragment) {
        try {
            logDebug(urlString);
            ParsedUrl uri = new ParsedUrl(urlString);
            logDebug(uri.toString());
            if(!uri.getScheme().equals(getAppScheme())) {
                logDebug("Not Handled: App scheme not matching");
                return false;
            }

            // When logged out, any link with a matching scheme counts as handled once a restart is
            // requested; its path is not navigated to here.
            if(!MallcommApplication.isLoggedIn()) {
                logDebug("Handled: Not logged in");
                MallcommApplication.restartApp();
                return true;
            }

            // Missing segments default to an empty string, so short paths drop to the unknown-path
            // result below. For example, segments links, category, 42 select category 42.
            switch(uri.getSegment(0,"")) {
                case "links":
                    switch(uri.getSegment(1,"")) {
                        case "category":
                            // The parser is given 0 as its fallback when the third segment is
                            // missing.
                            int categoryId = uri.getSegmentInt(2,0) ;
                            boolean reload = uri.getBoolean("reload", false);
                            boolean refresh = uri.getBoolean("refresh", false);
                            logDebug("Category: categoryId: " + categoryId);
                            if(currentFragment != null && currentFragment.matchesCategory(categoryId)) {
                                // reload wins over refresh when both flags are set. reload calls
                                // requestRefresh, refresh calls onRefresh, and with neither flag
                                // the link is only logged.
                                if(reload) {
                                    logDebug("Category: Reload current fragment");
                                    currentFragment.requestRefresh();
                                } else if(refresh) {
                                    logDebug("Category: Refresh current fragment");
                                    currentFragment.onRefresh();
                                } else {
                                    logDebug("Category: Already open in current fragment");
                                }

                            } else {
                                logDebug("Category: startActivity");
                                // When no fragment is given or it shows another category,
                                // MainActivity is started with the id and both flags packed into a
                                // NavAction.
                                context.startActivity(MainActivity.createActionIntent(context, NavAction.forPicked(categoryId, reload, refresh)));
                            }
                            // The inner switch has no default case, so a second segment other than
                            // category drops to the unknown-path result.
                            return true;
                    }
            }
            logDebug("Not Handled: Unknown path");
            return false;
        } catch(Exception e) {
            logDebug("Error: " + e);
            MallcommApplication.reportError(e);
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logDebug("onCreate");
        try {
            Intent intent = getIntent();
            if(intent != null) {
                Uri uri = intent.getData();
                if(uri != null && "sso".equals(uri.getHost())) {
                    // The SSO sign-in page hands its token back here; the login opens the main
                    // screen and ends this activity, or shows its error over the splash.
                    setContentView(R.layout.activity_splash);
                    new LoginTask(uri.getQueryParameter("email"), null, uri.getQueryParameter("token"), this, null).execute();
                    // Returning here skips finish() below and keeps this activity alive for the
                    // login task to end.
                    return;
                } else if(uri != null) {
                    logDebug("onCreate: uri = " + uri);
                    // No fragment is passed, so category links from outside always start
                    // MainActivity. The boolean result is ignored.
                    handleLink(uri.toString(), this, null);
                } else {
                    logDebug("onCreate: uri is null");
                }
            } else {
                logDebug("onCreate: Intent is null");
            }
        } catch(Exception ex) {
            logDebug("onCreate: Error - " + ex);
            MallcommApplication.reportError(ex);
        }

        logDebug("onCreate: Finish");
        // Every path that is not SSO, including errors, ends the activity so it never stays on
        // screen.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only logs. A later intent delivered to a running instance is not passed to handleLink.
        super.onNewIntent(intent);
        logDebug("onNewIntent");

    }

    /**
     * All link logs share one tag, so the whole routing trail can be filtered together.
     */
    public static void logDebug(String msg) {
        DevLog.log("AppLink", msg);
    }
}
