/*
 * Switches between two LinearLayouts according to a DiscountCodeViewModel's discountApplied
 * LiveData, and opens the model's discount dialog when either one is tapped. When the value is
 * true the second container is hidden and the third shown; when it is false or missing, the
 * reverse. Bits 0x1 (the LiveData in slot 0), 0x2 (a new model) and 0x4 (a full refresh) each lead
 * to a re-read and to both visibility updates. Only 0x4 attaches the click listeners.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class VisibilityToggleBinding extends SingleViewBinding implements app.listeners.PositionClickListener.ItemClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout firstContainer;
    @NonNull
    private final LinearLayout secondContainer;
    @NonNull
    private final LinearLayout thirdContainer;
    // listeners
    private final android.view.View.OnClickListener firstClickListener;
    private final android.view.View.OnClickListener secondClickListener;

    // dirty flag
    private long dirtyFlags = -1;

    public VisibilityToggleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views, indices 0 to 2, are taken as the first, second and third containers.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private VisibilityToggleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observer slot, used for the discountApplied LiveData.
        super(bindingComponent, root, 1
        );
        this.firstContainer = (LinearLayout) bindings[0];
        this.firstContainer.setTag(null);
        this.secondContainer = (LinearLayout) bindings[1];
        this.secondContainer.setTag(null);
        this.thirdContainer = (LinearLayout) bindings[2];
        this.thirdContainer.setTag(null);
        setRootTag(root);
        // listeners
        this.firstClickListener = new app.listeners.PositionClickListener(this, 2);
        this.secondClickListener = new app.listeners.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit; it alone attaches the click listeners.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the only variable accepted; any other id returns false.
        if (3 == variableId) {
            setViewModel((app.content.DiscountCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onVisibleChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onVisibleChanged(androidx.lifecycle.LiveData<java.lang.Boolean> Visible, int fieldId) {
        // Only fieldId 0 sets bit 0x1; any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public void setViewModel(@Nullable app.content.DiscountCodeViewModel ViewModel) {
        this.itemState = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // Property id 3 matches the id setVariable uses for this model.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        app.content.DiscountCodeViewModel viewModel = itemState;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelGetDiscountApplied = null;
        boolean viewModelDiscountAppliedGetValueGetDiscountAppliedJavaLangObjectBoolean = false;
        int viewModelDiscountAppliedGetValueGetDiscountAppliedJavaLangObjectBooleanSecondContainerAndroidViewGONEThirdContainerAndroidViewVISIBLE = 0;
        int viewModelDiscountAppliedGetValueGetDiscountAppliedJavaLangObjectBooleanSecondContainerAndroidViewVISIBLEThirdContainerAndroidViewGONE = 0;
        java.lang.Boolean viewModelDiscountAppliedGetValueGetDiscountAppliedJavaLangObjectNull = null;

        // Any of the three bits re-reads discountApplied, so a LiveData change and a new model
        // take the same path.
        long dirtyFlagsOrViewModel = dirtyFlags & (0x1L | 0x2L | 0x4L);
        if (dirtyFlagsOrViewModel != 0) {
            if (viewModel != null) {
                // read viewModel.discountApplied
                viewModelGetDiscountApplied = viewModel.getDiscountApplied();
            }
            // Runs even with null, so slot 0 follows the current model, or observes nothing when
            // there is none.
            updateLiveDataRegistration(0, viewModelGetDiscountApplied);
            if (viewModelGetDiscountApplied != null) {
                // read viewModel.discountApplied.getValue()
                viewModelDiscountAppliedGetValueGetDiscountAppliedJavaLangObjectNull = viewModelGetDiscountApplied.getValue();
            }
            // safeUnbox turns null into false, so a missing model, LiveData or value counts as not
            // applied.
            viewModelDiscountAppliedGetValueGetDiscountAppliedJavaLangObjectBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDiscountAppliedGetValueGetDiscountAppliedJavaLangObjectNull);




            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelDiscountAppliedGetValueGetDiscountAppliedJavaLangObjectBoolean) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // Example: a value of true gives GONE for the second container and VISIBLE for the
                // third; false gives the reverse. One of the two is visible in every case.
                viewModelDiscountAppliedGetValueGetDiscountAppliedJavaLangObjectBooleanSecondContainerAndroidViewGONEThirdContainerAndroidViewVISIBLE = ((viewModelDiscountAppliedGetValueGetDiscountAppliedJavaLangObjectBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                viewModelDiscountAppliedGetValueGetDiscountAppliedJavaLangObjectBooleanSecondContainerAndroidViewVISIBLEThirdContainerAndroidViewGONE = ((viewModelDiscountAppliedGetValueGetDiscountAppliedJavaLangObjectBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.secondContainer.setVisibility(viewModelDiscountAppliedGetValueGetDiscountAppliedJavaLangObjectBooleanSecondContainerAndroidViewGONEThirdContainerAndroidViewVISIBLE);
            this.thirdContainer.setVisibility(viewModelDiscountAppliedGetValueGetDiscountAppliedJavaLangObjectBooleanSecondContainerAndroidViewVISIBLEThirdContainerAndroidViewGONE);
        }
        // The first container gets no listener; the third gets the id-2 listener and the second
        // the id-1 listener.
        if ((dirtyFlags & 0x4L) != 0) {

            this.secondContainer.setOnClickListener(secondClickListener);
            this.thirdContainer.setOnClickListener(firstClickListener);
        }
    }
    @Override
    public final void onItemClick(int position, android.view.View v) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        app.content.DiscountCodeViewModel viewModel = itemState;



        // Only positions 2 and 1 are handled, and both open the discount dialog on the model read
        // once above; any other position, or a null model, does nothing.
        switch(position) {
            case 2: {



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showDiscountDialog();
                }
                break;
            }
            case 1: {



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showDiscountDialog();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.discountApplied
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): !viewModel.discountApplied.getValue()
        flag 4 (0x10L): viewModel.discountApplied.getValue()
        flag 5 (0x20L): !viewModel.discountApplied.getValue()
        flag 6 (0x40L): viewModel.discountApplied.getValue()
    flag mapping end*/
}
