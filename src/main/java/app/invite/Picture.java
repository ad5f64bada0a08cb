/*
 * Holds an image URL and a thumbnail URL read from "src" and "src_thumb", both trimmed and
 * defaulting to "". EMPTY is a shared instance with both strings empty, and the final fields keep
 * every instance fixed after construction.
 */
package app.invite;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONObject;

public class Picture {
    public static final Picture EMPTY = new Picture();

    private final String src;
    private final String srcThumb;

    private Picture() {
        this.src = "";
        this.srcThumb = "";
    }

    public Picture(JSONObject json) {
        this.src = JsonHttpHelper.optTrimmedString(json, "src", "");
        this.srcThumb = JsonHttpHelper.optTrimmedString(json, "src_thumb", "");
    }

    public String getSrc() {
        return src;
    }

    public boolean hasSrc() {
        // Trims again, so a source made only of whitespace counts as absent.
        return src.trim().length() > 0;
    }
}
