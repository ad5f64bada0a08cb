/*
 * Makes a frame tappable, so that a tap calls confirm() on the bound ConfirmOrderViewModel. The
 * click listener is built once in the constructor, with this binding as its handler, and is
 * attached only on full invalidation. setModel just stores the model, and onItemClick reads
 * whichever model is current at tap time.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.content.ConfirmOrderViewModel;
import app.listeners.PositionClickListener;

public class TappableFrameBinding extends ButtonBinding2 implements PositionClickListener.ItemClickHandler {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = null;
    }

    // views
    private final FrameLayout container;

    // listeners
    private final android.view.View.OnClickListener clickListener;

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x2. Bit 0x1 means
     * the model was set.
     */
    private long dirtyFlags = -1L;

    public TappableFrameBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 1, INCLUDES, VIEW_IDS));
    }

    private TappableFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the listener exists when the first executeBindings
        // attaches it.
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 is the only bit that attaches the listener.
                dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setModel((ConfirmOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets 0x1, which executeBindings ignores. No view needs updating, because the tap handler
     * reads the model directly.
     */
    public void setModel(@Nullable ConfirmOrderViewModel Model) {
        this.viewModel = Model;
        synchronized (this) {
                dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Copies the field to a local so the null check and the call see the same object. Position
        // and view are ignored, and a tap with no model does nothing.
        ConfirmOrderViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        // viewModel != null? viewModel.confirm() : null
        if (viewModelJavaLangObjectNull) {

            viewModel.confirm();
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: after setModel the flags are 0x1, and 0x1 & 0x2 is 0, so nothing is
        // re-attached. The next tap still confirms on the new model.
        if ((dirtyFlags & 0x2L) != 0) {

            this.container.setOnClickListener(clickListener);
        }
    }

}
