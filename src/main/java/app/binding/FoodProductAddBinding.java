/*
 * Wraps a frame layout whose one include carries the product row, and passes a single item model
 * down into that included binding. setItemModel marks a dirty bit and requests a rebind.
 * executeBindings then hands the model to the include only when that bit or the invalidate bit is
 * set, and always lets the include run its own pending work. Lifecycle owner, invalidation and
 * pending checks are all passed on to the include, so the two bindings refresh together.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.callbacks.ItemViewFactory;
import app.content.ProductPriceItem;

import com.mallcommapp.petersoncos.R;

public class FoodProductAddBinding extends IndexedBinding {
    /**
     * Sized for two bindings: index 0 is the root frame and index 1 is the included product
     * layout.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(2);

    private static final SparseIntArray VIEW_IDS = null;

    /**
     * Every bit is set at first; the constructor's invalidateAll replaces this with 0x8. Bit 0x2
     * marks a new item model.
     */
    private long dirtyFlags = -1L;

    private final FrameLayout rootLayout;

    private final ItemBinding2 itemBinding;

    // The root layout includes the internal product layout as binding 1
    static {
        INCLUDES.setIncludes(0, new String[]{"item_food_product_add_internal"}, new int[]{1},
                new int[]{R.layout.item_food_product_add_internal});
    }

    public FoodProductAddBinding(DataBindingComponent param1, View param2) {
        this(param1, param2, ViewDataBinding.mapBindings(param1, param2, 2, INCLUDES, VIEW_IDS));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so earlier bits are dropped. 0x8 alone is enough
            // because executeBindings tests 0x8 | 0x2.
            this.dirtyFlags = 8L;
        } 
        // The include is invalidated too, so it redraws even when the model reference is
        // unchanged.
        this.itemBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner param1) { super.setLifecycleOwner(param1);
        this.itemBinding.setLifecycleOwner(param1); }

    @Override
    protected boolean onFieldChange(int param1, Object param2, int param3) {
        // The super constructor gets 0 observer slots, so no field change can arrive here.
        return false;
    }

    @Override
    public boolean setVariable(int param1, Object param2) { boolean bool = true;
        // Id 11 casts to Integer and unboxes, so a null value throws NullPointerException. Unknown
        // ids return false.
        if (11 == param1) {
            setQuantity((Integer)param2);
        } else if (3 == param1) {
            setItemModel((ProductPriceItem)param2);
        } else if (5 == param1) {
            setListener((ItemViewFactory)param2);
        } else {
            bool = false;
        } 
        return bool;
    }

    public void setItemModel(ProductPriceItem param1) { this.viewModel = param1;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        } 
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long l = 0L;
        synchronized (this) {
            l = this.dirtyFlags;
            this.dirtyFlags = 0L;
        } 
        ProductPriceItem productPriceItem = this.viewModel;
        // After construction l is 0x8, and 0x8 & 0xA is nonzero, so the model (possibly null)
        // reaches the include.
        if ((l & 0xAL) != 0L)
            this.itemBinding.setItem(productPriceItem); 
        // This runs outside the dirty test so the include still flushes its own changes.
        ViewDataBinding.executeBindingsOn((ViewDataBinding)this.itemBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (!(this.dirtyFlags == 0L))
                return true; 
        } 
        return this.itemBinding.hasPendingBindings();
    }

    private FoodProductAddBinding(DataBindingComponent param1, View param2, Object[] param3) {
        super(param1, param2, 0);
        // The mapped array holds the included binding at index 1; setContainedBinding ties it to
        // this one.
        this.itemBinding = (ItemBinding2)param3[1];
        setContainedBinding((ViewDataBinding)this.itemBinding);
        this.rootLayout = (FrameLayout)param3[0];
        this.rootLayout.setTag(null);
        setRootTag(param2);
        // Forces a first bind, so the include receives the current model even if setItemModel is
        // never called.
        invalidateAll();
    }

    public void setListener(ItemViewFactory param1) {
        // Only stores the listener; no dirty bit or rebind follows, and executeBindings does not
        // read it.
        this.listener = param1;
    }

    public void setQuantity(int param1) {
        // Stores into index without marking anything dirty.
        this.index = param1;
    }
}
