/*
 * Uploads a new avatar image, or an empty one to clear it, as a Volley form POST to the profile
 * avatar endpoint. sendAvatar splits the built API URL into its base and its data query value,
 * then sends both with the base64 image. On success the account's GetAvatarTask timestamp is
 * dropped, so the next avatar load fetches from the API instead of using the 20-minute cache.
 */
package avatar;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import app.tasks.RequestQueueManager;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.Hashtable;
import java.util.Map;

import com.android.volley.toolbox.StringRequest;

public class SetAvatarTask
{
    Context context;

    public SetAvatarTask(Context context) {
        this.context = context;
    }

    private static void onAvatarSet(String response)
    {
        Logger.log("SetAvatarTask", "onResponse: " + response);
        // clear cache entry
        GetAvatarTask.clearCacheEntry(ProfileHelper.getInstance().profile.id);
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().pauseMediaFragments();
        }
    }

    private static void onAvatarSetError(VolleyError error)
    {
        Logger.log("SetAvatarTask", "onErrorResponse: " + error.getMessage());
        MallcommApplication.reportIssue("Avatar", "Failed to set Avatar: " + error.getMessage());
    }

    private void sendAvatar(String encodedImage)
    {
        try
        {
            CentreHelper helper = new CentreHelper(context);
            String url = helper.buildDefaultApiUrl("profile/avatar/set");

            String baseUrl, encodedData;
            // Splits "X?data=Y" into the base "X" and the URL-decoded Y, which is resent as a form
            // field. Without "?data=", indexOf gives -1, startIndex becomes 5 and substring(0, -1)
            // throws. The catch below only prints that error, so no request is sent and neither
            // callback runs.
            int startIndex = url.indexOf("?data=") + 6;
            baseUrl = url.substring(0, startIndex - 6);
            encodedData = CentreHelper.urlDecode(url.substring(startIndex));

            StringRequest l = new StringRequest(Request.Method.POST, baseUrl,
                response -> onAvatarSet(response),
                error -> onAvatarSetError(error)
            )
            {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new Hashtable<>();
                    params.put("data", encodedData);
                    params.put("extension", "png");
                    params.put("image_base64", encodedImage);
                    return params;
                }
            };
            RequestQueueManager.getInstance(context).addToRequestQueue(l);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearAvatar(Context context)
    {
        // Send an empty avatar to the servers
        SetAvatarTask task = new SetAvatarTask(context);
        task.sendAvatar("");
    }

    public static void setAvatar(Context context, String encoded)
    {
        // Send local avatar to servers
        SetAvatarTask task = new SetAvatarTask(context);
        task.sendAvatar(encoded);
    }
}
