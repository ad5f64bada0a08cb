/*
 * Bottom sheet behaviour that, while the sheet is expanded or half expanded, only lets the
 * standard behaviour intercept a touch that lands on a HeaderFrame inside the sheet. Touches
 * elsewhere are left to the sheet's content. In the dragging, settling, collapsed and hidden
 * states it defers to the standard behaviour. fromView returns the behaviour attached to a view
 * and requires it to be this subclass.
 */
package com.fenvaza.mallcomm.views.behaviours;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mallcommapp.petersoncos.R;

public class CustomBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    @SuppressWarnings("unchecked")
    public static <V extends View> CustomBottomSheetBehavior<V> fromView(@NonNull V view) {
        BottomSheetBehavior<V> bottomSheetBehavior = BottomSheetBehavior.from(view);
        // Rejects a view whose behaviour is a plain BottomSheetBehavior, so the unchecked cast
        // below only ever sees this subclass.
        if (!(bottomSheetBehavior instanceof CustomBottomSheetBehavior))
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        //noinspection unchecked
        return (CustomBottomSheetBehavior<V>) bottomSheetBehavior;
    }

    /**
     * Adds nothing to FrameLayout. Only its type matters, because hitsHeaderFrame looks for
     * instances of it.
     */
    public static class HeaderFrame extends FrameLayout {

        public HeaderFrame(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    // Returns whether the point lies inside any HeaderFrame in the view's hierarchy
    private boolean hitsHeaderFrame(int x, int y, View view) {
        // getHitRect gives bounds in the parent's coordinates, while x and y stay relative to the
        // sheet at every depth of the recursion.
        if (view instanceof HeaderFrame) {
            Rect hitRect;
            // The Rect is cached in a view tag so repeated touch events reuse it instead of
            // allocating a new one.
            Object tag = view.getTag(R.id.tag_hit_rect);
            if (tag instanceof Rect) {
                hitRect = (Rect) tag;
            } else {
                hitRect = new Rect();
                view.setTag(R.id.tag_hit_rect, hitRect);
            }
            view.getHitRect(hitRect);
            if (hitRect.contains(x, y)) return true;
        }

        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (hitsHeaderFrame(x, y, child)) return true;
            }
        }

        return false;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onInterceptTouchEvent(
            @NonNull CoordinatorLayout parent,
            @NonNull V child,
            @NonNull MotionEvent event
    ) {
        switch (getState()) {
            case STATE_DRAGGING:
            case STATE_SETTLING:
            case STATE_COLLAPSED:
            case STATE_HIDDEN:
                return super.onInterceptTouchEvent(parent, child, event);
            case STATE_EXPANDED:
            case STATE_HALF_EXPANDED:
                // Converts event coordinates into the sheet's frame. For example, a touch at y=900
                // with the sheet's top at 600 is tested at y=300.
                if (hitsHeaderFrame(Math.round(event.getX()) - child.getLeft(),
                        Math.round(event.getY()) - child.getTop(), child))
                    return super.onInterceptTouchEvent(parent, child, event);
                break;
            default:
                break;
        }
        // Returning false leaves the event to the sheet's children, so content away from the
        // header can scroll.
        return false;
    }

    public CustomBottomSheetBehavior() {
        super();
    }

    public CustomBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
