/*
 * Binds a product-add row made of two included layouts. One shows a ProductPriceItem detail; the
 * other shows an OrderStatusTextViewModel summary and is hidden unless the summary's visible
 * LiveData holds true. setDetail and setSummary set dirty bits and request a rebind, and a change
 * in the observed LiveData sets bit 0x1 through onFieldChange. executeBindings re-registers the
 * LiveData, works out the visibility, pushes values into both included bindings and then runs
 * their pending bindings in the same pass. Invalidation, the lifecycle owner and pending checks
 * are passed on to both included bindings.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.callbacks.ItemViewFactory;
import app.content.OrderStatusTextViewModel;
import app.content.ProductPriceItem;

import com.mallcommapp.petersoncos.R;

public class ProductAddBinding extends ItemDetailBinding2  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final ItemBinding2 mboundView2;
    @Nullable
    private final ItemBindingBase mboundView3;

    static {

        // The array has four slots. The LinearLayout in slot 1 includes two layouts whose bindings
        // land in slots 2 and 3, and the constructor reads them back as child bindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1,
                new String[]{"item_food_product_add_internal","item_food_basket_view_button_internal"},
                new int[]{2,3}, new int[]{
                        R.layout.item_food_product_add_internal, R.layout.item_food_basket_view_button_internal});
        sViewsWithIds = null;

    }
    /**
     * Dirty bits: 0x1 means the visible LiveData changed, 0x4 the detail was set, 0x10 the summary
     * was set, and 0x20 a full invalidation. The starting value of -1 marks everything dirty.
     */
    private long mDirtyFlags = -1L;

    public ProductAddBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                 androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // The children are invalidated too, so a full invalidation refreshes the included layouts
        // even when their inputs have not changed.
        mboundView2.invalidateAll();
        mboundView3.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The children get the same owner, so any LiveData they observe follows this binding's
        // lifecycle.
        mboundView2.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts, because executeBindings also runs the children.
        if(mboundView2.hasPendingBindings()) {
            return true;
        }
        if(mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, java.lang.Object object, int fieldId) {

        switch(localFieldId) {
            // Local field 0 is the summary's visible LiveData, registered in executeBindings. The
            // 1 passed to the superclass constructor reserves that single slot.
            case 0 :
                return onChangeProductVisible((MutableLiveData<Boolean>)object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        switch (variableId){
            case 11:
                setQuantity((Integer) value);
                break;
            case 12:
                setDetail((ProductPriceItem) value);
                break;
            case 5:
                setCallback((ItemViewFactory) value);
                break;
            case 1:
                setSummary((OrderStatusTextViewModel) value);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * No dirty bit is set here, so storing a callback does not schedule a rebind by itself.
     */
    public void setCallback(@Nullable app.callbacks.ItemViewFactory Callback) {
        this.factory = Callback;
    }

    /**
     * setVariable casts id 11 to Integer, which is unboxed into this int. A null value for id 11
     * therefore throws NullPointerException.
     */
    public void setQuantity(int Quantity) {
        this.index = Quantity;
    }

    @Override
    public void setSummary(@Nullable OrderStatusTextViewModel Summary) {
        this.summary = Summary;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setDetail(@Nullable ProductPriceItem Detail) {
        this.detail = Detail;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    private boolean onChangeProductVisible(@NonNull MutableLiveData<Boolean> productVisible, int fieldId) {
        // fieldId 0 is a change in the LiveData value and sets bit 0x1. Any other fieldId returns
        // false.
        switch (fieldId) {
            // any change of the observed value
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProductPriceItem detail = this.detail;
        OrderStatusTextViewModel summary = this.summary;
        int summaryVisibility = 0;

        // 0x31 combines the visible change, the summary set and the full invalidation. Any of
        // these means visibility has to be worked out again.
        if ((dirtyFlags & 0x31L) != 0) {

                androidx.lifecycle.LiveData<java.lang.Boolean> summaryVisible = summary!=null?summary.getVisible():null;


                // Re-registering on each pass moves the observer to the current summary's
                // LiveData. It drops the observer when the summary or its LiveData is null.
                updateLiveDataRegistration(0, summaryVisible);


                // safeUnbox turns null into false, so a missing summary, a missing LiveData or an
                // unset value hides the summary layout.
                boolean showSummary = androidx.databinding.ViewDataBinding.safeUnbox(summaryVisible!=null?summaryVisible.getValue():null);
            if ((dirtyFlags & 0x31L) != 0) {
                if(showSummary) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // Example: if visible holds true, summaryVisibility stays 0 (VISIBLE); if it holds
            // false or null, it becomes GONE.
            if (!showSummary) {
                summaryVisibility = android.view.View.GONE;
            }
        }

        // 0x24 means the detail was set or the binding was fully invalidated.
        if ((dirtyFlags & 0x24L) != 0) {
            this.mboundView2.setItem(detail);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.mboundView3.getRoot().setVisibility(summaryVisibility);
        }
        // 0x30 means the summary was set or the binding was fully invalidated. With flags 0x1
        // only, visibility is updated (0x1 & 0x31 is not 0) but the item is not rebound (0x1 &
        // 0x30 is 0).
        if ((dirtyFlags & 0x30L) != 0) {
            this.mboundView3.setItem(summary);
        }
        // The children run now, after their inputs were set above, so the whole tree updates in
        // one pass.
        executeBindingsOn(mboundView2);
        executeBindingsOn(mboundView3);
    }

    private ProductAddBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (app.binding.ItemBinding2) bindings[2];
        // Registering each included binding as contained routes its rebind requests through this
        // binding. Both children must be assigned before invalidateAll below calls them.
        setContainedBinding(this.mboundView2);
        this.mboundView3 = (app.binding.ItemBindingBase) bindings[3];
        setContainedBinding(this.mboundView3);
        setRootTag(root);
        invalidateAll();
    }

}
