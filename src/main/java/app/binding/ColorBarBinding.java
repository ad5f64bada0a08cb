/*
 * Sets the width of one bar view from a FixedWidthItem's pixel width. Setting the model flags bit
 * 1 and invalidateAll() flags bit 2. executeBindings() acts when either bit in mask 3 is set and
 * passes the width to ImageBinder.setWidth.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.style.FixedWidthItem;
import app.style.ImageBinder;

public class ColorBarBinding extends AbstractStatusBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final View barView;
    private long dirtyFlags = -1L;

    public ColorBarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ColorBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.barView = (View)bindings[0];
        this.barView.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 3 is the only one accepted; other ids return false.
        if(3 == variableId) {
            this.setViewModel((FixedWidthItem) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(FixedWidthItem viewModel) {
        this.statusItem = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData is observed, so only setViewModel or invalidateAll() trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags under the lock lets a concurrent setViewModel mark a fresh
        // pass instead of being wiped out by this one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        int cardsModelCartActive = 0;
        FixedWidthItem cardsModel = this.statusItem;
        // With a null model the width stays 0, and 0 is still passed on. Example: a model of width
        // 120 followed by setViewModel(null) sets bit 1, so 3 & 1 is non-zero and 0 is sent to
        // setWidth.
        if((3L & dirtyFlags) != 0L && cardsModel != null) {
            cardsModelCartActive = cardsModel.getWidthPx();
        }

        if((3L & dirtyFlags) != 0L) {
            ImageBinder.setWidth(this.barView, cardsModelCartActive);
        }

    }
}
