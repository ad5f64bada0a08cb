/*
 * Switches the user's primary centre, local and role selection. The new ids are written to
 * SharedPreferences and the server is told via setPrimary. On success an analytics request is made
 * and ProfileHelper switches the account. On failure the previous ids are written back and the
 * user sees either a retry alert or a status alert.
 */
package app.tasks;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import app.api.ApiEndpoints;
import app.model.UserProfile;
import app.resources.AnalyticsTracker;
import apiresponse.ApiResponse;

import com.fenvaza.mallcomm.Helpers.AlertCreator;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.MainActivity;

import java.util.Objects;

public class SettingsSaveTask extends AsyncTask<Void, Integer, ApiResponse> {
    private SharedPreferences prefs;
    private UserProfile selection;
    private UserProfile newSelection;

    public SettingsSaveTask(SharedPreferences prefs, UserProfile selection, UserProfile newSelection) {
        this.prefs = prefs;
        this.selection = selection;
        this.newSelection = newSelection;
    }

    @Override
    protected ApiResponse doInBackground(Void... voids) {
        // commit writes synchronously, which is acceptable on this worker thread, and the new ids
        // are already stored while setPrimary runs.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("centreid", newSelection.centreId);
        editor.putInt("localid", newSelection.localId);
        editor.putInt("roleid", newSelection.roleId);
        editor.commit();

        final var setPrimary = ApiEndpoints.ProfileApi.setPrimary();
        ApiResponse result = setPrimary.execute();
        if (result.isSuccess()) {
            UserProfile profile = selection;
            // The analytics URL is built from the previous selection, not the new one. The result
            // of that call does not affect the setPrimary result.
            final var url = AnalyticsTracker.buildUrl(profile.centreId, profile.localId, profile.roleId);
            JsonHttpHelper.getJsonResult(url ,false);
        }
        return result;
    }

    @Override
    protected void onPostExecute(ApiResponse result) {
        if (result.isSuccess()) {
            // switchAccount runs only after the setPrimary call has succeeded.
            ProfileHelper.getInstance().switchAccount(this, newSelection);
        } else {
            // Reset SharedPrefs..
            SharedPreferences.Editor editor = prefs.edit();
            // Restores the old selection so the stored ids match the account still in use after a
            // failed save.
            editor.putInt("centreid", selection.centreId);
            editor.putInt("localid", selection.localId);
            editor.putInt("roleid", selection.roleId);
            editor.commit();

            if (result.isNetworkIssue()) {
                MainActivity activity = MainActivity.getInstance();
                // Throws NullPointerException when no MainActivity instance exists.
                Objects.requireNonNull(activity);
                AlertCreator.showNoInternetCancelRetryAlert(activity, new AlertCreator.CancelRetryCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onRetry() {
                        // Retry starts a new task with the same arguments, which writes the new
                        // ids again, while cancel leaves the restored ids in place.
                        start(prefs, selection, newSelection);
                    }
                });
            } else {
                MainActivity activity = MainActivity.getInstance();
                Objects.requireNonNull(activity);
                result.showStatusAlert(activity);
            }
        }
    }

    public static void start(SharedPreferences prefs, UserProfile selection, UserProfile newSelection) {
        SettingsSaveTask saveTask = new SettingsSaveTask(prefs, selection, newSelection);
        // The thread pool executor lets this task run alongside other AsyncTasks instead of
        // waiting in the default serial queue.
        saveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
