/*
 * Binds a dialog controller to a layout with three mapped views and applies one clipping flag from
 * the controller to the body and frame views. setDialog stores the controller, sets bit 0x1 and
 * requests a rebind. invalidateAll sets the full-refresh bit 0x2. executeBindings takes the mask
 * and clears it under the object's lock, then re-reads the flag when either bit is set. The
 * private constructor receives the views found by mapBindings and calls invalidateAll, so the
 * first pass runs before any controller is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.dialogs.DialogFrameLayout;

import dialogs.DialogController;

public class DialogBinding2 extends DialogLayoutBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // dirty flag
    private  long mDirtyFlags = -1;

    public DialogBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 3 views here, and the private constructor reads indices 0 to 2 of
        // the returned array, so the count must match the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning instead of OR-ing replaces any pending bits with 0x2, which the 0x3 mask
            // in executeBindings includes.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 9 is the only variable handled; any other id returns false so the caller knows this
        // layout does not declare it.
        if (9 == variableId) {
            setDialog((DialogController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setDialog(@Nullable DialogController viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean viewModelB = false;
        synchronized(this) {
            // Taking the mask and clearing it under the lock means a setter that runs during the
            // rebind sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dialogs.DialogController viewModel = mViewModel;

        // Example: after setDialog the mask is 0x1, and 0x1 & 0x3 is non-zero, so the flag is
        // read; with a null controller it stays false and clipping is turned off.
        if ((dirtyFlags & 0x3L) != 0) {


                if (viewModel != null) {
                    // read viewModel.getClipChildren()
                    viewModelB = viewModel.getClipChildren();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // One boolean drives both clipping settings on both containers, so the four settings
            // always match.
            this.dialogBody.setClipChildren(viewModelB);
            this.dialogBody.setClipToPadding(viewModelB);
            this.dialogFrame.setClipChildren(viewModelB);
            this.dialogFrame.setClipToPadding(viewModelB);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    private DialogBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (FrameLayout) bindings[2]
            , (DialogFrameLayout) bindings[0]
            );
        // Clearing the tags removes the markers that mapBindings used to find these views.
        this.dialogBody.setTag(null);
        this.dialogFrame.setTag(null);
        this.dialogRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
 /* flag mapping
        flag 0 (0x1L): dialog
        flag 1 (0x2L): null
    flag mapping end*/
