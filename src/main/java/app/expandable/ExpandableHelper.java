/*
 * Keeps the expanded flag and expanded component id for a view that implements ExpandableWidget,
 * and saves them to and restores them from a Bundle under two fixed keys. Restoring an expanded
 * state tells an enclosing CoordinatorLayout that the view changed, so views that depend on it lay
 * out again.
 */
package app.expandable;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.expandable.ExpandableWidget;

public final class ExpandableHelper {

    private final View view;
    private boolean expanded = false;
    private int expandedComponentId = 0;

    public ExpandableHelper(ExpandableWidget expandable) {
        // Every ExpandableWidget passed here must also be a View, or this cast throws
        // ClassCastException.
        this.view = (View) expandable;
    }

    /**
     * Only a direct CoordinatorLayout parent is told; any other parent, or no parent, makes this a
     * no-op.
     */
    private void notifyParentLayout() {
        ViewParent parent = view.getParent();
        if (parent instanceof CoordinatorLayout) {
            ((CoordinatorLayout) parent).dispatchDependentViewsChanged(view);
        }
    }

    /**
     * Missing keys fall back to collapsed and id 0, and the parent is notified only when the
     * restored state is expanded. The bundle must not be null, because it is read straight away.
     */
    public void restoreState(Bundle bundle) {
        expanded = bundle.getBoolean("expanded", false);
        expandedComponentId = bundle.getInt("expandedComponentIdHint", 0);
        if (expanded){
            notifyParentLayout();
        }
    }

    /**
     * Writes the same two keys that restoreState reads, so a bundle from here restores the same
     * values.
     */
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("expanded", expanded);
        bundle.putInt("expandedComponentIdHint", expandedComponentId);
        return bundle;
    }

    public int getExpandedComponentId() {
        return this.expandedComponentId;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public void setExpandedComponentId(int value){
        expandedComponentId = value;
    }
}
