/*
 * Static helpers that read colors, dimensions, drawables and text appearances from a TypedArray,
 * plus checks of the configured font scale. The color and drawable loaders try an
 * AppCompatResources lookup by resource id first and fall back to the array's own getter when the
 * attribute is missing, is not a resource reference, or the lookup returns null.
 */
package app.resources3;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.appcompat.widget.TintTypedArray;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.material.resources.TextAppearance;

public class ResourceUtils {
    /**
     * An inline color value has resource id 0, so it skips the AppCompatResources lookup and is
     * read by getColorStateList on the array.
     */
    public static ColorStateList loadColorStateList(
            Context ctx, TypedArray attrs, int i) {
        if(attrs.hasValue(i)) {
            final int colorId = attrs.getResourceId(i, 0);
            if(colorId != 0) {
                final ColorStateList clr = AppCompatResources.getColorStateList(ctx, colorId);
                if(clr != null)
                    return clr;
            }
        }
        return attrs.getColorStateList(i);
    }

    /**
     * Same lookup order as loadColorStateList, but reads from a TintTypedArray.
     */
    public static ColorStateList loadColorStateListCompat(
            Context ctx, TintTypedArray sca, int i) {
        if(sca.hasValue(i)) {
            final int colorId = sca.getResourceId(i, 0);
            if(colorId != 0) {
                final ColorStateList clr = AppCompatResources.getColorStateList(ctx, colorId);
                if(clr != null)
                    return clr;
            }
        }
        return sca.getColorStateList(i);
    }

    public static int getDimensionPixelSize(Context ctx, TypedArray attrs, int i, int defaultVal) {
        final TypedValue tv = new TypedValue();
        // A theme attribute reference is resolved against the current theme
        if(attrs.getValue(i, tv) && tv.type == TypedValue.TYPE_ATTRIBUTE) {
            // tv.data holds the id of the referenced attribute, and the one-element array puts its
            // resolved value at index 0 of tmpAttrs.
            final TypedArray tmpAttrs = ctx.getTheme().obtainStyledAttributes(new int[]{tv.data});
            final int result = tmpAttrs.getDimensionPixelSize(0, defaultVal);
            // result already holds the copied value, so the temporary array can be recycled before
            // returning.
            tmpAttrs.recycle();
            return result;
        }

        return attrs.getDimensionPixelSize(i, defaultVal);
    }

    public static Drawable loadDrawable(Context ctx, TypedArray attrs, int i) {
        if(attrs.hasValue(i)) {
            final int drawableId = attrs.getResourceId(i, 0);
            if(drawableId != 0) {
                final Drawable dr = AppCompatResources.getDrawable(ctx, drawableId);
                if(dr != null) {
                    return dr;
                }
            }
        }
        return attrs.getDrawable(i);
    }

    /**
     * Returns null when the attribute is absent or has no resource id, so callers must null-check.
     */
    public static TextAppearance loadResourceHolder(Context ctx, TypedArray attrs, int i) {
        if(attrs.hasValue(i)) {
            int resId = attrs.getResourceId(i, 0);
            if(resId != 0) return new TextAppearance(ctx, resId);
        }
        return null;
    }

    /**
     * Returns the index itself when the attribute is set, so it can be passed on as an index;
     * otherwise it returns defaultVal.
     */
    static int getIndexIfPresent(TypedArray attrs, int i, int defaultVal) {
        if(attrs.hasValue(i))
            return i;
        else
            return defaultVal;
    }

    public static boolean isLargeFontScale(Context ctx) {
        // Example: fontScale 1.3 counts as large and 1.29 does not; any scale of 2.0 or more is
        // both large and extra large.
        return ctx.getResources().getConfiguration().fontScale >= 1.3f;
    }

    public static boolean isExtraLargeFontScale(Context ctx) {
        return ctx.getResources().getConfiguration().fontScale >= 2f;
    }
}
