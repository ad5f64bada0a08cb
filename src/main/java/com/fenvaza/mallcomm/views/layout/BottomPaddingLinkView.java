/*
 * View that copies its own bottom padding onto another view, named by a resource-id attribute, on
 * every layout pass. The target is searched for in this view's parent and cached once found.
 */
package com.fenvaza.mallcomm.views.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.fenvaza.mallcomm.MallcommApplication;

import app.resources.AttrIdTable;

@SuppressWarnings("unused")
public class BottomPaddingLinkView  extends View {

    /**
     * Zero means no target, which turns applyBottomPadding into a no-op. The value is read from
     * index 0 of the attribute set.
     */
    int paddingTargetId  = 0;
    View paddingTarget = null;

    public BottomPaddingLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void applyBottomPadding() {
        // The search only covers the direct parent's subtree and is retried on each layout until
        // it finds the target.
        if (paddingTargetId != 0 && paddingTarget == null) {
            ViewParent parent = getParent();
            if (parent instanceof ViewGroup) {
                paddingTarget = ((ViewGroup)parent).findViewById(paddingTargetId);
            }
        }
        if (paddingTarget != null) {
            int bottomPadding = getPaddingBottom();
            // A padding of zero is never copied, so the target keeps its own. An equal value is
            // skipped so setPadding is not called again.
            if (paddingTarget.getPaddingBottom() != bottomPadding && bottomPadding > 0) {
                paddingTarget.setPadding(paddingTarget.getPaddingLeft(),
                        paddingTarget.getPaddingTop(),
                        paddingTarget.getPaddingRight(),
                        bottomPadding);
            }
        }
    }

    public void readAttributes (Context context, AttributeSet attrs) {

        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, AttrIdTable.bottomPaddingLinkViewAttrs);
            paddingTargetId = a.getResourceId(0, 0);
            a.recycle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Errors are reported instead of thrown, so a failed lookup does not break the layout
        // pass.
        try { applyBottomPadding(); } catch (Exception e)  { MallcommApplication.reportError(e); }
    }

}
