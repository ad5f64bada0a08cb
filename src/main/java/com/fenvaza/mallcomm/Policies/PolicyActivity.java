/*
 * Hosts the policy screen and offers static ways to open it. Each launcher packs the policy type
 * and acceptance flag into the intent, plus, depending on the launcher, a request code, accept
 * text, account ids and back-press mode. Launchers that carry a policy id first copy its text into
 * the shared Policy.policyTexts map under that id. showPolicyDialog may show an explanatory alert
 * before opening. onCreate reads the back-press mode back from the extras, so onBackPressed and
 * the action-bar back button can ignore Back, log out, or close normally.
 */
package com.fenvaza.mallcomm.Policies;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.AppTypeHelper;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.LogoutActivity;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.views.ActionBarButton;
import com.fenvaza.mallcomm.views.ActionBarView;

import app.resources.BaseActivity;
import accounts.AccountIdSet;

public class PolicyActivity extends BaseActivity {

    /**
     * Null when the intent had no usable "OnBackPress" extra, which behaves like Default.
     */
    BackPressMode backPressMode;

    /**
     * Opens the policy for viewing, with the acceptance flag false and no back-press mode, request
     * code or policy id.
     */
    public static void startPolicy(Context context, Policy.PolicyType policyType) {
        Intent intent = new Intent(context, PolicyActivity.class);
        intent.putExtra("policyType", policyType);
        intent.putExtra("setPolicyAccepted", false);
        context.startActivity(intent);
    }

    public static void startPolicyWithId(Context context, Policy policy) {
        Intent intent = new Intent(context, PolicyActivity.class);
        intent.putExtra("policyType", policy.getType());
        intent.putExtra("policyId", policy.getPolicyId());
        intent.putExtra("setPolicyAccepted", false);
        // The text is stored under the policy id before the activity starts, so it can be looked
        // up by the id in the extras; the lock guards the shared static map.
        synchronized (Policy.policyTexts) {
            Policy.policyTexts.put(policy.getPolicyId(), policy.getPolicyText());
        }
        context.startActivity(intent);
    }

    /**
     * Sent through intents as its name string and read back with valueOf, so renaming a constant
     * changes which extra values are accepted.
     */
    public enum BackPressMode {
        Default,
        Disable,
        Logout
    }

    public static void showPolicyDialog(
            final MainActivity mainActivity,
            final int requestCode,
            final Policy.PolicyType policyType) {
        BackPressMode mode = BackPressMode.Default;
        // For a policy that Policy reports as existing, Back is disabled on the policy screen and
        // the alert gets no Not now button, leaving View as the only choice.
        final boolean disableBackPress = Policy.isExisting(policyType);
        if (disableBackPress) {
            mode = BackPressMode.Disable;
        }
        final BackPressMode finalMode = mode;
        String alertText = Policy.getAlertText(policyType);
        // An empty alert text skips the dialog and opens the policy straight away, with the same
        // mode and request code.
        if (alertText.length() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
            builder.setTitle(AppTypeHelper.isAppType32() ?
                    MallcommApplication.getStringResource(R.string.alert_title_info) :
                    policyType.getDisplayName());
            builder.setMessage(alertText);
            // Non-cancelable, so the alert can only be left through its buttons.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.action_view, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PolicyActivity.openPolicyForResult(
                            mainActivity,
                            policyType,
                            finalMode,
                            requestCode);
                }
            });

            if (!disableBackPress) {
                builder.setNeutralButton(R.string.action_not_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining hands control back to MainActivity's user-data request without
                        // opening the policy.
                        mainActivity.requestUserData();
                    }
                });
            }
            // Marked as shown when the dialog is built, before the user picks a button.
            Policy.markAlertShown(policyType);
            builder.show();
        } else {
            openPolicyForResult(
                    mainActivity,
                    policyType,
                    finalMode,
                    requestCode);
        }
    }

    /**
     * Opens a policy for a set of account ids, using accept text supplied by the caller instead of
     * the default string.
     */
    public static void startPolicyForResultWithProfiles(Activity activity,
            AccountIdSet accountIds, Policy policy, String snackbarText, int requestCode) {
        Intent intent = new Intent(activity, PolicyActivity.class);
        intent.putExtra("snackbarText", snackbarText);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("policyType", policy.getType());
        intent.putExtra("policyId", policy.getPolicyId());
        intent.putExtra("setPolicyAccepted", false);
        intent.putExtra("profileAccountIds", accountIds);
        synchronized (Policy.policyTexts) {
            Policy.policyTexts.put(policy.getPolicyId(), policy.getPolicyText());
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the policy for acceptance with the default accept text; a null mode adds no
     * "OnBackPress" extra, leaving Back at its default.
     */
    public static void openPolicyForResult(Activity activity, Policy.PolicyType policyType,
            BackPressMode onBackPressMode, int requestCode) {
        Intent intent = new Intent(activity, PolicyActivity.class);
        intent.putExtra("snackbarText", MallcommApplication.getStringResource(R.string.terms_happy_to_continue));
        intent.putExtra("policyType", policyType);
        intent.putExtra("setPolicyAccepted", true);
        if (null != onBackPressMode) {
            intent.putExtra("OnBackPress", onBackPressMode.toString());
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same extras as openPolicyForResult, but started without a request code, so no result is
     * delivered back to the caller.
     */
    public static void openPolicy(Context context, Policy.PolicyType policyType,
            BackPressMode onBackPressMode) {
        Intent intent = new Intent(context, PolicyActivity.class);
        intent.putExtra("snackbarText", MallcommApplication.getStringResource(R.string.terms_happy_to_continue));
        intent.putExtra("policyType", policyType);
        intent.putExtra("setPolicyAccepted", true);
        if (null != onBackPressMode) {
            intent.putExtra("OnBackPress", onBackPressMode.toString());
        }
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Default and a null mode fall through to the normal back behaviour; Disable swallows the
        // press; Logout logs out instead of closing.
        if (null != backPressMode) {
            switch (backPressMode) {
                case Default:
                    break;
                case Disable:
                    return;
                case Logout:
                    Logger.debug("PolicyActivity", "onBackPress, Logout");
                    LogoutActivity.logout(this);
                    return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.policy_activity);

        ActionBarView actionBar = findViewById(R.id.action_bar_view);

        actionBar.showLeft2(new ActionBarButton.ButtonData(
                getString(R.string.action_back),
                2131165634,
                (v) -> onBackButtonClicked(v)));
        actionBar.showTitleText(getTitle());

        Intent intent = getIntent();
        if (null != intent) {
            Bundle extras = intent.getExtras();
            if (null != extras) {
                String onBackPress = extras.getString("OnBackPress");
                // An empty or absent value leaves the mode null; a value naming no constant makes
                // valueOf throw IllegalArgumentException.
                if (null != onBackPress && onBackPress.length() > 0) {
                    backPressMode = BackPressMode.valueOf(onBackPress);
                }
            }
        }
    }

    /**
     * The action-bar back button goes through onBackPressed, so it obeys the same back-press mode.
     */
    private void onBackButtonClicked(View sender) {
        onBackPressed();
    }
}
