/*
 * Image view with two states, each with its own drawable resource and tint, plus an optional
 * content description per state. Each setter that changes the state, a tint, or the drawable of
 * the shown state calls updateDrawable. updateDrawable picks the resource and tint for the current
 * state and reuses a tinted drawable from a static cache keyed first by resource and then by tint.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvaza.mallcomm.Helpers.DrawableHelper;

import app.resources.AttrIdTable;

public class ToggleImageView extends AppCompatImageView {
    int normalDrawableRes = 0;
    int toggledDrawableRes = 0;
    int normalTint = 0;
    int toggledTint = 0;
    private boolean toggled = false;
    /**
     * Read as a dimension; the first layout with a positive value passes it to
     * DrawableImageView.expandTouchArea and then zeroes it, so it is applied once.
     */
    int pendingTint = 0;
    private boolean useDescriptions = false;
    private String toggledDescription;
    private String normalDescription;
    

    public ToggleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray attrArray = context.obtainStyledAttributes(attrs, AttrIdTable.TOGGLE_IMAGE_VIEW);
            normalDrawableRes = attrArray.getResourceId(4, normalDrawableRes);
            toggledDrawableRes = attrArray.getResourceId(6, toggledDrawableRes);
            normalTint = attrArray.getColor(5, normalTint);
            toggledTint = attrArray.getColor(7, toggledTint);
            toggled = attrArray.getBoolean(8, toggled);
            pendingTint = (int)attrArray.getDimension(3, 0);
            useDescriptions = attrArray.getBoolean(1, false);
            toggledDescription = attrArray.getString(2);
            normalDescription = attrArray.getString(0);
            attrArray.recycle();
        }
        // Also runs without attributes, so every instance starts with a drawable for resource 0
        // and tint 0.
        updateDrawable();
    }

    public static void applyTint(ToggleImageView view, int tint) {
        view.setDrawableTint(tint);
    }

    public int getDrawableTint() { return normalTint; }

    public void setDrawableTint(int tint) {
        if (normalTint != tint) {
            normalTint = tint;
            updateDrawable();
        }
    }

    public static void applyToggledTint(ToggleImageView view, int tint) {
        view.setDrawableToggledTint(tint);
    }

    public int getDrawableToggledTint() { return toggledTint; }

    public void setDrawableToggledTint(int tint) {
        if (toggledTint != tint) {
            toggledTint = tint;
            updateDrawable();
        }
    }

    public static void applyToggled(ToggleImageView view, Boolean toggled) {
        // A null value counts as not toggled.
        view.setTogged(toggled != null && toggled);
    }

    public boolean getTogged() { return this.toggled; }

    /**
     * Shared by all instances; the same Drawable object is given to every view showing the same
     * resource and tint.
     */
    static private final SparseArray<SparseArray<Drawable>> drawableCache = new SparseArray<SparseArray<Drawable>>();

    void updateDrawable() {
        // A toggled tint of 0 falls back to the normal tint and keeps that copy. For example,
        // normal 0xFF00FF00 with toggled 0 makes toggled 0xFF00FF00, and later normal tint changes
        // do not alter it.
        if (toggledTint == 0) toggledTint = normalTint;

        int drawRes = toggled ? toggledDrawableRes : normalDrawableRes;
        SparseArray<Drawable> cache = drawableCache.get(drawRes);
        if (cache == null) {
            cache = new SparseArray<Drawable>();
            drawableCache.put(drawRes, cache);
        }
        int tint = toggled ? toggledTint : normalTint;
        // A miss loads and tints the resource once; later views with the same resource and tint
        // reuse that drawable.
        Drawable drawable = cache.get(tint);
        if (drawable == null) {
            drawable = DrawableHelper.getDrawable(drawRes);
            drawable = DrawableHelper.tint(drawable, tint);
            cache.put(tint, drawable);
        }
        setImageDrawable(drawable);
        if (useDescriptions) {
            setContentDescription((toggled ? toggledDescription : normalDescription));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Waits for layout, when the view's bounds are known.
        if (pendingTint > 0) {
            DrawableImageView.expandTouchArea(this, pendingTint);
            pendingTint = 0;
        }
    }

    public void setDrawableNormal(int drawRes) {
        normalDrawableRes = drawRes;
        // Only the shown state's drawable is refreshed at once; the other resource takes effect at
        // the next toggle.
        if (!toggled) {
            updateDrawable();
        }
    }

    public void setDrawableToggled(int drawRes) {
        toggledDrawableRes = drawRes;
        if (toggled) {
            updateDrawable();
        }
    }

    public void setTogged(boolean tog) {
        if (toggled != tog) {
            toggled = tog;
            updateDrawable();
        }
    }
}
