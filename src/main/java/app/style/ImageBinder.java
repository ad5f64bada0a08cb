/*
 * Provides static helpers that set images, sizes, margins, padding and elevation on views. Several
 * methods are aliases that forward to another method with the same effect.
 */
package app.style;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Static binding adapters the generated bindings call for images, sizes, margins and padding.
 */
public class ImageBinder {

    public static void setImageResource(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    public static void setImage(ImageView view, int resId) {
        setImageResource(view, resId);
    }

    /**
     * A null drawable clears the image.
     */
    public static void setDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    public static void bindDrawable(ImageView view, Drawable drawable) {
        setDrawable(view, drawable);
    }

    /**
     * Skipped when the view has no layout params yet or the height is unchanged, so it does not
     * call setLayoutParams, which requests a new layout, for nothing.
     */
    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height != height) {
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    /**
     * Same checks as setHeight, for the width.
     */
    public static void setWidth(View view, int width) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.width != width) {
            lp.width = width;
            view.setLayoutParams(lp);
        }
    }

    public static void setMargin(View view, int margin) {
        // Delegates to SpacingItem with a single value meant for the horizontal margins.
        SpacingItem.setHorizontalMargin(view, margin);
    }

    public static void setMargins(View view, Rect margins) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Applied only when the params support margins; otherwise the call does nothing, as it
        // does for a null Rect.
        if (margins != null && lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMargins(margins.left, margins.top, margins.right, margins.bottom);
            view.setLayoutParams(lp);
        }
    }

    public static void setPadding(View view, Rect padding) {
        // A null Rect leaves the current padding as it is.
        if (padding != null) {
            view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }
    }

    public static void bindPadding(View view, Rect padding) {
        setPadding(view, padding);
    }

    public static void setBackgroundInsets(View view, Rect insets) {
        // The insets are applied as plain padding.
        setPadding(view, insets);
    }

    /** Sets the elevation (in px) of the view. */
    public static void bindTitle(View view, int elevation) {
        view.setElevation(elevation);
    }
}
