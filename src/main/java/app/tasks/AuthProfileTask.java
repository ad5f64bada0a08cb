/*
 * Checks the stored login against the server off the main thread, then routes the outcome on the
 * main thread. doInBackground loads the profile only when ProfilePrefs reports a login, and
 * otherwise produces an Unknown status that ends in logout. onPostExecute hands a successful JSON
 * result to LoginTask with the same callback, re-requests user data on a network issue, and on a
 * login timeout either asks SsoManager whether the user signs in by SSO or logs out.
 * LoginDialogListener reads the callback field, so a retried authentication keeps reporting to the
 * same caller.
 */
package app.tasks;

import android.os.AsyncTask;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.Helpers.ProfilePrefs;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;

import apiresponse.ApiResponse;
import apiresponse.ResponseStatus;
import app.api.ApiEndpoints;
import app.model2.AccountsResponse;
import sso.SsoLoginActivity;
import sso.SsoManager;
import sso.SsoUserInfo;

/*
    1. Authenticates the user by loading the JSON response
    2. Fetches SSO (Single Sign On) Data if it was a login time out.
 */
public class AuthProfileTask extends AsyncTask<String, Void, ApiResponse<AccountsResponse>> {

    LoginTask.LoginCallback callback;

    public AuthProfileTask(LoginTask.LoginCallback callback) {
        this.callback = callback;
    }

    /**
     * Runs once the SSO check completes. An SSO user is sent to the SSO login screen with a
     * listener that can rerun this authentication, and anyone else is logged out.
     */
    private void retryLogin(MainActivity activity, String email, ApiResponse profile) {
        if (SsoUserInfo.isSsoUserResult(profile)) {
            SsoLoginActivity.start(activity, email, new LoginDialogListener(this, email, activity));
        } else {
            Logger.log("AuthProfile", "LoginTimeOut");
            activity.logoutAndFinish();
        }
    }

	@Override
	protected ApiResponse<AccountsResponse> doInBackground(String... unused) {
		Logger.log("AuthProfileTask", "doInBackground()");

        if (ProfilePrefs.getInstance().isLoggedIn()) {
            CentreHelper.ensureDeviceId();
            // The call executes synchronously here, which is allowed because doInBackground runs
            // on a worker thread.
            final var call = ApiEndpoints.ProfileApi.getProfile();
            return call.execute();

        }

        return ResponseStatus.Unknown.toResponse();
    }

    @Override
	protected void onPostExecute(ApiResponse result) {
		Logger.log("AuthProfileTask", "onPostExecute()");

		var activity = MainActivity.getInstance();

		// Without a live MainActivity the result is dropped and nothing else happens.
		if (activity != null) {

			switch (result.getStatus()) {
				case Success: {
                    Logger.log("AuthProfile", "Success");
                    new LoginTask(result.getJsonObject(), callback).execute();
                    break;
                }

				case NetworkIssue:
                    Logger.log("AuthProfile", "NetworkIssue");
					activity.requestUserData();
					break;

				case LoginTimeOut: {
                    // Check for SSO users here!
                    SsoManager sso = SsoManager.getInstance();
                    if (sso.isSsoEnabled()) {
                        // The profile's email is checked for SSO and passed on when retrying.
                        String msg = ProfileHelper.getInstance().profile.email;
                        sso.checkSsoUser(msg).onComplete(prof -> retryLogin(activity, msg, prof));
                    } else {
                        Logger.log("AuthProfile", "LoginTimeOut");
                        result.showToast(activity);
                        activity.logoutAndFinish();
                    }
                    break;
                }

				// Covers every other status, including the Unknown status produced when no user is
				// logged in.
				default: {
                    Logger.log("AuthProfile", "Unauthorised");
                    result.showToast(activity);
                    activity.logoutAndFinish();
                }
			}
		}
	}
    @Override
	protected void onPreExecute() {
		Logger.log("AuthProfileTask", "onPreExecute()");
		var activity = MainActivity.getInstance();

		if (activity != null) {
			activity.showProgress(MallcommApplication.getStringResource(R.string.progress_text_authentication));
		}
	}
}
