/*
 * Binds a single container view to an empty-order model without writing anything to the view.
 * setItem only stores the model, and executeBindings only clears the dirty flags. invalidateAll
 * sets bit 2 and requests a rebind, which keeps hasPendingBindings true until that pass runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.content.EmptyOrderViewModel;

public class ContainerBinding3 extends ItemBinding4 {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout container;
    private long mDirtyFlags;

    public ContainerBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ContainerBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // -1 keeps the binding dirty until invalidateAll, a few lines below, replaces it with bit
        // 2.
        this.mDirtyFlags = -1L;
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 3 is handled. The value is cast to the empty-order model, so a value of
        // another type fails the cast.
        if (3 != variableId) {
            return false;
        }
        setItem((EmptyOrderViewModel) variable);
        return true;
    }

    public void setItem(EmptyOrderViewModel item) {
        // The model is stored without a dirty bit or a rebind request, because no view reads it.
        this.item = item;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // No view depends on any flag, so clearing them is the whole pass. Clearing them also
            // makes hasPendingBindings report false afterwards.
            this.mDirtyFlags = 0L;
        }
    }
}
