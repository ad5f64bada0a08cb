/*
 * Centring runs after the normal frame layout: it rewrites the first child's left margin and width
 * from this view's position in the window, then requests another layout pass. Other children keep
 * the positions FrameLayout gives them. setEnableCentering switches between this centred fit and a
 * plain left-aligned WRAP_CONTENT child.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose first child is centred horizontally on the screen, narrowed as needed so that it stays within this layout's bounds.
 */
public class CenteringFrameLayout extends FrameLayout {

    private final int[] windowLocation = new int[2];
    private boolean enableCentering = true;

    public CenteringFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 0) {
            if (enableCentering) {
                float screenWidth = CenteringTextLayout.getScreenWidth(this);
                final float viewWidth = getWidth();
                getLocationInWindow(windowLocation);
                float windowX = windowLocation[0];
                float centreX = screenWidth / 2f;
                // Twice the room on each side of the screen centre limits how wide a centred child
                // can be. For example, screen 1080, windowX 200 and width 600 give 680 and 520, so
                // the target width is 520 and the offset is 540 - 260 - 200 = 80. A view lying
                // wholly on one side of the centre gets width 0.
                float distLeft = (centreX - windowX) * 2;
                float distRight = (windowX + viewWidth - centreX) * 2;
                float targetWidth = Math.max(0f, Math.min(viewWidth, Math.min(distLeft, distRight)));
                float offset = centreX - targetWidth / 2f - windowX;
                applyChildLayout((int) offset, (int) targetWidth);
            } else {
                applyChildLayout(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    private void applyChildLayout(int leftMargin, int width) {
        View child = getChildAt(0);
        if (child != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) child.getLayoutParams();
            // Only changed values trigger a new layout request. The following pass computes the
            // same values and stops, so layout does not loop.
            if (params.leftMargin != leftMargin || params.width != width) {
                params.leftMargin = leftMargin;
                params.width = width;
                child.setLayoutParams(params);
                requestLayout();
            }
        }
    }

    public void setEnableCentering(boolean enableCentering) {
        this.enableCentering = enableCentering;
        requestLayout();
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }
}
