/*
 * Finishes a login on a background thread by passing the saved email and password, plus the
 * "results" object of an earlier login response, to the centre helper. onPreExecute shows a login
 * status on the main activity. onPostExecute then either stops refreshing and notifies the
 * callback, or logs out.
 */
package app.tasks;

import android.os.AsyncTask;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.ProfilePrefs;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;

import app.resources.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginTask  extends AsyncTask<String, Void, Boolean> {

	public interface LoginCallback {
		void onLoggedIn();
	}

	private JSONObject loginResponse;
	private LoginCallback loginCallback;

	LoginTask(JSONObject response, LoginCallback callback) {
		loginResponse = response;
		loginCallback = callback;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		Logger.log("STARTING", "Start login");
		Logger.log("LoginTask", "start");
		try {
			ProfilePrefs pp = ProfilePrefs.getInstance();
			if (loginResponse.has("results")) {
				return new CentreHelper().loginWithSavedAccount(
						pp.getEmail(), pp.getPassword(),
						loginResponse.getJSONObject("results"));
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		// Null, returned when the response has no results or can't be parsed, makes onPostExecute
		// do nothing, unlike false, which logs out.
		return null;
	}

	@Override
	protected void onPostExecute(Boolean value) {
		Logger.log("STARTING", "End login");
		Logger.log("LoginTask", "loggedIn: " + value);
		if (value != null) {
			MainActivity main = MainActivity.getInstance();
			// Without a live main activity the result is dropped and the callback is not called.
			if (main != null) {
				if (value.booleanValue()) {
					main.stopRefreshing();
					if (this.loginCallback != null) {
						this.loginCallback.onLoggedIn();
					}
				} else {
					main.logoutAndFinish();
				}
			}
		}
	}

	@Override
	protected void onPreExecute() {
		BaseActivity main = MainActivity.getInstance();
		if (main != null) {
			main.showStatus(com.fenvaza.mallcomm.MallcommApplication
					.getStringResource(R.string.title_activity_login));
		}
	}
}
