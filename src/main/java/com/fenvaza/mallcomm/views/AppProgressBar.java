/*
 * A progress bar whose visibility, progress, maximum and colour are set through static bind
 * methods that accept nullable values; null falls back to 0, GONE or transparent. Visibility uses
 * the same mapping as the other views here: null, true and false map to GONE, VISIBLE and
 * INVISIBLE.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AppProgressBar extends ProgressBar {

    private Integer colour = Color.TRANSPARENT;

    public AppProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The large maximum means a progress value set before bindMax is not clamped down by
        // ProgressBar's default maximum of 100.
        setMax(1000000);
    }

    public Boolean getVisible() {
        int visibility = getVisibility();
        return visibility == GONE
            ? null
            : (visibility == VISIBLE);
    }

    public void setVisible(Boolean visible) {
        setVisibility(visible == null ? GONE : visible ? VISIBLE : INVISIBLE);
    }

    public static void bindVisible(AppProgressBar view, Boolean visible) {
        view.setVisible(visible);
    }

    public static void bindProgress(AppProgressBar view, Integer progressPercent) {
        view.setProgress(progressPercent == null ? 0 : progressPercent);
    }

    /**
     * Progress is read before setMax and written back afterwards, and ProgressBar clamps it into
     * the new range. For example, progress 500 with a new max of 200 ends at 200, and a null max
     * gives max 0 and therefore progress 0.
     */
    public static void bindMax(AppProgressBar view, Integer maxPercent) {
        int progress = view.getProgress();
        view.setMax(maxPercent == null ? 0 : maxPercent);
        view.setProgress(progress);
    }

    /**
     * Expects a LayerDrawable with at least three layers. Layers 0 and 1 are tinted fully
     * transparent with SRC_IN, which hides them, and only layer 2 carries the colour. Any other
     * drawable makes the cast or the layer lookup throw; the exception is printed and skipped, but
     * the stored colour is still updated.
     */
    private void setColour(Integer colour) {
        this.colour = colour == null ? Color.TRANSPARENT : colour;
        try {
            LayerDrawable progressDrawable = (LayerDrawable) getProgressDrawable();
            Drawable backgroundDrawable = progressDrawable.getDrawable(0);
            Drawable progressGeneralDrawable = progressDrawable.getDrawable(1);
            Drawable progressFinalDrawable = progressDrawable.getDrawable(2);
            backgroundDrawable.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_IN);
            progressGeneralDrawable.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_IN);
            progressFinalDrawable.setColorFilter(this.colour, PorterDuff.Mode.SRC_IN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getColour() {
        return colour;
    }

    public static void bindColour(AppProgressBar view, Integer colour) {
        view.setColour(colour);
    }
}
