package com.fenvaza.mallcomm.Helpers;

import org.json.JSONObject;

import imageupload.AvatarResult;

/**
 * One picked attachment as the web plugin receives it: file details, the data as a data URI, and
 * the error name when the pick failed or was cancelled (result null).
 */
public class UploadResult {
    private final AvatarResult result;

    public UploadResult(AvatarResult result) {
        this.result = result;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // A null result (a cancelled pick) gives an empty object with none of these keys.
        if (result != null) {
            JsonPutHelper.putString(json, "name", result.name);
            JsonPutHelper.putString(json, "mimeType", result.mimeType);
            // The size is the length of the data that was read.
            JsonPutHelper.putInt(json, "size", result.getDataLength());
            JsonPutHelper.putInt(json, "index", result.index);
            JsonPutHelper.putInt(json, "total", result.total);
        }
        return json;
    }

    /** The file data as a data URI, or null without data. */
    public String getMessage() {
        return result != null && result.data != null ? result.toDataUri() : null;
    }

    public String getErrorName() {
        // A missing result is the cancelled case. A result without an error gives null, which
        // means success.
        if (result == null) {
            return "Cancelled";
        }
        return result.error != null ? result.error.getMessage() : null;
    }
}
