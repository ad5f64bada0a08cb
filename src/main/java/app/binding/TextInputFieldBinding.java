/*
 * Binds a FormField to a FieldViewTextInput inside a TextInputLayout, keeping the input's text
 * two-way with the field's getValueLive(). executeBindings observes three LiveData from the field
 * in slots 0 to 2: text value, focus listener and focus flag. A change in one sets a single dirty
 * bit, and the next pass rereads just that value. The hint label and setFieldOf are applied only
 * for a new field or a full invalidation. Dirty bits are 0x1 text, 0x2 focus listener, 0x4 focus
 * flag, 0x8 new FormField and 0x10 full invalidation, read and written under a lock on this
 * binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvaza.mallcomm.prelogin.fields.FieldViewTextInput;
import com.fenvaza.mallcomm.prelogin.fields.FormField;

public class TextInputFieldBinding extends TextInputBinding  {

    /**
     * Without includes or id-only views, mapBindings yields just the two tagged views: the hint
     * layout at 0 and the input at 1.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final com.google.android.material.textfield.TextInputLayout hintLayout;
    // listeners
    private InverseBindingListener textWatcher = new InverseBindingListener() {
        // Runs after the user edits the input; a null FormField or a null getValueLive() drops the
        // edit.
        @Override
        public void onChange() {
            // Writes the text of the input back into viewModel.getValueLive()
            String textValue = TextViewBindingAdapter.getTextString(input);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            FormField viewModel = TextInputFieldBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // viewModel.getValueLive() != null
                boolean viewModelTextJavaLangObjectNull = false;
                // viewModel.getValueLive()
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelText = viewModel.getValueLive();

                viewModelTextJavaLangObjectNull = (viewModelText) != (null);
                if (viewModelTextJavaLangObjectNull) {



                    // Setting the value fires slot 0 and marks bit 0x1, and the next pass writes
                    // the same text back, which TextViewBindingAdapter.setText skips when it is
                    // unchanged.
                    viewModelText.setValue(((String) (textValue)));
                }
            }
        }
    };
    // dirty flag
    private long dirtyFlags = -1;

    public TextInputFieldBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View[] roots) {
        // The layout has several top-level views, so the whole array is walked to fill the two
        // slots.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }
    // Constructor
    private TextInputFieldBinding(androidx.databinding.DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // root[0] becomes this binding's root, and 3 observer slots are reserved for the three
        // LiveData.
        super(bindingComponent, root[0], 3
                , (com.fenvaza.mallcomm.prelogin.fields.FieldViewTextInput) bindings[1]);
        this.hintLayout = (com.google.android.material.textfield.TextInputLayout) bindings[0];
        this.hintLayout.setTag(null);
        this.input.setTag(null);
        // Every top-level view in the array is tagged, so the binding can be found from any of
        // them.
        setRootTag(root);
        // Sets bit 0x10 so the first pass reads every value and installs the text watcher.
        invalidateAll();
    }


    /**
     * Slot 1 holds getFocusListener(); bit 0x2 reapplies the listener through
     * FieldViewTextInput.setFocusListener.
     */
    private boolean onFocusListenerChanged(androidx.lifecycle.MutableLiveData<android.view.View.OnFocusChangeListener> ObjectLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds getFocusLive(); bit 0x4 passes the new value to FormField.requestFocusIf.
     */
    private boolean onEnabledChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ObjectLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 0 holds getValueLive(); bit 0x1 pushes the text back to the input.
     */
    private boolean onTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ObjectLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every mask used by executeBindings, so on its own it refreshes
                // everything.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the updateLiveDataRegistration calls: 0 text, 1 focus listener, 2 focus
        // flag. Only field id 0, the value itself, counts as a change.
        switch (localFieldId) {
            case 0 :
                return onTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onFocusListenerChanged((androidx.lifecycle.MutableLiveData<android.view.View.OnFocusChangeListener>) object, fieldId);
            case 2 :
                return onEnabledChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(FormField ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so bits set during the pass wait for
        // the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // viewModel.getLabel()
        java.lang.CharSequence viewModelLabel = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.getValueLive().getValue()
        java.lang.String viewModelTextGetValue = null;
        // viewModel
        FormField ViewModel = viewModel;
        // viewModel.getFocusListener()
        androidx.lifecycle.MutableLiveData<android.view.View.OnFocusChangeListener> viewModelFocusListener = null;
        // viewModel.getFocusLive().getValue()
        java.lang.Boolean viewModelFocusGetValue = null;
        // viewModel.getFocusLive()
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFocus = null;
        // viewModel.getValueLive()
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelText = null;
        // viewModel.getFocusListener().getValue()
        android.view.View.OnFocusChangeListener viewModelFocusListenerGetValue = null;

        // 0x1f covers all five bits. Each inner block tests its own mask and checks the field for
        // null, so a null FormField leaves every value null.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    // viewModel != null
                    viewModelJavaLangObjectNull = (ViewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                        // viewModel.getValueLive()
                        viewModelText = ViewModel.getValueLive();
                }
                // Moving slot 0 to the current text LiveData makes later text changes arrive
                // through onTextChanged.
                updateLiveDataRegistration(0, viewModelText);


                if (viewModelText != null) {

                        // viewModel.getValueLive().getValue()
                        viewModelTextGetValue = viewModelText.getValue();
                }
            }
            // 0x18 means the label is read only for a new field or a full invalidation, since it
            // is not held in LiveData.
            if ((dirtyFlags & 0x18L) != 0) {

                    // viewModel != null
                    viewModelJavaLangObjectNull = (ViewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // viewModel.getLabel()
                    viewModelLabel = ViewModel.getLabel();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    // viewModel != null
                    viewModelJavaLangObjectNull = (ViewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                        // viewModel.getFocusListener()
                        viewModelFocusListener = ViewModel.getFocusListener();
                }
                updateLiveDataRegistration(1, viewModelFocusListener);


                if (viewModelFocusListener != null) {

                        // viewModel.getFocusListener().getValue()
                        viewModelFocusListenerGetValue = viewModelFocusListener.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    // viewModel != null
                    viewModelJavaLangObjectNull = (ViewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                        // viewModel.getFocusLive()
                        viewModelFocus = ViewModel.getFocusLive();
                }
                updateLiveDataRegistration(2, viewModelFocus);


                if (viewModelFocus != null) {

                        // viewModel.getFocusLive().getValue()
                        viewModelFocusGetValue = viewModelFocus.getValue();
                }
            }
        }
        // The view updates reuse the read masks, so no value is applied in a pass that skipped
        // reading it and would still hold null.
        if ((dirtyFlags & 0x18L) != 0) {

            this.hintLayout.setHint(viewModelLabel);
            FieldViewTextInput.setFieldOf(this.input, ViewModel);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            FieldViewTextInput.setFocusListener(this.input, viewModelFocusListenerGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.input, viewModelTextGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            FormField.requestFocusIf(this.input, viewModelFocusGetValue);
        }
        // The watcher is attached only on full invalidation, so switching FormField keeps the same
        // listener, which reads viewModel at the moment of each edit.
        if ((dirtyFlags & 0x10L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.input, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, textWatcher);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own bits count, because it has no contained bindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 6 is accepted; every other id returns false.
        if (6 == variableId) {
            setViewModel((FormField) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
