/*
 * Binds a prelogin view model to a screen with one included form-field layout, and hands that
 * included binding the model's "email" form field. Each rebind registers the model's fieldsData
 * LiveData as observed field 0. A change to its value reaches onChangeFieldsData, which sets bit
 * 0x1 and returns true so another rebind follows. setViewModel sets bit 0x2, and invalidateAll
 * sets 0x4 and invalidates the included binding. executeBindings looks up the email entry, passes
 * it down and then runs the included binding's pending work. The lifecycle owner and the
 * pending-state check are also forwarded to the included binding.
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

import app.prelogin.PreloginViewModel;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.prelogin.fields.FormField;
import com.fenvaza.mallcomm.views.CustomFontTextView;

import java.util.HashMap;

public class PreloginBinding extends LabelBindingBase2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five views are mapped; index 1, the container, holds one included prelogin_field layout,
        // and its binding is stored at index 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1
            , new String[] {"prelogin_field"}
            , new int[] {2}
            , new int[] {R.layout.prelogin_field});
        sViewsWithIds = new SparseIntArray();
        // These two id'd views take indices 3 and 4, which the constructor passes to the
        // superclass.
        sViewsWithIds.put(R.id.no_focus_view, 3);
        sViewsWithIds.put(R.id.prelogin_continue, 4);
    }
    // views
    @NonNull
    private final CoordinatorLayout coordinatorLayout;
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final app.binding.FieldBinding3 includedLayout;

    // dirty flag
    private  long mDirtyFlags = -1;

    public PreloginBinding(DataBindingComponent bindingComponent, View root) {
        // The count 5 matches the indices 0 to 4 that the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Field id 0 signals that the LiveData value itself changed; any other id is ignored and
     * returns false, so no rebind is scheduled.
     */
    private boolean onChangeFieldsData(androidx.lifecycle.MutableLiveData<HashMap<String, FormField>> fieldsData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated too, so a full refresh also re-applies the field
        // layout.
        includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 8 is the only variable accepted; other ids return false.
        if (8 == variableId) {
            setViewModel((PreloginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only slot registered, in executeBindings, so every other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeFieldsData((androidx.lifecycle.MutableLiveData<HashMap<String, FormField>>) object, fieldId);
        }
        return false;
    }

    public void setViewModel(@Nullable PreloginViewModel viewModel) {
        this.mModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included layout gets the same owner so its own LiveData observations follow this
        // screen's lifecycle.
        includedLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // model
        app.prelogin.PreloginViewModel model = mModel;
        // model.fieldsData.get("email")
        com.fenvaza.mallcomm.prelogin.fields.FormField modelFieldsDataGetEmail = null;

        // 0x7 covers the LiveData bit 0x1, the model bit 0x2 and the invalidate bit 0x4, so any of
        // them causes a re-read.
        if ((dirtyFlags & 0x7L) != 0) {
            // model.fieldsData
            LiveData<HashMap<String, FormField>> modelFieldsData_1 = null;
            // model.fieldsData value
            HashMap<String, FormField> modelFieldsData = null;

            if (model != null) {
                // read model.fieldsData
                modelFieldsData_1 = model.getFieldsData();
            }
            // Registering on each pass moves observation to the current model's LiveData; a null
            // argument drops the observation when there is no model.
            updateLiveDataRegistration(0, modelFieldsData_1);

            if (modelFieldsData_1 != null) {
                modelFieldsData = modelFieldsData_1.getValue();
            }
            // A null map, or a map without an "email" key, leaves the field null, and the included
            // layout receives null.
            if (modelFieldsData != null) {
                // read model.fieldsData.get("email")
                modelFieldsDataGetEmail = modelFieldsData.get("email");
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.includedLayout.setFieldItem(modelFieldsDataGetEmail);
        }
        // The included binding's updates run in this same pass, after its field item has been set.
        executeBindingsOn(includedLayout);
    }

    private PreloginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // The 1 is the number of observable slots, matching the single LiveData registered at
            // id 0.
            super(bindingComponent, root, 1
            , (android.view.View) bindings[3]
            , (CustomFontTextView) bindings[4]
            );
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.container = (LinearLayout) bindings[1];
        this.container.setTag(null);
        this.includedLayout = (app.binding.FieldBinding3) bindings[2];
        // Links the included binding as a child of this binding.
        setContainedBinding(this.includedLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here as well.
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

}
 /* flag mapping
        flag 0 (0x1L): model.fieldsData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
