/*
 * Shows or hides an item row according to an OrderStatusTextViewModel's visible LiveData, and
 * hands the same model to an included child binding. The FrameLayout at index 1 hosts the included
 * layout, whose binding sits at index 2. That child is registered as contained, and invalidation,
 * pending checks and the lifecycle owner are all forwarded to it. Bits are 0x1 for the visible
 * LiveData in slot 0, 0x2 for a new model and 0x4 for invalidateAll.
 */
package app.binding;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.mallcommapp.petersoncos.R;

public class FoodBasketBinding extends SelectionBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private final android.widget.FrameLayout mFrame;
    private final ItemBindingBase mChildBinding;
    private final android.widget.LinearLayout mItemLayout;
    private long mDirtyFlags = -1L;

    static {
        // Sized to the three bound views; the include under view 1 is placed at binding index 2
        // with its layout resource.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(1, new String[]{"item_food_basket_view_button_internal"}, new int[]{2}, new int[]{R.layout.item_food_basket_view_button_internal});
        sViewsWithIds = null;
    }

    public FoodBasketBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        switch (fieldId) {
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The child is invalidated too, so a full rebind also refreshes the included views.
        mChildBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending child work counts even when this binding has none.
        if (mChildBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setItem((app.content.OrderStatusTextViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the child's LiveData observers follow the same lifecycle.
        mChildBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setItem(app.content.OrderStatusTextViewModel Item) {
        this.model = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private FoodBasketBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.mItemLayout = (android.widget.LinearLayout) bindings[0];
        this.mItemLayout.setTag(null);
        this.mFrame = (android.widget.FrameLayout) bindings[1];
        this.mFrame.setTag(null);
        this.mChildBinding = (ItemBindingBase) bindings[2];
        // Registers the child so it is treated as part of this binding.
        setContainedBinding(mChildBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int viewModelLoadingViewGONEViewVISIBLEFlag = 0;
        LiveData<Boolean> viewModelLoading;
        Boolean viewModelLoadingGet = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.content.OrderStatusTextViewModel Item = this.model;
        if ((dirtyFlags & 0x7) != 0) {
            if (Item != null) {
                viewModelLoading = Item.getVisible();
            } else {
                viewModelLoading = null;
            }
            // Slot 0 follows the current model's visible LiveData; a null model unregisters it.
            updateLiveDataRegistration(0, viewModelLoading);
            if (viewModelLoading != null)
            {
                viewModelLoadingGet = viewModelLoading.getValue();
            }
            // Unboxing turns a missing model or an unset value into false, which makes the row
            // GONE.
            java.lang.Boolean box$java$lang$Boolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGet);
            if ((dirtyFlags & 0x7) != 0) {
                if (box$java$lang$Boolean) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // 0 is View.VISIBLE and 0x8 is View.GONE; for example, visible true gives 0, while
            // false or null gives 8.
            viewModelLoadingViewGONEViewVISIBLEFlag = (box$java$lang$Boolean) ? 0 : 0x8;
        }
        if ((dirtyFlags & 0x7) != 0) {
            this.mItemLayout.setVisibility(viewModelLoadingViewGONEViewVISIBLEFlag);
        }
        // Only a new model or full invalidation (0x6) passes the model to the child; a visibility
        // change alone does not.
        if ((dirtyFlags & 0x6) != 0) {
            this.mChildBinding.setItem(Item);
        }
        // Runs the child's pending bindings in this same pass, after its item has been set.
        ViewDataBinding.executeBindingsOn(mChildBinding);
    }
}
