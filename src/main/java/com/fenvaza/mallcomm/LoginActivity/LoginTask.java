/*
 * Runs one login off the UI thread. It authenticates with the password token, or with the SSO
 * alternate token when there is no password token. On a successful response, it passes the
 * "results" object to CentreHelper to sign in with the account. onPostExecute first calls the
 * caller's onFinished, then routes on the response status: success launches MainActivity and
 * finishes the given activity, a network issue offers a retry, and any other status shows an
 * invalid-login error dialog. Exceptions are reported and turned into a new ApiResponse, so the UI
 * step always receives a response.
 */
package com.fenvaza.mallcomm.LoginActivity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.AlertCreator;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.Policies.Policy;

import app.api.ApiEndpoints;
import app.model2.AccountsResponse;
import app.resources.AnalyticsTracker;

import apiresponse.ApiResponse;
import apiresponse.ResponseStatus;

import org.json.JSONObject;

public class LoginTask extends AsyncTask<Void, Void, ApiResponse> {
    private final String email;
    private final String token;
    private final Activity activity;
    private final LoginCallback callback;
    /**
     * Used only when token is null; the password token takes precedence when both are given.
     */
    private final String alternateToken;

    public LoginTask(String email, String token, Activity activity, LoginCallback callback) {
        // Password-only form: alternateToken is null, so authenticateSso is never chosen.
        this(email, token, null, activity, callback);
    }

    public LoginTask(String email, String token, String alternateToken, Activity activity, LoginCallback callback) {
        this.email = email;
        this.token = token;
        this.alternateToken = alternateToken;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected ApiResponse doInBackground(Void... voids) {
        try {
            ApiResponse<AccountsResponse> response = null;
            if (token != null) {
                response = ApiEndpoints.ProfileApi.authenticate(email, token).execute();
            } else if (alternateToken != null) {
                response = ApiEndpoints.ProfileApi.authenticateSso(email, alternateToken).execute();
            }

            // When both tokens are null no request is made, and the Unknown status goes to the
            // error dialog branch.
            if (response == null) {
                return ResponseStatus.Unknown.toResponse();
            }

            JSONObject responseObj = response.getJsonObject();

            // The account is saved only for a successful response with a JSON body; any other
            // response is returned unchanged for onPostExecute to classify.
            if (response.isSuccess() && responseObj != null) {
                // getJSONObject throws when "results" is missing; the catch below reports it and
                // returns a new response.
                JSONObject jsonObject = responseObj.getJSONObject("results");

                CentreHelper handler = new CentreHelper();
                if (handler.loginWithSavedAccount(email, token, jsonObject)) {
                    Policy.onLoggedIn();
                } else {
                    // When saving the account fails, the successful response is replaced by a new
                    // ApiResponse, so it is not handled as that success.
                    return new ApiResponse();
                }
            }

            return response;
        } catch (Exception ex) {
            MallcommApplication.reportError(ex);
            return new ApiResponse();
        }
    }

    @Override
    protected void onPostExecute(final ApiResponse response) {
        if (callback != null) {
            // Runs before activity.finish() below, so the fragment's isFinishing check still
            // passes and it resets its busy state.
            callback.onFinished();
        }

        switch (response.getStatus()) {
            case Success:
                AnalyticsTracker.trackLogin();
                MainActivity.launch(activity);
                // Finishes the login activity after MainActivity starts.
                activity.finish();
                break;
            case NetworkIssue:
                // The retry alert calls retryLogin, which builds a fresh task with the same email,
                // tokens, activity and callback.
                AlertCreator.showNoInternetRetryAlert(activity, this::retryLogin);
                break;
            default:
                response.showErrorDialog(activity, MallcommApplication.getStringResource(R.string.invalid_login));
                break;
        }
    }

    @Override
    protected void onCancelled() {
        // A cancelled task also clears the caller's busy state, since onPostExecute will not run.
        if (callback != null) {
            callback.onFinished();
        }
    }

    private void retryLogin(DialogInterface dialog, int which) {
        // The retry carries over both the password and SSO tokens; AsyncTask
        // cannot be run twice, so a new task is created.
        new LoginTask(email, token, alternateToken, activity, callback).execute();
    }

    public interface LoginCallback {
        void onFinished();
    }
}
