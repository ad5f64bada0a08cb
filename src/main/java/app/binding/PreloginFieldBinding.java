/*
 * Binds a FormField view model to a prelogin row whose label and FieldView come from the root
 * layout. Setting the view model or invalidating sets bits in a shared dirty-flag word and
 * requests a rebind. executeBindings then takes those bits under the object lock and pushes label,
 * hint, field binding and focus into the views. The view model's focus LiveData is observed as
 * field 0, so a change in its value only reapplies the focus request.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import bindingadapters.TextBindingAdapter;
import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.prelogin.fields.FieldView;
import com.fenvaza.mallcomm.prelogin.fields.FormField;

public class PreloginFieldBinding extends PhoneFieldBinding   {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts these three ids in slots 3 to 5 of the bindings array, where the constructor reads
     * them.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.prelogin_field_layout, 3);
        sViewsWithIds.put(R.id.prelogin_field_phone_cpp, 4);
        sViewsWithIds.put(R.id.prelogin_field_phone_icon, 5);
    }
    private final LinearLayout mRoot;

    public PreloginFieldBinding(DataBindingComponent bindping, View root) {
        // mapBindings fills six slots: 0 is the root, 1 the label, 2 the field, and 3 to 5 the
        // id-mapped views.
        this(bindping, root, ViewDataBinding.mapBindings(bindping, root, 6, sIncludes, sViewsWithIds));
    }
    private PreloginFieldBinding(DataBindingComponent bindping, View root, Object[] bindings) {
        // The 1 tells the base class there is one observed field, the focus LiveData registered at
        // index 0 in executeBindings.
        super(bindping, root, 1
            , (com.fenvaza.mallcomm.prelogin.fields.FieldView) bindings[2]
            , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (com.hbb20.CountryCodePicker) bindings[4]
            , (com.fenvaza.mallcomm.views.ToggleImageView) bindings[5]
            );
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.field.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x4, so the first pass runs every branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 instead of OR-ing is enough, because every branch tests a mask
                // that contains 0x4, either 0x6 or 0x7.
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
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Only variable id 6 is accepted. Other ids return false, which tells the caller the
            // variable is not bound here.
            if (6 == variableId) {
                setViewModel((com.fenvaza.mallcomm.prelogin.fields.FormField) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(com.fenvaza.mallcomm.prelogin.fields.FormField ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass reread the label, hint and focus and rebind the field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Index 0 is the LiveData registered by updateLiveDataRegistration(0, ...) in
            // executeBindings.
            case 0 :
                return onChangeHintFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHintFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> HintFlag, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets bit 0x1 and returns true, which lets the base class schedule a
            // rebind.
            case 0: {
                synchronized(this) {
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
            // Copying and clearing under the lock means bits set while binding runs are kept for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence viewModelHint = null;
        java.lang.CharSequence viewModelHintOrEmpty = null;
        LiveData viewModelFocusLive = null;
        com.fenvaza.mallcomm.prelogin.fields.FormField viewModel = this.viewModel;
        java.lang.CharSequence viewModelLabel = null;
        java.lang.Boolean viewModelFocusLiveE = null;

        long dV = (dirtyFlags & 0x6L);
        if (dV != 0) {
            if (dV != 0) {
                // Only the show-hints result, 0x8, later allows the hint to be read.
                if(MallcommApplication.getBooleanResource(R.bool.prelogin_fields_hide_hints))  {
                    dirtyFlags |= 0x10L; // hide hints
                } else {
                    dirtyFlags |= 0x8L; // show hints
                }
            }
        }
        // Flags of 0x1 alone, a focus change, skip the label and hint reads but still reread
        // focus.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.label
                    viewModelLabel = viewModel.getLabel();
                }
            }
            if (viewModel != null) {
                // read viewModel.focusLive
                viewModelFocusLive = viewModel.getFocusLive();
            }
            // Registering the current LiveData, or null, moves observation to the new view model's
            // LiveData.
            updateLiveDataRegistration(0, viewModelFocusLive);
            if (viewModelFocusLive != null) {
                // read viewModel.focusLive.getValue()
                viewModelFocusLiveE = (java.lang.Boolean) viewModelFocusLive.getValue();
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            if (viewModel != null) {
                // read viewModel.hint
                viewModelHint = viewModel.getHint();
            }
        }

        long v = (dirtyFlags & 0x6L);
        if (v != 0) {
            // Hidden hints give an empty string. Shown hints with no view model give null.
            if (!MallcommApplication.getBooleanResource(R.bool.prelogin_fields_hide_hints)) {
                viewModelHintOrEmpty = viewModelHint;
            }
            else {
                viewModelHintOrEmpty = "";
            }
        }
        // A focus-only pass (0x1) leaves the label, hint and field binding untouched.
        if (dV != 0) {
            this.field.setHint(viewModelHintOrEmpty);
            FieldView.bindField(this.field, viewModel);
            TextBindingAdapter.setText(this.label, viewModelLabel);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The focus value may be null when there is no view model or LiveData.
            FormField.requestFocusIf(this.field, viewModelFocusLiveE);
        }
    }
    /**
     * Bits 3 and 4 are only ever set on the local copy inside executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL; /* flag mapping
        flag 0 (0x1L): viewModel focus LiveData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
        flag 3 (0x8L): hints shown
        flag 4 (0x10L): hints hidden
    flag mapping end*/

}
