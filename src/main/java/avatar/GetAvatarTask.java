/*
 * Loads the signed-in profile's avatar on a background thread and hands it to an AvatarView.
 * doInBackground reads the JSON file cache for the profile id. If a fetch for that id ran within
 * the last 20 minutes in this process, it returns the cached data. Otherwise it records the time,
 * calls the avatar API, writes the result to the file cache and downloads the profile image.
 * onPostExecute then fills the view with the avatar data, the session's initials and the stored
 * image file.
 */
package avatar;

import android.net.Uri;
import android.os.AsyncTask;

import app.api.ApiEndpoints;
import app.invite.Avatar;
import apiresponse.ApiResponse;
import com.fenvaza.mallcomm.Helpers.JsonFileCache;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.views.AvatarView;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class GetAvatarTask extends AsyncTask<String, Integer, Avatar>
{
    private static final int CACHE_TIMEOUT = 20 * 60 * 1000; // 20 mins
    private AvatarView avatarView;
    private ProfileHelper session;
    /**
     * Maps account id to the time of the last network fetch. It is held only in memory, so after a
     * restart the first load always calls the API even when the file cache has data.
     */
    private static final HashMap<Integer, Long> avatarTimestamps = new HashMap<>();

    private GetAvatarTask(AvatarView avatarView)
    {
        this.avatarView = avatarView;
        session = ProfileHelper.getInstance();
    }

    public static void clearCacheEntry(int accountId) {
        // Takes the same lock as doInBackground, so it waits for any running fetch to finish
        // before forgetting the timestamp.
        synchronized (avatarTimestamps) {
            avatarTimestamps.remove(accountId);
        }
    }

    @Override
    protected Avatar doInBackground(String... passing)
    {
        Avatar avatar = new Avatar();
        // The whole lookup and fetch runs under the map's lock, so concurrent tasks run one after
        // another and a later task sees the timestamp an earlier one stored.
        synchronized (avatarTimestamps)
        {
            try
            {
                JsonFileCache.JsonFileName jsonFileName = JsonFileCache.JsonFileName.AVATAR;
                JSONObject cached = JsonFileCache.readJson(jsonFileName, String.valueOf(session.profile.id));
                avatar.readJson(cached);
                long timestamp = System.currentTimeMillis();
                if (cached != null) {
                    Long lastRun = avatarTimestamps.get(session.profile.id);
                    if (lastRun != null) {
                        // Example: a fetch 5 minutes ago gives a diff of 300000 ms, which is under
                        // the 1200000 ms timeout, so the cache is used.
                        long diff = timestamp - lastRun;
                        if (diff < CACHE_TIMEOUT) {
                            Logger.log("GetAvatarTask", "use cache, time since last run: " + (diff / 1000) + " seconds");
                            return parseCached(cached);
                        }
                    }
                }

                // Recorded before the call, so a failed request still counts as a run: when a
                // cache file exists, the next 20 minutes use it instead of retrying.
                avatarTimestamps.put(session.profile.id, timestamp);
                Logger.log("GetAvatarTask", "timestamp: " + 0L);

                ApiResponse response = ApiEndpoints.AvatarApi.getAvatar(0L).execute();
                if (response.isSuccess()) {
                    JSONObject result = response.getResultObject();
                    Logger.log("GetAvatarTask", "response.isSuccess()");
                    avatar.readJson(result);
                    Logger.log("GetAvatarTask", "save to cache");
                    JsonFileCache.writeJson(jsonFileName, result, String.valueOf(session.profile.id));
                    session.downloadAvatar(avatar.getProfileUrl());
                } else if (!response.isNetworkIssue()) {
                    MallcommApplication.reportIssue("Avatar", "Failed to get Avatar: " + (response.getJsonObject() != null ? response.getJsonObject().toString() : "(null)"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                MallcommApplication.reportError(e);
            }
        }
        return avatar;
    }

    @Override
    public void onPostExecute(Avatar avatar)
    {
        // Without a view there is nothing to update, and clearRefreshPending is skipped as well.
        if(avatarView == null)
            return;
        try
        {
            avatar.setName(session.getInitials());
            avatarView.setAvatarData(avatar);
            File file = session.getAvatarFile();
            if (file != null) {
                Uri uri = Uri.fromFile(file);
                avatarView.setImage(uri);
            } else {
                avatarView.clearImage();
            }
        } catch (Exception e) {
            e.printStackTrace();
            MallcommApplication.reportError(e);
        }
        avatarView.clearRefreshPending();
    }

    public static void start(AvatarView avatarView)
    {
        // We will save the image to storage, so fetch most recent version in background
        (new GetAvatarTask(avatarView)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private Avatar parseCached(JSONObject cached) {
        if(cached != null) {
            return Avatar.fromJson(cached);
        }
        return null;
    }
}
