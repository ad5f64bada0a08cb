/*
 * Binds a FormField to a checkbox row. The field view shows the label and is set up through
 * FieldView.bindField, and focus is requested from a LiveData the field exposes. A new field model
 * sets bit 0x2, a change of the focus LiveData sets 0x1, and invalidateAll sets 0x4.
 * executeBindings takes and clears these bits under the lock. The label and bindField run only for
 * a new model or a full invalidation; the focus call runs on every pass that has any bit set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.prelogin.fields.FieldView;
import com.fenvaza.mallcomm.prelogin.fields.FormField;

public class PreloginCheckBoxBinding extends CheckBoxFieldBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the checkbox, index 2, is found by id; indices 0 and 1 are found by their binding
        // tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkBox, 2);
    }

    public PreloginCheckBoxBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PreloginCheckBoxBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observer slot, slot 0, for the focus LiveData.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[2]
            , (com.fenvaza.mallcomm.prelogin.fields.FieldView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.fieldView.setTag(null);
        this.checkRow.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets 0x4, which both masks 0x7 and 0x6 contain, so the next pass runs every step.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only id 6, the field model; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setFieldModel((com.fenvaza.mallcomm.prelogin.fields.FormField) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model in the superclass field fieldModel, sets 0x2, notifies property 6 and
     * schedules a rebind.
     */
    @Override
    public void setFieldModel(@Nullable com.fenvaza.mallcomm.prelogin.fields.FormField FieldModel) {
        this.fieldModel = FieldModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * A slot-0 value change sets bit 0x1, which refreshes only the focus step.
     */
    private boolean onChangeViewModelEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Example: the focus LiveData emits true, giving bits 0x1. bindingFlags is nonzero but 0x1 &
     * 0x6 is 0, so the label and bindField are skipped and only requestFocusIf runs, with true.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenvaza.mallcomm.prelogin.fields.FormField viewModel = this.fieldModel;
        long bindingFlags = dirtyFlags & 0x7L;
        java.lang.Boolean viewModelEnabled = null;
        java.lang.CharSequence viewModelLabel = null;

        if (bindingFlags != 0) {

                    // The label is read only for a new model or a full invalidation; otherwise it
                    // stays null, and it is not applied either.
                    viewModelLabel = (dirtyFlags & 0x6L) != 0 && viewModel != null ? viewModel.getLabel() : null;
                    // Registering on each pass puts a new model's LiveData in slot 0 in place of
                    // the old one.
                    LiveData<java.lang.Boolean> flagViewModelEnabled = viewModel != null ? viewModel.getFocusLive() : null;


                    updateLiveDataRegistration(0, flagViewModelEnabled);

                    // viewModelEnabled stays null when there is no model or no LiveData, and that
                    // null goes to requestFocusIf unchanged.
                    if (flagViewModelEnabled != null) {
                        viewModelEnabled = flagViewModelEnabled.getValue();
                    }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                    TextViewBindingAdapter.setText(this.fieldView, viewModelLabel);
                    FieldView.bindField(this.fieldView, viewModel);
        }
        if (bindingFlags != 0) {

                    FormField.requestFocusIf(this.fieldView, viewModelEnabled);
        }
    }
    // bit flags of the bindings waiting for a rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
