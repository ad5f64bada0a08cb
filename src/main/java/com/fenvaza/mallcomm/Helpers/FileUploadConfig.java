package com.fenvaza.mallcomm.Helpers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import imageupload.UploadPolicy;
import imageupload.UploadSettings;

/**
 * Attachment request of a web plugin (JavascriptBridge.chooseAttachment): the script callback to
 * answer, the plugin's own attributes to hand back, and what may be picked.
 */
public class FileUploadConfig {
    private final String callbackName;
    private final JSONObject pluginAttributes;
    private final List<String> types = new ArrayList<>();
    private final UploadPolicy policy;

    public FileUploadConfig(JSONObject json) {
        callbackName = json.optString("callback", "onAttachmentChosen");
        pluginAttributes = json.optJSONObject("pluginAttributes");
        JSONArray array = json.optJSONArray("types");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                types.add(array.optString(i));
            }
        }
        policy = new UploadPolicy(json.optInt("uploadCount", 0), json.optInt("uploadLimit", 1),
                json.optBoolean("multiple", false), json.optBoolean("strict", false), json.optBoolean("camera", true));
    }

    public String getCallbackName() {
        return callbackName;
    }

    public JSONObject getPluginAttributes() {
        return pluginAttributes;
    }

    public UploadSettings toUploadSettings() {
        return new UploadSettings(types, policy);
    }
}
