/*
 * Describes a minimum size read from JSON, and a size falls below it when either side is strictly
 * smaller.
 */
package app.imagesize;

import org.json.JSONObject;

public class MinSizeRule extends Dimensions {

    public MinSizeRule(JSONObject node) {
        super(node);
    }

    public boolean belowMinimum(Dimensions size) {
        return size.width < width || size.height < height;
    }
}
