/*
 * Fetches JSON from the first URL passed to execute and, when built with refreshAfter, triggers a
 * badge fetch afterwards. The progress and post-execute hooks are empty, so the result can only be
 * reached through the task's get methods.
 */
package app.tasks;

import android.os.AsyncTask;

import app.badge.BadgeManager;

import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.Helpers.Logger;

import org.json.JSONObject;

public class JsonFetchTask extends AsyncTask<String, Integer, JSONObject> {

    private boolean refreshAfter = false;

    public JsonFetchTask(boolean refreshAfter) {
        this.refreshAfter = refreshAfter;
    }

    public JsonFetchTask() {
        this.refreshAfter = false;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
    }

    @Override
    protected void onPostExecute(JSONObject json) {
    }

    @Override
    protected JSONObject doInBackground(String... urlList) {
        JSONObject result = new JSONObject();

        try {
            result = JsonHttpHelper.getJson(urlList[0]);
            // This is reached only when getJson did not throw, so a failed fetch never refreshes
            // badges.
            if (refreshAfter) {
                BadgeManager.fetch();
            }
        } catch (Exception e) {
            // After a failure, the empty JSONObject created above is returned instead of null.
            CentreHelper.logStackTrace(e, Thread.currentThread().getStackTrace()[2]);
            Logger.log("ZEPHYR", "URL:" + urlList[0]);
        }

        return result;
    }
}
