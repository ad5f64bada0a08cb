/*
 * Holds a single label view with no variables, no observed values and nothing to bind; the binding
 * only tracks whether its one dirty flag has been cleared.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.CustomFontTextView;

public class SingleTextBinding2 extends DialogOptionsPickerItemBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = null;
    }

    private long dirtyFlags;

    public SingleTextBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, INCLUDES,
                VIEW_IDS));
    }

    private SingleTextBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local observable slots; the single mapped view at slot 0 goes to the superclass,
        // which exposes it as mLabelView.
        super(bindingComponent, root, 0, (CustomFontTextView) bindings[0]);
        this.dirtyFlags = -1L;
        this.mLabelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns true for any id and stores nothing, so any variable set here is accepted and
     * ignored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * There is nothing to apply; clearing the flag lets hasPendingBindings return false.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }
}
