package com.fenvaza.mallcomm.views.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout that reports the start of each swipe as well as the refresh, lets the
 * indicator colour be set with one call, and resets subclasses when refreshing ends.
 */
public class BaseSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface SwipeRefreshListener {
        void onSwipeStart();

        void onSwipeRefresh();
    }

    private SwipeRefreshListener swipeRefreshListener;

    public BaseSwipeRefreshLayout(Context context) {
        super(context);
    }

    public BaseSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final SwipeRefreshListener listener) {
        swipeRefreshListener = listener;
        // A null listener clears the base callback rather than wrapping null, which would throw on
        // the next refresh.
        super.setOnRefreshListener(listener == null ? null : new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onSwipeRefresh();
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN triggers this, so onSwipeStart fires at most once per gesture, and
        // never while disabled or already refreshing.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && swipeRefreshListener != null && isEnabled() && !isRefreshing()) {
            swipeRefreshListener.onSwipeStart();
        }
        // The event still goes to the base class, so pulling works as usual.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        // Subclasses are reset only when refreshing stops, not when it starts.
        if (!refreshing) {
            reset();
        }
    }

    /** Sets the colour of the progress indicator. */
    public void setColour(int colour) {
        setColorSchemeColors(colour);
    }

    /** Called when refreshing ends or the view is detached; subclasses clear their gesture state. */
    public void reset() {
    }

    @Override
    protected void onDetachedFromWindow() {
        // Resetting before super clears subclass gesture state even when the view is detached
        // mid-swipe.
        reset();
        super.onDetachedFromWindow();
    }
}
