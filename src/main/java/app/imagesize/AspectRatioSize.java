/*
 * Compares the proportions of two sizes within a tolerance, using the width and height inherited
 * from Dimensions, which are read from a JSON node.
 */
package app.imagesize;

import org.json.JSONObject;

public class AspectRatioSize extends Dimensions {

    public boolean matchesAspectRatio(Dimensions otherDimensions, double decimalToleranceValue)
    {
        // For a portrait size the width/height ratios are compared, otherwise height/width, so
        // this side's ratio never exceeds 1. Example: 300x600 gives 0.5 and 200x400 also gives
        // 0.5, which matches. A 0x0 size takes the else branch, and 0.0/0.0 is NaN, which never
        // compares below the tolerance.
        if (width < height)
        {
            double actualRatio = (double)(width) / (double)(height);
            double comparisonRatio = (double)(otherDimensions.width) / (double)(otherDimensions.height);
            if ((Math.abs(actualRatio - comparisonRatio)) < decimalToleranceValue)
            {
                return true;
            }
        }
        else
        {
            double actualRatio = (double)(height) / (double)(width);
            double comparisonRatio = (double)(otherDimensions.height) / (double)(otherDimensions.width);
            if ((Math.abs(actualRatio - comparisonRatio)) < decimalToleranceValue)
            {
                return true;
            }
        }

        return false;
    }

    public boolean isDifferentRatio(Dimensions other) {
        return !matchesAspectRatio(other, 0.00001);
    }

    public AspectRatioSize(JSONObject node) {
        super(node);
    }
}
