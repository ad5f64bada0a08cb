/*
 * Adds three-state visibility through a nullable Boolean: null maps to GONE, true to VISIBLE and
 * false to INVISIBLE. getVisible reads the same mapping back. bindVisible is a static form of
 * setVisible that takes the view as its first argument.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AppEmptyView extends LinearLayout {

    public AppEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Boolean getVisible() {
        int visibility = getVisibility();
        return visibility == GONE
            ? null
            : (visibility == VISIBLE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void setVisible(Boolean visible) {
        setVisibility(visible == null ? GONE : visible ? VISIBLE : INVISIBLE);
    }

    public static void bindVisible(AppEmptyView view, Boolean visible) {
        view.setVisible(visible);
    }
}
