/*
 * Holds an immutable width and height, built either from two integers or from the "width" and
 * "height" keys of a JSON node.
 */
package app.imagesize;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONObject;

public class Dimensions {
    public final int width;
    public final int height;

    public Dimensions(JSONObject node) {
        this(JsonHttpHelper.optIntOrZero(node, "width"), JsonHttpHelper.optIntOrZero(node, "height"));
    }

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
