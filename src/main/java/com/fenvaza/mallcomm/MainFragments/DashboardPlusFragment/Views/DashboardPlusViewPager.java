/*
 * Makes a ViewPager keep its drag gestures away from enclosing views that would otherwise
 * intercept them.
 */
package com.fenvaza.mallcomm.MainFragments.DashboardPlusFragment.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class DashboardPlusViewPager extends ViewPager {

    public DashboardPlusViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // On touch-down, parents are told not to intercept, so a swipe stays with this pager.
            // On touch-up, interception is allowed again, and every event is still handled by
            // ViewPager.
            case MotionEvent.ACTION_DOWN:
                requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onTouchEvent(ev);
    }
}
