package com.fenvaza.mallcomm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvaza.mallcomm.Helpers.LoginFlowHelper;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.Helpers.WebViewHelper;
import com.fenvaza.mallcomm.Policies.Policy;
import com.fenvaza.mallcomm.api.managers.BaseManager;
import com.fenvaza.mallcomm.share.QuickShareShortcuts;

/**
 * Ends the session (profile, policies, cached account data, cookies, share shortcuts) and
 * restarts the app at its launcher, which leads back to the walkthrough and login.
 */
public class LogoutActivity extends AppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, LogoutActivity.class);
        // Starting an activity from a non-Activity context, such as the application or a service,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startLogout(Context context) {
        start(context);
    }

    /** removeDeviceId also drops the registered device id, so the next login registers the device again. */
    public static void startLogout(Context context, boolean removeDeviceId) {
        if (removeDeviceId) {
            // The file name and key must match where the device id is written. The id is removed
            // before the logout screen starts.
            context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE).edit().remove("deviceid").apply();
        }
        start(context);
    }

    /** Ends the session without touching the screens. */
    public static void logout() {
        clearSession();
    }

    public static void logout(Activity activity) {
        // The session is cleared before the restart, so the app starts logged out; this screen
        // then closes.
        clearSession();
        MallcommApplication.restartApp();
        activity.finish();
    }

    public static void clearSession() {
        Logger.log("LogoutActivity", "clear session");
        ProfileHelper.reset();
        Policy.clearAll();
        LoginFlowHelper.resetInstance();
        try {
            // A failure here is reported but does not stop the remaining steps, so shortcuts and
            // cookies are still cleared.
            BaseManager.clearAll();
        } catch (Exception e) {
            MallcommApplication.reportError(e);
        }
        QuickShareShortcuts.removeShortcuts();
        WebViewHelper.clearSessionCookies();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen has no layout; creating it performs the whole logout.
        logout(this);
    }
}
