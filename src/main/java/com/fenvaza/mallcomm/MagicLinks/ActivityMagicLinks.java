/*
 * Turns an opened magic-link URI into a login. onCreate splits the last path segment of the link
 * into an id, a token and an optional region. It then shows the splash layout and starts
 * MagicLinkLoginTask on the thread pool; if any of that parsing fails, the activity simply
 * finishes. The task calls the magic-link endpoint in the background. Back on the UI thread, it
 * compares the returned ids and the link's region with the current session, then opens the main
 * screen, makes a stored account active, or clears the session and hands off to LoginTask.
 */
package com.fenvaza.mallcomm.MagicLinks;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.Helpers.ProfilePrefs;
import com.fenvaza.mallcomm.Helpers.RegionHelper;
import com.fenvaza.mallcomm.LogoutActivity;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import apiresponse.ApiResponse;
import app.api.ApiEndpoints;
import app.model.UserProfile;
import userprofile.LoginTask;
import userprofile.ProfileIds;

public class ActivityMagicLinks extends AppCompatActivity {

    public ActivityMagicLinks() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stays false unless the task was started. Any path that leaves it false, including an
        // exception caught below, finishes the activity at the end of onCreate.
        boolean good = false;
        try {
            Intent intent = getIntent();
            if (null != intent) {
                Uri uri = intent.getData();
                if (null != uri) {
                    String path = uri.getPath();
                    int lastSegment = path.lastIndexOf('/');
                    // Only the text after the last slash is used, so a path "/link/123-abc-EU"
                    // gives the parameters "123-abc-EU".
                    String parameters = path.substring(lastSegment + 1);
                    // The parameters carry the login token, so they are not logged
                    Log.d("MagicLink", "parameters received");
                    // Links without a third segment fall back to the EU region group.
                    String region = RegionHelper.RegionGroup.EU.toString();
                    // StringTokenizer drops empty tokens, so "123--abc" still gives id 123 and
                    // token abc. Fewer than two tokens makes nextToken throw
                    // NoSuchElementException, which the catch turns into finish().
                    StringTokenizer tokenizer = new StringTokenizer(parameters, "-");
                    String id = tokenizer.nextToken();
                    String token = tokenizer.nextToken();
                    if (tokenizer.hasMoreTokens()) {
                        region = tokenizer.nextToken();
                    }
                    Logger.debug("MagicLink", "id: " + id);
                    Logger.debug("MagicLink", "token: ***");
                    Logger.debug("MagicLink", "region: " + region);

                    MagicLinkLoginTask loginTask = new MagicLinkLoginTask(id, token, region);
                    // Runs on the shared thread pool rather than the serial default executor, so
                    // it does not queue behind other AsyncTasks.
                    loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    good = true;
                    // The splash layout stays on screen while the login call is in flight;
                    // onPostExecute later finishes the activity or launches the next screen.
                    setContentView(R.layout.activity_splash);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (good == false) {
            finish();
        }
    }

    /**
     * Carries the link's id, token and region from onCreate to the login call. It also keeps the
     * resolved country code so onPostExecute can compare it with the region the app is currently
     * using.
     */
    public class MagicLinkLoginTask extends AsyncTask<String, Void, ApiResponse> {

        private String linkId;
        private String loginToken;
        private String region;
        private RegionHelper.CountryCode serverConfig;

        MagicLinkLoginTask(String id, String token, String region) {
            this.linkId = id;
            this.loginToken = token;
            this.region = region;
            // Maps the region text to a region group and then to its country code. This is the
            // value later compared with, and written into, RegionHelper.
            this.serverConfig = RegionHelper.RegionGroup.fromString(region).getCountry();
        }

        /**
         * Hands the parsed ids to LoginTask with this activity as its context; unlike the other
         * branches, it does not call finish() itself.
         */
        private void switchToAccount(ProfileIds ids) {
            LoginTask task = new LoginTask(ActivityMagicLinks.this, ids);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        @Override
        protected void onPreExecute() {
            Logger.debug("MagicLinkLoginTask", "onPreExecute()");
        }

        @Override
        protected ApiResponse doInBackground(String... params) {
            Logger.debug("MagicLinkLoginTask", "doInBackground()");
            // Runs the blocking magic-link request with the link id and token; the raw response
            // goes to onPostExecute on the UI thread.
            return ApiEndpoints.magicLinkLogin(linkId, loginToken).execute();
        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            Logger.debug("MagicLinkLoginTask", "onPostExecute()");
            try {
                if (response.isSuccess() && null != response.getJsonObject()) {
                    JSONObject results = null;
                    // get throws JSONException when "results" is missing, which the catch at the
                    // end reports and turns into finish().
                    Object obj = response.getJsonObject().get("results");
                    // The server may send either a list of accounts or one account object. Only
                    // the first list entry is used, and an empty list leaves results null.
                    if (obj instanceof JSONArray) {
                        JSONArray accounts = (JSONArray)obj;
                        if (accounts.length() > 0) {
                            results = accounts.getJSONObject(0);
                        }
                    } else {
                        results = (JSONObject) obj;
                    }
                    // Parse the response
                    ProfileIds ids = ProfileIds.parse(results);
                    // Links whose ids do not validate end here, without any alert.
                    if (!ids.isValid()) {
                        finish();
                        return;
                    }

                    // Check if we're logged in
                    ProfilePrefs profilePrefs = ProfilePrefs.getInstance();
                    if (profilePrefs.isLoggedIn()) {
                        ProfileHelper profileHelper = ProfileHelper.getInstance();
                        UserProfile profile = ProfileHelper.getInstance().activeAccount;
                        // The current profile id and the active account's local, role and centre
                        // ids are snapshotted so the link's ids can be compared field by field
                        // below.
                        int prevProfileId = profileHelper.profile.id;
                        int prevAccountLocalId = profile.localId;
                        int prevAccountRoleId = profile.roleId;
                        int prevAccountCentreId = profile.centreId;

                        // Region match is decided by country code: the link's resolved code
                        // against the one the app currently uses.
                        if (RegionHelper.getInstance().getCountryCode() == serverConfig) {
                            // Same region
                            if (ids.profileId == prevProfileId) {
                                // Same profile ID, then check if we're logged into the same centre
                                if (prevAccountLocalId == ids.localId &&
                                        prevAccountRoleId == ids.roleId &&
                                        ids.centreId == prevAccountCentreId) {
                                    // We're already logged into the right account so go to main page
                                    MainActivity.launch(ActivityMagicLinks.this);
                                    finish();
                                } else {
                                    // Same profile but a different account, switch to it
                                    UserProfile newAccount = profileHelper.findAccountById(ids.localId);
                                    if (newAccount != null) {
                                        profileHelper.saveAccount(newAccount);
                                        finish();
                                    } else {
                                        switchToAccount(ids);
                                    }
                                }
                            } else {
                                // Different profile, then logout and login
                                LogoutActivity.clearSession();
                                switchToAccount(ids);
                            }
                        } else {
                            // Different region
                            // We need to log out first
                            LogoutActivity.clearSession();
                            // Then switch to the new region
                            RegionHelper.getInstance().setCountryCode(serverConfig);
                            switchToAccount(ids);
                        }
                    } else {
                        // We're not logged in, switch to the new region
                        RegionHelper.getInstance().setCountryCode(serverConfig);
                        switchToAccount(ids);
                    }
                } else if (!response.isSuccess()) {
                    response.showStatusAlert(ActivityMagicLinks.this);
                    finish();
                } else {
                    response.showStatusAlert(ActivityMagicLinks.this);
                    finish();
                }
            } catch (JSONException e) {
                MallcommApplication.reportError(e);
                finish();
            }
        }
    }
}
