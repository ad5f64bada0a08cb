/*
 * Pull-to-refresh layout that tells a normal refresh from a long one, where the user keeps
 * dragging for a while before releasing. Touch events that the base layout accepts go to
 * handleTouch, which on the first move of a drag schedules a runnable that switches to the long
 * state and its colour. Swipe start, reset and the refresh itself cancel that runnable. When the
 * refresh fires, the wrapping listener reads the long flag and calls either onLongRefresh or
 * onRefresh.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.views.support.BaseSwipeRefreshLayout;

public class LongSwipeRefreshLayout extends BaseSwipeRefreshLayout {

    // logging is disabled
    private static void logEvent(String category, String message) {
    }

    /**
     * Exactly one of these is called per completed swipe, chosen by the long flag at the moment
     * the refresh fires.
     */
    public interface RefreshListener {
        void onRefresh();

        void onLongRefresh();
    }

    /**
     * ARGB colour ints; the constructor replaces longColor with a colour resource, so the literal
     * only shows until then.
     */
    private int defaultColor = 0xFF888888;
    private int longColor = 0xFFFA0000;
    private boolean refreshing = false;
    private boolean longRefresh = false;
    private boolean longRefreshEnabled = true;
    /**
     * Non-null while a switch to long refresh is scheduled; handleTouch checks it so a drag
     * schedules at most one switch.
     */
    private Runnable pendingLongRefresh;

    /**
     * Removes the runnable from the view's message queue and clears the handle, so the next drag
     * can schedule a fresh one.
     */
    private void cancelPendingLongRefresh() {
        if (pendingLongRefresh != null) {
            removeCallbacks(pendingLongRefresh);
            pendingLongRefresh = null;
        }
    }

    public LongSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColors();
    }

    public void initColors() {
        logEvent("LongSwipeRefreshLayout", "init");
        longColor = getContext().getResources().getColor(R.color.colorAccent);
    }

    public void handleTouch(MotionEvent motionEvent) {
        logEvent("LongSwipeRefreshLayout", "onTouch");
        if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_MOVE) {
            // can get this twice
            if (pendingLongRefresh == null) {
                // Runs only on the first move of a drag, since the pending runnable blocks later
                // moves; each new drag starts in the default colour.
                setLongRefresh(false);
                if (longRefreshEnabled) {
                    // switch to the long refresh after a second of dragging
                    pendingLongRefresh = new Runnable() {
                        @Override
                        public void run() {
                            setLongRefresh(true);
                        }
                    };

                    // Delay in milliseconds: a move at t=0 turns the indicator to longColor at
                    // t=1000 unless a swipe start, reset or refresh cancels it first.
                    postDelayed(pendingLongRefresh, 1000);
                }
            }
        }
    }

    public void startRefreshing() {
        logEvent("LongSwipeRefreshLayout", "startRefreshing: " + refreshing);
        // The flag only stops repeated calls from calling setRefreshing(true) again;
        // stopRefreshing clears it unconditionally.
        if (!refreshing) {
            refreshing = true;
            setRefreshing(true);
        }
    }

    public void stopRefreshing() {
        logEvent("LongSwipeRefreshLayout", "stopRefreshing: " + refreshing);
        refreshing = false;
        setRefreshing(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        boolean result = super.onInterceptTouchEvent(motionEvent);

        // Only events that the base class intercepts are passed to handleTouch, so drags the base
        // layout ignores never start the long timer.
        if (result) {
            handleTouch(motionEvent);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean result = super.onTouchEvent(motionEvent);

        if (result) {
            handleTouch(motionEvent);
            return true;
        }
        return false;
    }

    @Override
    public void reset() {
        logEvent("LongSwipeRefreshLayout", "reset");
        // Cancelling first stops a queued runnable from turning the long state back on after the
        // reset.
        cancelPendingLongRefresh();
        setLongRefresh(false);
        super.reset();
    }

    public void setLongRefresh(boolean longRefresh) {
        this.longRefresh = longRefresh;

        if (longRefresh) {
            setColour(longColor);
        } else {
            setColour(defaultColor);
        }
        // postInvalidate queues a redraw so the new colour shows.
        postInvalidate();
    }

    public void setIsLongRefreshAvailable(boolean longRefreshAvailable) {
        longRefreshEnabled = longRefreshAvailable;
    }

    public void setOnRefreshListener(RefreshListener listener) {
        // A null listener registers nothing and leaves the base layout's listener as it was.
        if (listener != null) {
            super.setOnRefreshListener(new SwipeRefreshListener() {
                @Override
                public void onSwipeStart() {
                    cancelPendingLongRefresh();
                    setLongRefresh(false);
                }

                @Override
                public void onSwipeRefresh() {
                    logEvent("LongSwipeRefreshLayout", "onRefresh, long = " + longRefresh);
                    // Cancelled after the long flag is fixed for this refresh, so a later runnable
                    // cannot switch the colour while a short refresh runs.
                    cancelPendingLongRefresh();
                    if (longRefresh) {
                        listener.onLongRefresh();
                    } else {
                        listener.onRefresh();
                    }
                }
            });
        }
    }
}
