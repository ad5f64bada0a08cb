/*
 * getParentView climbs to the nearest TextInputLayout ancestor, or returns this view when there is
 * none. The three overrides use it, and they share parentRect as a reusable scratch rectangle.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Extends the focused and visible rectangles down to the bottom of the enclosing
 * TextInputLayout, so that scrolling for the soft keyboard keeps the whole layout visible.
 */
public class CustomTextInputEditText extends TextInputEditText {

    public CustomTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Rect parentRect = new Rect();

    private View getParentView() {
        ViewParent parent = getParent();
        while (!(parent instanceof TextInputLayout) && parent != null) {
            parent = parent.getParent();
        }

        // Returning this view turns the bottom extension off in both rectangle getters.
        return parent != null ? (View) parent : this;
    }

    @Override
    public void getFocusedRect(Rect r) {
        super.getFocusedRect(r);
        if (r != null && getParentView() != this) {
            getParentView().getFocusedRect(parentRect);
            // Only the bottom edge is copied from the layout's rectangle; the other edges keep
            // this view's values.
            r.bottom = parentRect.bottom;
        }
    }

    @Override
    public boolean getGlobalVisibleRect(Rect r, Point globalOffset) {
        boolean result = super.getGlobalVisibleRect(r, globalOffset);
        if (r != null && getParentView() != this) {
            // The same globalOffset is passed on, so the caller receives the layout's offset. The
            // returned flag still reflects this view's own visibility.
            getParentView().getGlobalVisibleRect(parentRect, globalOffset);
            r.bottom = parentRect.bottom;
        }
        return result;
    }

    @Override
    public boolean requestRectangleOnScreen(Rect rectangle) {
        boolean result = super.requestRectangleOnScreen(rectangle);
        View parentView = getParentView();
        // Requests a strip 10 pixels high at the bottom of the layout, from x 0 to its getRight(),
        // immediately. Without a TextInputLayout the strip is the bottom of this view.
        parentRect.set(0, parentView.getHeight() - 10, parentView.getRight(), parentView.getHeight());
        parentView.requestRectangleOnScreen(parentRect, true);
        return result;
    }
}
