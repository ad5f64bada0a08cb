/*
 * Binds a checkbox row to a FormField: the field's label and the field itself go to the FieldView,
 * and the field's focus LiveData decides whether that view requests focus. Setting the field sets
 * 0x2, and the next executeBindings moves the slot 0 observation to that field's focus LiveData;
 * later focus emissions arrive through onFieldChange and set only 0x1, so only the focus step
 * reruns.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.prelogin.fields.FieldView;
import com.fenvaza.mallcomm.prelogin.fields.FormField;

import adapters.TextBindingAdapter;

public class PreloginCheckboxBinding2 extends PreloginCheckboxBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static
    {
        // Only the checkbox has a resource id, in slot 2 of three; the layout and field view come
        // from binding tags in slots 0 and 1.
        sViewsWithIds.put(R.id.checkBox, 2);
    }

    public PreloginCheckboxBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PreloginCheckboxBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, index 0, holds the observed focus LiveData.
        super(bindingComponent, root, 1
            , (AppCompatCheckBox) bindings[2]
            , (FieldView) bindings[1]
            , (LinearLayout) bindings[0]
        );
        this.fieldView.setTag(null);
        this.fieldLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setFieldValue((FormField) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFieldValue(@Nullable FormField FieldValue) {
        this.fieldValue = FieldValue;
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
                // Slot 0 is the only observed object, so any other slot is ignored.
                return onFieldStateChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onFieldStateChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> FieldState, int fieldId) {
        // Only field id 0 marks the focus state dirty; other ids leave the flags unchanged and
        // return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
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
        FormField fieldValue = this.fieldValue;
        java.lang.Boolean fieldStateBoolean = null;
        LiveData<java.lang.Boolean> fieldState = null;
        java.lang.CharSequence fieldValueLabel = null;

        if ((dirtyFlags & 0x7L) != 0) {


                // The label is re-read only when the field changed or everything was invalidated
                // (0x6), not for a focus-only change.
                if ((dirtyFlags & 0x6L) != 0) {
                        if (fieldValue != null) {
                            // read fieldValue.label
                            fieldValueLabel = fieldValue.getLabel();
                        }
                }
                if (fieldValue != null) {
                    // read fieldValue.focusLive
                    fieldState = fieldValue.getFocusLive();
                }
                // Re-points slot 0 at the current field's focus LiveData, or drops it when the
                // field or its LiveData is null, so an old field's focus stops triggering rebinds.
                updateLiveDataRegistration(0, fieldState);


                if (fieldState != null) {
                    // read fieldValue.focusLive.getValue()
                    fieldStateBoolean = fieldState.getValue();
                }
        }
        // Example: a focus emission sets 0x1; 0x1 & 0x6 is 0, so the text and bindField are
        // skipped, while 0x1 & 0x7 is non-zero and requestFocusIf runs with the new Boolean.
        if ((dirtyFlags & 0x6L) != 0) {
            TextBindingAdapter.setText(this.fieldView, fieldValueLabel);
            FieldView.bindField(this.fieldView, fieldValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            FormField.requestFocusIf(this.fieldView, fieldStateBoolean);
        }
    }
    // dirty flags: 0x1 focus state, 0x2 field value, 0x4 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
