/*
 * Runs the steps between a successful sign-in and the main content on one shared instance.
 * dispatchState loads policy statuses on a pool thread and posts continueFlow to the main looper.
 * continueFlow offers at most one pending policy per call; when none is pending it checks e-mail
 * verification, and otherwise starts usage once. The prompted set and the contentShown flag carry
 * state across calls, and resetInstance replaces them together. Later refreshes are only queued by
 * scheduleRefresh and run on the next interaction or navigation.
 */
package com.fenvaza.mallcomm.Helpers;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.Policies.Policy;
import com.fenvaza.mallcomm.Policies.PolicyActivity;
import com.mallcommapp.petersoncos.R;

import java.util.HashSet;

import apiresponse.ApiResponse;
import app.api.ApiEndpoints;
import dialogs.EmailVerifyDialog;

/**
 * Post-login gate: after the session check, policies that need acceptance are offered one at a
 * time (each once per flow); then an unverified e-mail is verified (by a code where registration
 * sent no verification e-mail, else through the server's alert); then the main screen starts.
 */
public class LoginFlowHelper
{
    /**
     * Request codes handed to PolicyActivity: terms and conditions gets 210, and every other
     * policy type gets 211.
     */
    public static final int REQUEST_TERMS = 210;
    public static final int REQUEST_PRIVACY = 211;

    private static LoginFlowHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Policy types already offered in this flow; an offered type is skipped on later calls until a
     * scheduled refresh clears the set.
     */
    private final HashSet<Policy.PolicyType> prompted = new HashSet<>();
    /**
     * Set just before startUsage so that it runs once per instance; it also ends the e-mail check
     * and lets scheduled refreshes run.
     */
    private volatile boolean contentShown = false;
    private volatile boolean alertShown = false;
    private volatile boolean refreshScheduled = false;

    public static synchronized LoginFlowHelper getInstance()
    {
        if (instance == null)
            instance = new LoginFlowHelper();
        return instance;
    }

    public static synchronized void resetInstance()
    {
        instance = new LoginFlowHelper();
    }

    public boolean isContentShown()
    {
        return contentShown;
    }

    public boolean isAlertShown()
    {
        return alertShown;
    }

    /**
     * Loads the policy statuses off the main thread, then shows the first policy that still needs
     * acceptance, or calls main.startUsage() when none does.
     */
    public void dispatchState(final MainActivity main)
    {
        if (main == null)
            return;
        // Statuses load on the thread pool so the main thread is not held; continueFlow is posted
        // back to the main looper because it works on the activity.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            Policy.loadStatuses();
            mainHandler.post(() -> continueFlow(main));
        });
    }

    /**
     * Walks the types in enum order and marks the returned one as prompted first, so each call
     * yields the next type not yet offered and finally null.
     */
    private synchronized Policy.PolicyType nextPendingPolicy()
    {
        for (Policy.PolicyType type : Policy.PolicyType.values())
        {
            if (Policy.needsAcceptance(type) && !prompted.contains(type))
            {
                prompted.add(type);
                return type;
            }
        }
        return null;
    }

    private void continueFlow(MainActivity main)
    {
        // The activity may have finished while statuses were loading; then the flow stops here.
        if (main.isFinishing())
            return;
        main.hideProgress();

        Policy.PolicyType pending = nextPendingPolicy();
        if (pending != null)
        {
            Logger.log("LoginFlowHelper", "policy needs acceptance: " + pending);
            int requestCode = pending == Policy.PolicyType.TermsAndConditions ? REQUEST_TERMS : REQUEST_PRIVACY;
            PolicyActivity.showPolicyDialog(main, requestCode, pending);
            return;
        }

        // An emailVerified value of 0 stops the flow here without startUsage; after a successful
        // code check onCodeChecked calls main.authenticate.
        if (!contentShown && ProfileHelper.getInstance().activeAccount.emailVerified == 0)
        {
            if (MallcommApplication.getBooleanResource(R.bool.new_login_registration_process_code))
                new EmailVerification(main).showCodeDialog();
            else
                ApiEndpoints.ProfileApi.getProfile().onResult(response -> AlertCreator.showEmailValidationAlert(main, response.getResultObject()));
            return;
        }

        if (!contentShown)
        {
            contentShown = true;
            main.startUsage();
        }
    }

    /** A screen the user interacts with runs a refresh of the gate that was scheduled before. */
    public void onInteraction()
    {
        runScheduledRefresh();
    }

    public void onNavigation()
    {
        runScheduledRefresh();
    }

    public void scheduleRefresh()
    {
        refreshScheduled = true;
    }

    private void runScheduledRefresh()
    {
        // Does nothing until content is shown and a refresh is scheduled; the flag is cleared
        // first so the next interaction does not dispatch again.
        if (!refreshScheduled || !contentShown)
            return;
        refreshScheduled = false;
        synchronized (this)
        {
            // Emptying prompted lets every policy that still needs acceptance be offered again.
            prompted.clear();
        }
        dispatchState(MainActivity.getInstance());
    }

    /** Verifies the e-mail with a code the server sends; once verified the session is authenticated again. */
    private static class EmailVerification implements EmailVerifyDialog.EmailVerifyListener
    {
        private final MainActivity main;

        EmailVerification(MainActivity main)
        {
            this.main = main;
        }

        void showCodeDialog()
        {
            // When getCodeAvailable answers true the code dialog opens at once; otherwise
            // requestCode runs first and opens the dialog on its reply.
            ApiEndpoints.EmailApi.EmailVerifyApi.getCodeAvailable().onResult(response -> {
                if (Boolean.TRUE.equals(response.getValue()))
                    EmailVerifyDialog.showVerifyCodeDialog(main, this);
                else
                    requestCode();
            });
        }

        private void requestCode()
        {
            ApiEndpoints.EmailApi.EmailVerifyApi.requestCode().onResult(response -> EmailVerifyDialog.showVerifyCodeDialog(main, this));
        }

        public String getEmail()
        {
            return ProfileHelper.getInstance().getEmail();
        }

        public int getCodeLength()
        {
            return 6;
        }

        public void onEmailEntered(String email)
        {
            // The step runs only after the status dialog is dismissed: on success the new address
            // is saved locally and a fresh code is requested, and on failure the code dialog
            // returns.
            ApiEndpoints.EmailApi.changeEmail(getEmail(), email).onResult(response -> response.showStatusDialog(main, (dialog, which) -> {
                if (response.isSuccess())
                {
                    ProfileHelper.getInstance().setEmail(email);
                    requestCode();
                }
                else
                    EmailVerifyDialog.showVerifyCodeDialog(main, this);
            }));
        }

        public void onCodeEntered(int code)
        {
            ApiEndpoints.EmailApi.EmailVerifyApi.checkCode(code).onResult(response -> response.showStatusDialog(main, (dialog, which) -> onCodeChecked(response)));
        }

        private void onCodeChecked(ApiResponse response)
        {
            if (response.isSuccess())
            {
                main.startRefreshing();
                main.authenticate();
            }
            else
                EmailVerifyDialog.showVerifyCodeDialog(main, this);
        }

        public void onVerifyCancelled()
        {
            // Cancelling verification logs the user out.
            main.logoutAndFinish();
        }
    }
}
