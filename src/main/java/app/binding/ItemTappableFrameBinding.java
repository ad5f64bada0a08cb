/*
 * Makes a whole frame tappable for an OrderCheckoutViewModel. The frame's click listener is a
 * PositionClickListener that calls back into onItemClick, and onItemClick calls placeOrder on the
 * model current at tap time. The model is never read while binding. So setViewModel sets bit 0x1
 * but leads to no view write, and only a full rebind (0x2) attaches the listener.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.content.OrderCheckoutViewModel;
import app.listeners.PositionClickListener;

public class ItemTappableFrameBinding extends StatusSectionBinding implements PositionClickListener.ItemClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final FrameLayout container;
    // listeners
    private final View.OnClickListener clickListener;

    /**
     * Bit 0x1 means the view model changed and 0x2 means a full rebind. The field starts with all
     * bits set, and invalidateAll replaces that with 0x2.
     */
    private long dirtyFlags = -1;

    public ItemTappableFrameBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemTappableFrameBinding(final DataBindingComponent bindingComponent,
                                     final View root, final Object[] bindings) {
        super(bindingComponent, root, 0);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new PositionClickListener(this, 1);
        // The listener is built before this call, because the 0x2 bit set here makes
        // executeBindings attach it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 3 is accepted, and any other id returns false.
        if (3 == variableId) {
            setViewModel((OrderCheckoutViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable OrderCheckoutViewModel viewModel) {
        this.statusModel = viewModel;
        synchronized(this) {
            // No mask in executeBindings tests 0x1. The new model is picked up at the next tap,
            // not by a rebind.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The listener is fixed for the binding's life, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x2L) != 0) {
            this.container.setOnClickListener(this.clickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int position, View container) {
        // viewModel
        OrderCheckoutViewModel viewModel = this.statusModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A tap while no model is set does nothing. Otherwise the model current at that moment
        // places the order.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.placeOrder();
        }
    }
}
