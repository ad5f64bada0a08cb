package app.links;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Split up a URL into its component parts for easy access.
 */
public class ParsedUrl {

    /**
     * Instantiate a ParsedUrl with the given url. Handles embedded scheme if present.
     */
    public ParsedUrl(String url) {
        int index;
        this.path = "";
        this.scheme = "";
        this.params = new ArrayList<>();
        this.paramMap = new HashMap<>();
        String leftOverParams = "";

        // Look for and extract embedded scheme, if present.
        if ((index = url.indexOf("://")) >= 0) {
            this.scheme = url.substring(0, index);
            url = url.substring(index + 3);
        }

        // Look for and separate embedded params, if present.
        if ((index = url.indexOf("?")) >= 0) {
            this.path = url.substring(0, index);
            // An empty path before "?" leaves segments null, so segment getters return their
            // defaults.
            this.segments = this.path.length() > 0 ? this.path.split("/") : null;
            leftOverParams = url.substring(index + 1);
        } else if (url.contains("/")) {
            this.path = url;
            this.segments = this.path.split("/");
        } else {
            // no path
            this.path = "";
            this.segments = null;
            leftOverParams = url;
        }

        // Process any extra parameters
        for (String kv : leftOverParams.split("&")) {
            if (kv.contains("=")) {
                // Split at the first "=" only, so "k=" yields an empty value and is skipped; "k=a=b"
                // keeps "a=b" as the value.
                String[] split = kv.split("=", 2);
                if (split.length >= 2) {
                    String key = split[0];
                    String value = split[1];
                    // Empty keys or values are ignored; values are kept as strings, never decoded
                    // or converted to integers.
                    if (key.length() > 0 && value.length() > 0) {
                        this.putString(key, value);
                    }
                }
            }
        }
    }

    /**
     * Put the given param into this url
     */
    public ParsedUrl putParam(Param param) {
        // The list keeps first-insertion order with one entry per name; a repeated name replaces
        // both the map entry and the earlier Param in the list, at its original position.
        if (!this.paramMap.containsKey(param.getName())) {
            this.params.add(param);
        } else {
            this.params.set(this.params.indexOf(this.paramMap.get(param.getName())), param);
        }
        this.paramMap.put(param.getName(), param);
        return this;
    }


    /**
     * Return the value for the given param as a boolean, or the provided default value if not found.
     */
    public boolean getBoolean(String name, boolean defaultValue) {
        Param param = this.paramMap.get(name);
        return param != null ? param.asBoolean(defaultValue) : defaultValue;
    }

    /**
     * Return the segment at the given index as an integer, or the given default value if not found.
     */
    public int getSegmentInt(int index, int defaultValue)
    {
        try {
            // A negative index is not guarded and throws ArrayIndexOutOfBoundsException, which the
            // catch here does not handle.
            return (this.segments != null && index < this.segments.length) ? Integer.parseInt(this.segments[index]) : defaultValue;
        } catch (NumberFormatException e) {
            // A non-numeric segment logs and falls back to the default.
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Convert this url to a JSON object.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // Iterates the list, not the map, so params keep their first-insertion order; for a
        // repeated name the JSON holds the latest value put.
        for (Param param: this.params) {
            try {
                json.put(param.getName(), param.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("path", this.path);
            // Params are not included in this string; use toJson for them.
            json.put("segments", this.segments);
            json.put("scheme", this.scheme);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }


    /**
     * Builds a url with no scheme, path or segments; params keep their given order, deduplicated
     * by name as in putParam.
     */
    private ParsedUrl(Param[] params) {
        this.path = "";
        this.scheme = "";
        this.params = new ArrayList<>();
        this.paramMap = new HashMap<>();
        for (Param param: params) {
            this.putParam(param);
        }
    }

    /**
     * Create a url from a set of params
     */
    public static ParsedUrl ofParams(Param... params) {
       return new ParsedUrl(params);
    }

    /**
     * Put a name=value into this url.
     */
    public ParsedUrl putString(String name, String value) {
        return this.putParam(Param.ofString(name, value));
    }

    /**
     * Return the scheme of this URL, if present
     */
    public String getScheme() {
        return this.scheme;
    }

    /**
     * Return the segment at the given index if it exists, otherwise the provided default value.
     */
    public String getSegment(int index, String defaultValue)
    {
        // As in getSegmentInt, a negative index throws instead of returning the default.
        return (this.segments != null && index < this.segments.length) ? this.segments[index] : defaultValue;
    }

    /** The path string */
    private String path;
    /** The path split up into segments */
    private String[] segments;
    /** The url scheme */
    private String scheme;
    /** Params contained in this url*/
    private final List<Param> params;
    private final Map<String,Param> paramMap;
}
