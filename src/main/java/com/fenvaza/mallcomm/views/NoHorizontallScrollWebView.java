/*
 * WebView held to vertical movement. Each scroll, fling and scroll-position entry point keeps the
 * vertical part and replaces the horizontal part with 0. It also reports that it cannot scroll
 * horizontally, so parents keep horizontal gestures.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

public class NoHorizontallScrollWebView extends WebView {

    public NoHorizontallScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Snaps back any horizontal offset the page made, then reports the change with horizontal
        // values zeroed.
        if (l != 0) {
            setScrollX(0);
        }
        // setScrollX here reaches the override below, which always writes 0.
        super.onScrollChanged(0, t, 0, oldt);
    }

    public NoHorizontallScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean canScrollHorizontally(int direction) {
        return false;
    }

    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        // A purely horizontal fling is not passed on at all and is reported as not consumed.
        if (velocityY == 0.0f) return false;
        return super.dispatchNestedFling(0.0f, velocityY, consumed);
    }

    public void flingScroll(int vx, int vy) {
        super.flingScroll(0, vy);
    }

    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        if (velocityY == 0.0f) return false;
        return super.onNestedFling(target, 0.0f, velocityY, consumed);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        // Passes events through unchanged; horizontal movement from touch is absorbed by the
        // scroll overrides below.
        return super.onTouchEvent(ev);
    }

    public void scrollBy(int x, int y) {
        super.scrollBy(0, y);
    }

    public void scrollTo(int x, int y) {
        super.scrollTo(0, y);
    }

    public void setScrollX(int value) {
        // Any requested value becomes 0.
        super.setScrollX(0);
    }
}
