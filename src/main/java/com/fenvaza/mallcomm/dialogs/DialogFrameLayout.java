/*
 * Dialog container that keeps a background view as tall as its content area plus fixed extra
 * space, and swaps content views with fades. The background, container and content child views are
 * found by id on first use and then cached. addContent attaches a single layout listener to the
 * content area. It schedules updateHeight 50 ms after the content height changes, so the
 * background follows content that grows or shrinks.
 */
package com.fenvaza.mallcomm.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;

import app.resources.AttrIdTable;

public class DialogFrameLayout extends FrameLayout {
    private View backgroundView;
    private LinearLayout containerLayout;
    private FrameLayout contentLayout;
    private OnLayoutChangeListener layoutListener;
    private ValueAnimator heightAnimator;
    /**
     * Container padding plus, when enabled, the close button size and spacing; it is worked out on
     * the first height update and reused, with zero meaning not yet worked out.
     */
    int extraHeight;

    private boolean showCloseButton = false;

    public DialogFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * Without attributes the close-button flag stays false; with attributes, a missing value at
     * index 0 of AttrIdTable.attrIdsLoH counts as true.
     */
    private void readAttributes(final Context context, final AttributeSet attrs) {
        if (attrs == null)
            return;

        final TypedArray attrArray = context.obtainStyledAttributes(attrs, AttrIdTable.attrIdsLoH);
        showCloseButton = attrArray.getBoolean(0, true);
        attrArray.recycle();
    }

    /**
     * Returns early until all three child views are found, so calling it before the dialog layout
     * exists changes nothing.
     */
    private void updateHeight() {
        final View backgroundView = getDialogBackgroundView();
        if (backgroundView == null) {
            return;
        }
        final FrameLayout contentLayout = getDialogContentLayout();
        if (contentLayout == null) {
            return;
        }
        final LinearLayout containerLayout = getDialogContainerLayout();
        if (containerLayout == null) {
            return;
        }
        if (extraHeight == 0) {
            // For example, 16 px top and bottom padding, a 40 px close button and 8 px spacing
            // give 80, so a 300 px content area yields a 380 px background.
            extraHeight = containerLayout.getPaddingTop() + containerLayout.getPaddingBottom();
            if (showCloseButton) {
                extraHeight = extraHeight + MallcommApplication.getDimensionOffset(R.dimen.dialog_close_button_size) + MallcommApplication.getDimensionOffset(R.dimen.dialog_close_button_space);
            }
        }
        int newHeight = contentLayout.getHeight() + extraHeight;

        int oldHeight = backgroundView.getHeight();
        // Any running height animation is stopped before the height is set directly.
        if (heightAnimator != null) {
            heightAnimator.cancel();
            heightAnimator = null;
        }

        ViewGroup.LayoutParams layoutParams = backgroundView.getLayoutParams();
        layoutParams.height = newHeight;
        backgroundView.setLayoutParams(layoutParams);
    }

    /**
     * The view is cached after the first successful lookup; a miss is logged and tried again on
     * the next call.
     */
    private View getDialogBackgroundView() {
        if (backgroundView == null) {
            backgroundView = findViewById(R.id.dialog_background_view);
            if (backgroundView == null) {
                Log.d("DialogFrameLayout", "dialog_background_view is null");
                return null;
            }
        }
        return backgroundView;
    }

    /**
     * Same lookup and caching as getDialogBackgroundView.
     */
    private LinearLayout getDialogContainerLayout() {
        if (containerLayout == null) {
            containerLayout = findViewById(R.id.dialog_container_layout);
            if (containerLayout == null) {
                Log.d("DialogFrameLayout", "dialog_container_layout is null");
                return null;
            }
        }
        return containerLayout;
    }

    private FrameLayout getDialogContentLayout() {
        if (contentLayout == null) {
            contentLayout = findViewById(R.id.dialog_content_layout);
            if (contentLayout == null) {
                Log.d("DialogFrameLayout", "dialog_content_layout is null");
                return null;
            }
        }
        return contentLayout;
    }

    public void addContent(final View content) {
        final FrameLayout contentLayout = getDialogContentLayout();
        if (contentLayout == null) {
            Log.d("DialogFrameLayout", "dialog_content_layout is null");
            return;
        }
        // The listener is attached only once, and only when the background view exists, because
        // updateHeight has nothing to resize without it.
        if (layoutListener == null && getDialogBackgroundView() != null) {
            this.contentLayout.addOnLayoutChangeListener(layoutListener = new OnLayoutChangeListener() {
                int lastTop = 0;
                int lastBottom = 0;

                @Override
                public void onLayoutChange(final View v, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
                    // Only a height change schedules an update; both last values start at 0, so
                    // the first layout with any height schedules one.
                    if (bottom - top != lastBottom - lastTop) {
                        getHandler().removeCallbacks(() -> runHeightUpdateNow(DialogFrameLayout.this));
                        // Posting moves the resize out of this layout callback and runs it 50 ms
                        // later.
                        getHandler().postDelayed(() -> runHeightUpdateDelayed(DialogFrameLayout.this), 50);
                    }
                    this.lastBottom = bottom;
                    this.lastTop = top;
                }
                private static void runHeightUpdateNow(DialogFrameLayout dialogFrameLayout) {
                    dialogFrameLayout.updateHeight();
                }

                private static void runHeightUpdateDelayed(DialogFrameLayout dialogFrameLayout) {
                    dialogFrameLayout.updateHeight();
                }
            });
        }

        // The first content view fades in over 250 ms.
        if (contentLayout.getChildCount() == 0) {
            content.setAlpha(0);
            contentLayout.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            content.animate()
                    .setDuration(250)
                    .alpha(1)
                    .start();
        } else {
            // Otherwise the new view is added hidden over the old one, the old one fades out in
            // 125 ms, and the new one then fades in over another 125 ms.
            final View previous = contentLayout.getChildAt(0);
            content.setAlpha(0);
            contentLayout.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            previous.animate()
                    .setDuration(125)
                    .alpha(0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(final Animator animation) {
                            // The old view is removed only after its fade ends, so it stays
                            // visible while it fades.
                            contentLayout.removeView(previous);
                            content.animate()
                                    .setDuration(125)
                                    .alpha(1)
                                    .start();
                        }
                    })
                    .start();
        }
    }
}
