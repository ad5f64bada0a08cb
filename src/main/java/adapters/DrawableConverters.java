package adapters;

import android.graphics.drawable.ColorDrawable;

import androidx.databinding.adapters.Converters;

/** Drawable converters of the generated bindings: hand on to the library's Converters. */
public class DrawableConverters {

    /**
     * Same result as ColorConverter.convertColorToDrawable for the same colour int.
     */
    public static ColorDrawable convertColorToDrawable(int color) {
        return Converters.convertColorToDrawable(color);
    }
}
