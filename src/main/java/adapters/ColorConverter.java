/*
 * Static colour converters that each pass an int colour straight to the data-binding library's
 * Converters. Three names return the same ColorDrawable, and one returns a ColorStateList.
 */
package adapters;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;

import androidx.databinding.adapters.Converters;

/** Colour converters of the generated bindings: hand on to the library's Converters. */
public class ColorConverter {

    public static ColorDrawable toDrawable(int color) {
        return Converters.convertColorToDrawable(color);
    }

    public static ColorDrawable colorToDrawable(int color) {
        return Converters.convertColorToDrawable(color);
    }

    public static ColorDrawable convertColorToDrawable(int color) {
        return Converters.convertColorToDrawable(color);
    }

    /**
     * Builds a ColorStateList from the single colour, so every state uses that colour.
     */
    public static ColorStateList toColorStateList(int color) {
        return Converters.convertColorToColorStateList(color);
    }
}
