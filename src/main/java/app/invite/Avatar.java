/*
 * Holds avatar display data: a timestamp, background and text colours, a profile image URL and a
 * name. readJson overwrites the four JSON-backed fields in place and returns the same object for
 * chaining. The name never comes from JSON and is set only through setName or the copy
 * constructor, which copies all five fields.
 */
package app.invite;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONObject;

public class Avatar {
    private long timestamp = 0;
    /**
     * A fresh avatar starts at -1, while readJson falls back to opaque black when "avatar_colour"
     * is missing.
     */
    private int avatarColour = -1;
    /**
     * A fresh avatar starts with opaque black text, but readJson falls back to opaque white, so a
     * parsed avatar and a new one can differ.
     */
    private int avatarTextColour = 0xff000000;
    private String profileUrl = "";
    private String name = "";

    public Avatar() {
    }

    /**
     * A null json leaves every field at its current value.
     */
    public Avatar readJson(JSONObject json) {
        if (json != null) {
            timestamp = JsonHttpHelper.optLongParsed(json, "timestamp");
            avatarColour = JsonHttpHelper.optColorOrDefault(json, "avatar_colour", 0xff000000);
            avatarTextColour = JsonHttpHelper.optColorOrDefault(json, "avatar_text_colour", 0xffffffff);
            profileUrl = JsonHttpHelper.optStringOrEmpty(json, "profile_url");
        }
        return this;
    }

    public Avatar(Avatar src) {
        timestamp = src.timestamp;
        avatarColour = src.avatarColour;
        avatarTextColour = src.avatarTextColour;
        profileUrl = src.profileUrl;
        name = src.name;
    }

    public static Avatar fromJson(JSONObject jsonObject) {
        Avatar avatar = new Avatar();
        avatar.readJson(jsonObject);
        return avatar;
    }

    public int getAvatarColour() {
        return avatarColour;
    }

    public String getName() {
        return name;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public int getAvatarTextColour() {
        return avatarTextColour;
    }

    public void setName(String name) {
        this.name = name;
    }
}
