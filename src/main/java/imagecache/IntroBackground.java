/*
 * Builds the image cache for the intro background from an API response: on success it reads the
 * upload's source URL and upload timestamp, creates a cache under a fixed key and registers it so
 * it can be found by that key; otherwise the cache is null.
 */
package imagecache;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONObject;

import apiresponse.ApiResponse;

public class IntroBackground {
    private final RemoteImageCache cache;

    public IntroBackground(ApiResponse<IntroBackground> apiResponse) {
        if (apiResponse.isSuccess() && apiResponse.getResultObject() != null) {
            JSONObject object = JsonHttpHelper.optJsonObject(apiResponse.getResultObject(), "intro_background_upload");
            String src = JsonHttpHelper.optStringOrEmpty(object, "src");
            long timestamp = JsonHttpHelper.optLongParsed(object, "uploaded_timestamp");
            cache = new RemoteImageCache("introBackground", src, timestamp);
            cache.register();
        } else {
            cache = null;
        }
    }

    public RemoteImageCache getCache() {
        return cache;
    }
}
