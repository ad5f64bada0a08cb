/*
 * Reacts to SSO requiring a login by showing a non-cancelable dialog. The dialog either logs out
 * or reruns authentication through MainActivity with the original task's callback.
 */
package app.tasks;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MainActivity;

import sso.SsoListener;

class LoginDialogListener implements SsoListener {
    final AuthProfileTask task;
    final String email;
    final MainActivity activity;

    /**
     * The flag is set before the dialog is built and never cleared, so each listener shows at most
     * one dialog. A retry runs a new authentication, which builds a new listener if SSO is needed
     * again.
     */
    boolean dialogShown = false;

    LoginDialogListener(AuthProfileTask task, String email, MainActivity activity) {
        this.task = task;
        this.email = email;
        this.activity = activity;
    }

    //Displays the Retry Dialog !
    public void showSsoDialog(String msg) {
        if (!dialogShown) {
            dialogShown = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.sss_login_using_sso);
            builder.setMessage(msg);
            builder.setCancelable(false);
            builder.setNegativeButton(R.string.action_logout, (dialog, which) -> logout(activity, dialog, which));
            builder.setPositiveButton(R.string.retry, (dialog, which) -> retrySso(activity, dialog, which));
            builder.create().show();
        }
    }

    private static void logout(MainActivity app, DialogInterface dialog, int which) {
        app.logoutAndFinish();
    }

    private void retrySso(MainActivity app, DialogInterface dialog, int which) {
        app.runAuthTask(task.callback);
    }

    @Override
    public void onLoginRequired() {
        // No message is passed, so the dialog shows only its title and buttons.
        showSsoDialog(null);
    }
}
