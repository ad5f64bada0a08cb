/*
 * Binds a layout whose only dynamic behaviour is a click on its frame. The constructor maps two
 * views, builds a position click listener that calls back into this binding, and schedules a first
 * rebind through invalidateAll. Dirty bit 2 marks a full invalidate and bit 1 a new item.
 * executeBindings attaches the listener only when bit 2 is set, so assigning an item changes no
 * view. A click reads the item held at that moment and asks it to observe its order.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.content.PaymentViewModel;
import app.listeners.PositionClickListener;

public class ButtonBinding4 extends SingleItemBinding implements PositionClickListener.ItemClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final View.OnClickListener clickListener;
    private final LinearLayout container;
    private final FrameLayout frame;
    private long mDirtyFlags;

    public ButtonBinding4(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ButtonBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // -1 sets every bit until invalidateAll, called at the end of the constructor, narrows the
        // flags to the single full-rebind bit.
        this.mDirtyFlags = -1L;
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.frame = (FrameLayout) bindings[1];
        this.frame.setTag(null);
        setRootTag(root);
        // The listener must exist before invalidateAll runs, because the first executeBindings
        // pass attaches it to the frame.
        this.clickListener = new PositionClickListener(this, 1);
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
        // Only variable id 3 is accepted. Any other id returns false so the caller knows the value
        // was not consumed.
        if (3 != variableId) {
            return false;
        }
        setItem((PaymentViewModel) variable);
        return true;
    }

    @Override // app.binding.SingleItemBinding
    public void setItem(PaymentViewModel item) {
        this.item = item;
        synchronized (this) {
            // Bit 1 records the item change. executeBindings does not test it, but it keeps
            // hasPendingBindings true until the next pass.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are copied and cleared under the lock, so a change made during the pass
            // sets new bits and schedules another rebind instead of being lost.
            this.mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 2) != 0) {
            this.frame.setOnClickListener(this.clickListener);
        }
    }

    @Override // app.listeners.PositionClickListener.ItemClickHandler
    public final void onItemClick(int position, View view) {
        // The item is read at click time, so a later setItem takes effect without reattaching the
        // listener. With no item the click does nothing.
        PaymentViewModel itemModel = this.item;
        boolean z = itemModel != null;
        if (z) {
            itemModel.observeOrder();
        }
    }
}
