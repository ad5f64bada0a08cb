/*
 * Logs the user in as a chosen profile off the UI thread. doInBackground stores the profile's ids,
 * ensures a device id, fetches the profile and hands it to CentreHelper's saved-account login.
 * onPostExecute then opens the main screen on Success, shows the response's toast for any other
 * status, or offers a retry dialog when the result is null. Null stands for both network issues
 * and exceptions.
 */
package userprofile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import app.api.ApiEndpoints;
import app.model2.AccountsResponse;
import app.resources.AnalyticsTracker;

import apiresponse.ApiResponse;

import com.fenvaza.mallcomm.Helpers.AlertCreator;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.Helpers.ProfilePrefs;
import com.fenvaza.mallcomm.MagicLinks.ActivityMagicLinks;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.Policies.Policy;

import org.json.JSONObject;

public class LoginTask extends AsyncTask<Void, Void, ApiResponse> {

    private ProfileIds profileIds;
    private ActivityMagicLinks activity;

    public LoginTask(final ActivityMagicLinks activity, final ProfileIds profileIds) {
        this.activity = activity;
        this.profileIds = profileIds;
    }

    @Override
    protected ApiResponse doInBackground(final Void... params) {
        try {
            // The centre, local and role ids go into the private "UserPrefs" file. commit writes
            // them synchronously, so they are stored before the profile request runs.
            final SharedPreferences.Editor profileEditor = MallcommApplication.getInstance().getSharedPreferences("UserPrefs", Context.MODE_PRIVATE).edit();
            profileEditor.putInt("centreid", profileIds.centreId);
            profileEditor.putInt("localid", profileIds.localId);
            profileEditor.putInt("roleid", profileIds.roleId);
            // The profile id is set on both the ProfileHelper singleton's profile and ProfilePrefs
            // before the request.
            ProfileHelper.getInstance().profile.id = profileIds.profileId;
            ProfilePrefs.getInstance().setProfileId(profileIds.profileId);
            profileEditor.commit();
            CentreHelper.ensureDeviceId();

            ApiResponse<AccountsResponse> response = ApiEndpoints.ProfileApi.getProfile().getResult();
            if (response.isSuccess() && response.getJsonObject() != null) {
                // getJSONObject throws if "results" is missing; the catch below turns that into
                // null and a retry prompt.
                JSONObject profileObject = response.getJsonObject().getJSONObject("results");
                final CentreHelper centreHelper = new CentreHelper(activity);
                // The login gets empty strings plus the profile JSON. On false the server response
                // is discarded for a new ApiResponse, whose status then decides the outcome in
                // onPostExecute.
                if (centreHelper.loginWithSavedAccount("", "", profileObject)) {
                    Policy.loadStatuses();
                } else {
                    response = new ApiResponse<>();
                }
            } else if (response.isNetworkIssue()){
                // display retry button
                return null;
            }

            return response;
        } catch (Exception e) {
            MallcommApplication.reportError(e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(ApiResponse returnedValue) {
        if (returnedValue == null) {
            // Retrying builds a new LoginTask, because an AsyncTask instance can be executed only
            // once.
            AlertCreator.showNoInternetRetryAlert(activity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    new LoginTask(activity, profileIds).execute();
                }
            });
        } else {
            // Every non-null result closes this activity. Only Success tracks the login and
            // launches the main screen first.
            switch (returnedValue.getStatus()) {
                case Success:
                    AnalyticsTracker.trackLogin();
                    MainActivity.launch(activity);
                    activity.finish();
                    break;

                default:
                    // api error
                    // display friendly error message
                    returnedValue.showToast(activity);
                    activity.finish();
                    break;
            }
        }
    }

    @Override
    protected void onCancelled() {
    }
}
