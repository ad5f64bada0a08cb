/*
 * Builds a developer panel that is visible only when DeveloperMode reports it enabled, and hidden
 * with GONE otherwise. setupDevModePanel is public and static and works on any root view
 * containing the expected ids, not only this fragment's own layout. Its buttons lead to static
 * handlers. These open the developer activity from the application context, pass the API, push and
 * scheduled-notification logs to DeveloperMode for display on MainActivity's instance, show the
 * stored push token in a dialog whose text can be selected, or turn developer mode off. Within
 * this file, panel visibility is decided only when setupDevModePanel runs.
 */
package com.fenvaza.mallcomm.LoginActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.AlertCreator;
import com.fenvaza.mallcomm.Helpers.DeveloperMode;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;

public class DevModeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dev_mode_fragment, container, false);

        setupDevModePanel(view);

        return view;
    }

    /**
     * The signature matches DialogInterface.OnClickListener so it can serve as a method reference
     * for the OK button; the button id n is ignored. cancel runs any cancel listener before
     * dismiss closes the dialog.
     */
    private static void dismissDialog(DialogInterface dialog, int n) {
        dialog.cancel();
        dialog.dismiss();
    }

    public static void setupDevModePanel(View rootView) {
        // Returns quietly for a null root, so callers need not check before wiring.
        if (rootView == null)
            return;

        DeveloperMode developerMode = DeveloperMode.getInstance();
        LinearLayout devModePart = rootView.findViewById(R.id.devModePart);
        if (developerMode.isEnabled()) {
            devModePart.setVisibility(View.VISIBLE);


            Button button = rootView.findViewById(R.id.button_launch);
            // Every handler receives the clicked View through the method reference, and none of
            // them uses it.
            button.setOnClickListener(DevModeFragment::openDevModeActivity);


            button = rootView.findViewById(R.id.button_api_log);
            button.setOnClickListener(DevModeFragment::showApiLog);

            button = rootView.findViewById(R.id.dev_mode_push_token);
            // A lambda is used here because the token dialog needs rootView for its context, which
            // the other handlers do not.
            button.setOnClickListener(view -> showPushToken(rootView, view));

            button = rootView.findViewById(R.id.button_push_log);
            button.setOnClickListener(DevModeFragment::showPushLog);

            button = rootView.findViewById(R.id.button_schedule_notification_log);
            button.setOnClickListener(DevModeFragment::showScheduleNotificationLog);

            button = rootView.findViewById(R.id.button_disable);
            button.setOnClickListener(DevModeFragment::disableDevMode);
        } else {
            devModePart.setVisibility(View.GONE);
        }
    }

    private static void openDevModeActivity(View v) {
        // The application context has no activity task, so FLAG_ACTIVITY_NEW_TASK is required when
        // starting an activity from it; without the flag Android throws.
        Intent t = new Intent(MallcommApplication.getInstance(), DevModeActivity.class);
        t.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MallcommApplication.getInstance().startActivity(t);
    }

    private static void showPushToken(View rootView, View view) {
        Context context = MallcommApplication.getInstance();
        SharedPreferences prefs = context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
        // Falls back to an empty string when no token has been stored, so the dialog then shows an
        // empty message.
        String token = prefs.getString("token", "");
        // The dialog is built on the view's context rather than the application context, because
        // an AlertDialog needs an activity-backed, themed context to be shown.
        AlertDialog.Builder builder = AlertCreator.createTextDialogBuilder(rootView.getContext(), rootView.getContext().getString(R.string.dev_mode_push_token), token, true);

        builder.setPositiveButton("OK", DevModeFragment::dismissDialog);

        AlertDialog dialog = builder.create();
        dialog.show();
        // The message view exists only after show(), so this lookup must come after it. The
        // instanceof test also covers a null result.
        View textView = dialog.findViewById(android.R.id.message);

        // Let the token be copied from the dialog
        if (textView instanceof TextView) {
            ((TextView) textView).setTextIsSelectable(true);
        }
    }

    private static void showApiLog(View view) {
        DeveloperMode developerMode = DeveloperMode.getInstance();
        // The log is shown on MainActivity's current instance rather than on the activity that
        // hosts this panel.
        developerMode.showApiLog(MainActivity.getInstance());
    }

    private static void showPushLog(View view) {
        DeveloperMode developerMode = DeveloperMode.getInstance();
        developerMode.showPushLog(MainActivity.getInstance());
    }

    private static void showScheduleNotificationLog(View view) {
        DeveloperMode developerMode = DeveloperMode.getInstance();
        developerMode.showNotificationLog(MainActivity.getInstance());
    }

    private static void disableDevMode(View view) {
        DeveloperMode developerMode = DeveloperMode.getInstance();
        developerMode.disableDeveloperMode();
    }
}
