package app.resources3;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;

import androidx.core.math.MathUtils;

public class FontWeightUtils {

    /**
     * Applies the system font weight adjustment to a Typeface
     * @param cfg Configuration instance
     * @param typeFace Typeface instance to modify, or null
     * @return A typeface with the font weight adjustment applied, or null if it can't be adjusted
     */
    public static Typeface applyFontWeightAdjustment(Configuration cfg, Typeface typeFace) {
        // fontWeightAdjustment exists only from API 31, and Integer.MAX_VALUE marks it undefined.
        // A zero adjustment changes nothing, so null is returned and callers keep their own
        // typeface.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && cfg.fontWeightAdjustment != Integer.MAX_VALUE
                && cfg.fontWeightAdjustment != 0
                && typeFace != null) {
            // Clamped to 1..1000, the weight range Typeface accepts. For example, 900 + 300 = 1200
            // becomes 1000. Italic is kept.
            return Typeface.create(
                    typeFace,
                    MathUtils.clamp(
                            typeFace.getWeight() + cfg.fontWeightAdjustment, 1, 1000
                    ),
                    typeFace.isItalic());
        } else {
            return null;
        }
    }

    /**
     * Applies the font weight adjustment based on the context
     * @param ctx Context instance
     * @param typeFace Typeface instance to modify, or null
     * @return A typeface with the font weight adjustment applied, or null if it can't be adjusted
     */
    public static Typeface applyContextFontWeight(Context ctx, Typeface typeFace) {
        return applyFontWeightAdjustment(ctx.getResources().getConfiguration(), typeFace);
    }

}
