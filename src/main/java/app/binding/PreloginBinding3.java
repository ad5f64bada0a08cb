/*
 * Binds a PreloginViewModel to a layout with an included field-selection layout, which is shown
 * only when the model's form fields contain the key "centre". Setting the model, or a change in
 * its fields LiveData, records a bit in mDirtyFlags and requests a rebind. executeBindings then
 * passes the "centre" FormField to the included FieldTitleBinding and sets that layout's
 * visibility. The included binding is invalidated with this one, checked for pending work, given
 * the same lifecycle owner and executed at the end of each pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.prelogin.fields.FormField;

import java.util.HashMap;

import app.prelogin.PreloginViewModel;

public class PreloginBinding3 extends ViewContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include sits inside view index 1, the content layout, and its binding lands at index
        // 2 of the mapped array; the no_focus_view id maps to index 3, which goes to the
        // superclass.
        sIncludes.setIncludes(1, new String[] {"prelogin_field_selection"}, new int[] {2}, new int[] {R.layout.prelogin_field_selection});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.no_focus_view, 3);
    }

    // views

    private final CoordinatorLayout mRootLayout;
    private final LinearLayout mContentLayout;
    private final FieldTitleBinding mPreloginFieldSelection;

    // variables
    private long mDirtyFlags = -1L;

    // constructor
    public PreloginBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PreloginBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View rootView, @Nullable Object[] bindings) {
        super(bindingComponent, rootView, 1
                , (android.view.View) bindings[3]
        );

        this.mRootLayout = (CoordinatorLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mContentLayout = (LinearLayout) bindings[1];
        this.mContentLayout.setTag(null);
        this.mPreloginFieldSelection = (FieldTitleBinding) bindings[2];
        // Registering the included binding as contained routes its rebind requests through this
        // binding.
        setContainedBinding(mPreloginFieldSelection);
        setRootTag(rootView);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(mDirtyFlags != 0) return true;
        }

        // Work pending only in the included layout still counts, because executeBindings runs that
        // binding at its end.
        if(this.mPreloginFieldSelection.hasPendingBindings()) return true;

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 is full invalidation, bit 1 the fields LiveData and bit 2 the view model, so
            // mask 7 in executeBindings covers all three.
            mDirtyFlags = 4L;
        }
        this.mPreloginFieldSelection.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that LiveData observation in the included binding follows the same
        // lifecycle.
        this.mPreloginFieldSelection.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int index, @NonNull Object variable) {
        boolean variableSet = true;
        if(8 == index) {
            setViewModel((PreloginViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int index, @NonNull Object object, int fieldId) {
        switch(index){
            case 0: return onChangeFieldsMap((MutableLiveData<HashMap<String, FormField>>)object, fieldId);
        }
        return false;
    }

    // Field Changes
    private boolean onChangeFieldsMap(MutableLiveData<HashMap<String, FormField>> object, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    // Variable Setters
    public void setViewModel(PreloginViewModel viewModel) {
        this.containerState = viewModel;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        final PreloginViewModel vm = this.containerState;
        LiveData<HashMap<String, FormField>> receiver = null;
        HashMap<String, FormField> receiverValue = null;
        FormField fieldModel = null;
        boolean fieldsMapContainsKeyCentre = false;
        int intFieldsMapContainsKeyCentre = 0;
        if((dirtyFlags & 7L) != 0) {

            if(vm != null) {
                receiver = vm.getFields();
            }
            // Moves the slot-0 observer to the current model's fields LiveData, or removes it when
            // there is no model or getFields returns null.
            updateLiveDataRegistration(0, receiver);

            if(receiver != null) {
                receiverValue = receiver.getValue();
            }
            // A null model, LiveData or map leaves fieldModel null and the flag false, so the
            // included layout gets a null model and is GONE.
            if(receiverValue != null) {
                fieldModel = receiverValue.get("centre");
                // Visibility follows containsKey, not the value looked up, so a "centre" key
                // mapped to null shows the included layout with a null FormField.
                fieldsMapContainsKeyCentre = receiverValue.containsKey("centre");
            }
            if((dirtyFlags & 7L) != 0) {
                dirtyFlags = (dirtyFlags | (fieldsMapContainsKeyCentre ? 16L : 8L));
            }
            intFieldsMapContainsKeyCentre = (fieldsMapContainsKeyCentre) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if((dirtyFlags & 7L) != 0) {
            this.mPreloginFieldSelection.setFieldModel(fieldModel);
            this.mPreloginFieldSelection.getRoot().setVisibility(intFieldsMapContainsKeyCentre);
        }
        // The included binding runs on every pass, even one with none of bits 1, 2 or 4 set, so
        // its own pending changes are applied here.
        ViewDataBinding.executeBindingsOn(this.mPreloginFieldSelection);
    }
}
