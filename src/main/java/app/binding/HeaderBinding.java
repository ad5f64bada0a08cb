/*
 * Shows a scheduled item's exclusive label in one TextView and hides that view when the item is
 * not exclusive. setLabelItem() sets dirty bit 0x1 and invalidateAll() sets 0x2; executeBindings()
 * does its work when either is set and records the taken branch in 0x4 or 0x8. No LiveData is
 * observed, so onFieldChange() always returns false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.feed.ItemModel;
import app.feed.ScheduledItemModel;

public class HeaderBinding extends LabelBinding3 {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mRoot;

    // dirty flag
    private  long mDirtyFlags = -1;

    public HeaderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private HeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed slots, which matches onFieldChange() never handling one.
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        this.labelView.setTag(null);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces pending bits with 0x2, which the single mask 0x3 in executeBindings()
                // covers, so a full pass rebinds text and visibility.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false ;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted, and the value is cast to ScheduledItemModel.
        if (3 == variableId) {
            setLabelItem((ScheduledItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLabelItem(ScheduledItemModel LabelItem) {
        super.labelItem = LabelItem;
        synchronized (this) {
                mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        ItemModel LabelItem = super.labelItem;
        int viewVisibility = 0x0;
        boolean itemC = false;
        String itemR = null;
    // item
        if ((dirtyFlags & 0x3) != 0) {
            // With a null item, itemR stays null and itemC false, so the label is cleared and
            // hidden.
            if (LabelItem != null) {
                itemR = LabelItem.getExclusiveLabel();
                itemC = LabelItem.isExclusive();
            }
            // remember which branch of the condition was taken
            if ((dirtyFlags & 0x3) != 0) {
                if (itemC) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // 0x0 is View.VISIBLE and 0x8 is View.GONE. For example, an exclusive item gives 0x0
            // and a non-exclusive or missing item gives 0x8.
            if (itemC) {
                viewVisibility = 0x0;
            } else {
                viewVisibility = 0x8;
            }
        }

        // set label.text
        if ((dirtyFlags & 0x3) != 0) {
            // Text and visibility share the same mask, so they always change in the same pass.
            TextBindingAdapter.setText(labelView, itemR);
        }

        // view.visibility
        if ((dirtyFlags & 0x3) != 0) {
            labelView.setVisibility(viewVisibility);
        }
    }
}
