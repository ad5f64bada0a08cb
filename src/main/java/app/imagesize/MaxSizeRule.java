/*
 * Describes a maximum size and what to do when an image is larger. The JSON constructor reads the
 * action from the "method" key and falls back to error, while both integer constructors always
 * choose resize.
 */
package app.imagesize;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONObject;

public class MaxSizeRule extends Dimensions {
    public enum OverflowAction {
        resize,
        error
    }

    public final OverflowAction action;

    public MaxSizeRule(JSONObject node) {
        super(node);
        action = JsonHttpHelper.optEnum(node, "method", OverflowAction.error);
    }

    public MaxSizeRule(int width, int height) {
        super(width, height);
        action = OverflowAction.resize;
    }

    public MaxSizeRule(int max) {
        this(max, max);
    }

    /**
     * A size exceeds the rule if either side is strictly larger, and an equal side passes.
     * Example: with a 1000x800 limit, 1000x801 exceeds.
     */
    public boolean exceeds(Dimensions size) {
        return size.width > width || size.height > height;
    }
}
