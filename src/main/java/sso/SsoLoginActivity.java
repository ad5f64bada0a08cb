/*
 * Runs one single sign-on login as a short-lived activity. start puts the email and listener in
 * static fields and launches the activity; onCreate moves them into the instance and clears the
 * statics. On the first resume, the activity asks SsoManager to open the login page and marks
 * itself launched. The next resume, after returning from that page, finishes the activity and
 * tells the listener the login flow ended.
 */
package sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SsoLoginActivity extends AppCompatActivity {

    private static String pendingEmail = null;
    private static SsoListener pendingCallback = null;

    private String email;
    private SsoListener callback;
    private boolean launched = false;

    public static void start(Activity activity, String email, SsoListener callback) {
        pendingEmail = email;
        pendingCallback = callback;

        activity.startActivity(new Intent(activity, SsoLoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        email = pendingEmail;
        pendingEmail = null;

        callback = pendingCallback;
        pendingCallback = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (launched) {
            finish();

            if (callback != null)
                callback.onLoginFinished();

        } else if (email != null && callback != null) {
            if (SsoManager.getInstance().startSsoLogin(this, email, new SsoCallback() {
            })) {
                // If SsoManager declines because the email is not an SSO domain, the activity
                // finishes without calling the listener.
                launched = true;
            } else {
                finish();
            }
        } else {
            // A missing email or listener, as when the activity is recreated after the statics
            // were cleared, ends it without a callback.
            finish();
        }
    }
}
