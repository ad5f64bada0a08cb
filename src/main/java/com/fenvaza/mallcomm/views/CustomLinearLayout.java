/*
 * A LinearLayout that reads a gravity option from XML. When it is attached to a window, it writes
 * that gravity into its own layout params if the parent uses FrameLayout or LinearLayout params,
 * so the parent positions it by that gravity.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.resources.AttrIdTable;

import options.GravityOption;

public class CustomLinearLayout extends LinearLayout {

    //=================================================================
    public CustomLinearLayout(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }
    //====================================================================
    private void initAttributes(Context context, AttributeSet attrs) {

        if (attrs != null) {
            int[] attrIds = AttrIdTable.customLinearLayoutAttrs;
            TypedArray a = context.obtainStyledAttributes(attrs, attrIds);

            // Set whenever attributes are present; a missing attribute passes 0 to fromValue.
            alignment=GravityOption.fromValue(a.getInt(0, 0));

            a.recycle();
        }
    }
    //====================================================================
    public void applyGravity() {
        // alignment must be non-null. Layout params of other types are left as they are but are
        // still set again, which requests a new layout.
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        if (lp instanceof FrameLayout.LayoutParams) ((FrameLayout.LayoutParams) lp).gravity = alignment.gravity();
        else if (lp instanceof LinearLayout.LayoutParams) ((LinearLayout.LayoutParams) lp).gravity = alignment.gravity();
        if (lp instanceof FrameLayout.LayoutParams) ((FrameLayout.LayoutParams) lp).gravity = alignment.gravity();
        this.setLayoutParams(lp);
    }
    //====================================================================
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipped when the view was built without attributes and alignment was never assigned.
        if (alignment != null) applyGravity();
     }

    /**
     * Null unless it comes from attributes or is assigned from within this package.
     */
    GravityOption alignment;
}
