/*
 * Displays list items in a single scrolling row. It reuses ListView's steps from data to adapter,
 * but builds a HorizontalListView as its adapter. It also accepts a CodedItems wrapper and uses
 * the items inside it. During a drag it stops the parent from taking over touches.
 */
package com.fenvaza.mallcomm.items.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ListItem;
import app.style.CodedItems;
import app.style.HorizontalListView;
import app.style.SimpleListView;

import java.util.List;

public class CarouselView extends ListView {
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every touch turns nested scrolling back on for a RecyclerView parent, whatever state the
        // parent had set.
        if (getParent() instanceof RecyclerView) {
            ((RecyclerView) getParent()).setNestedScrollingEnabled(true);
        }
        int action = ev.getAction();

        // Keep the parent from intercepting touches while the carousel is being dragged
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                requestDisallowInterceptTouchEvent(true);
                break;
            // Both release and cancel give interception back to the parent; if cancel were left
            // out, an aborted drag would leave the parent unable to intercept.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setData(Object value) {
        // The wrapper is unwrapped here because the base setData would treat it as a single
        // non-collection value and show it as one row.
        if (value instanceof CodedItems) {
            this.items = ((CodedItems)value).items;
            refreshItems();
        } else {
            super.setData(value);
        }
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected SimpleListView createAdapter(List<ListItem> items) {
        // refreshItems calls this only once, when no adapter exists yet, so the adapter type is
        // fixed for the life of the view.
        return new HorizontalListView(getContext(), lifecycleOwner,this, factory, items);
    }
}
