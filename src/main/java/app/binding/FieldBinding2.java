/*
 * Binds a FormField to a titled input view in both directions. The views may sit under several
 * root views. Three LiveData slots are observed: slot 0 is the value text, slot 1 the focus
 * listener and slot 2 the focus flag. A change in each slot sets its own dirty bit (0x1, 0x2 or
 * 0x4), alongside 0x8 for a new model and 0x10 for a full invalidation. executeBindings re-reads
 * only the parts whose mask overlaps the pending bits, re-registering slots against the current
 * model. Text typed into the field flows back through mTextObserver into the model's value
 * LiveData, which marks 0x1 for the next pass.
 */
package app.binding;

public class FieldBinding2 extends FieldTitleBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private final android.widget.LinearLayout mRoot;
    private long mDirtyFlags = -1L;

    public FieldBinding2(androidx.databinding.DataBindingComponent bindingComponent, android.view.View[] roots) {
        // Passes the whole roots array, so the three bound views are looked up across every root
        // rather than under a single view.
        this(bindingComponent, roots, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }

    /**
     * LiveData changes arrive with fieldId 0, the only id that sets a bit here; any other id
     * returns false and nothing is rebound.
     */
    private boolean onChangeFocusListener(androidx.lifecycle.MutableLiveData<android.view.View.OnFocusChangeListener> FocusListener, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Handles slot 2, which executeBindings registers to the model's getFocusLive; a change sets
     * 0x4 so requestFocusIf runs again with the new flag.
     */
    private boolean onChangeHint(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Hint, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeText(androidx.lifecycle.MutableLiveData<java.lang.String> Text, int fieldId) {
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
                // A full invalidation sets only 0x10, which every mask in executeBindings
                // includes, and is the only bit that installs the text watcher.
                mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setFieldModel((com.fenvaza.mallcomm.prelogin.fields.FormField) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFieldModel(com.fenvaza.mallcomm.prelogin.fields.FormField FieldModel) {
        this.fieldModel = FieldModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // localFieldId is the slot number given to updateLiveDataRegistration, so each
                // cast matches the LiveData registered in that slot.
                return onChangeText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeFocusListener((androidx.lifecycle.MutableLiveData<android.view.View.OnFocusChangeListener>) object, fieldId);
            case 2 :
                return onChangeHint((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private FieldBinding2(androidx.databinding.DataBindingComponent bindingComponent, android.view.View[] roots, Object[] bindings) {
        // The 3 is the number of observed LiveData slots; bindings[2] becomes the inherited field
        // view and bindings[1] the title view.
        super(bindingComponent, roots[0], 3
                , (com.fenvaza.mallcomm.prelogin.fields.FieldView) bindings[2]
                , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[1]
        );
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.fieldView.setTag(null);
        this.titleView.setTag(null);
        // Records this binding on every root view so it can be found from any of them.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String fieldViewTextGet = null;
        java.lang.CharSequence fieldModelHint = null;
        android.view.View.OnFocusChangeListener fieldModelFocusListenerGet = null;
        java.lang.CharSequence fieldModelLabel = null;
        java.lang.Boolean fieldModelFocusLiveGet = null;
        androidx.lifecycle.MutableLiveData<android.view.View.OnFocusChangeListener> fieldModelFocusListener = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> fieldModelValueLive = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenvaza.mallcomm.prelogin.fields.FormField fieldModel = this.fieldModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> fieldModelFocusLive = null;
        // 0x1f covers all five bits, and each inner block picks its own subset. For example, a
        // text-only change (0x1) passes 0x19 but fails 0x18, 0x1a and 0x1c, so only the value is
        // read and written.
        if ((dirtyFlags & 0x1f) != 0) {
            if ((dirtyFlags & 0x19) != 0) {
                if (fieldModel != null) {
                    fieldModelValueLive = fieldModel.getValueLive();
                } else {
                    fieldModelValueLive = null;
                }
                // Re-registering moves slot 0 to the current model's LiveData and drops the
                // previous model's; a null model leaves the slot unobserved.
                updateLiveDataRegistration(0, fieldModelValueLive);
                if (fieldModelValueLive != null)
                {
                    fieldViewTextGet = fieldModelValueLive.getValue();
                }
            }
            // With no model, hint and label stay null and bindField later receives null.
            if ((dirtyFlags & 0x18) != 0) {
                if (fieldModel != null) {
                    fieldModelHint = fieldModel.getHint();
                    fieldModelLabel = fieldModel.getLabel();
                }
            }
            if ((dirtyFlags & 0x1a) != 0) {
                if (fieldModel != null) {
                    fieldModelFocusListener = fieldModel.getFocusListener();
                } else {
                    fieldModelFocusListener = null;
                }
                updateLiveDataRegistration(1, fieldModelFocusListener);
                if (fieldModelFocusListener != null)
                {
                    fieldModelFocusListenerGet = fieldModelFocusListener.getValue();
                }
            }
            if ((dirtyFlags & 0x1c) != 0) {
                if (fieldModel != null) {
                    fieldModelFocusLive = fieldModel.getFocusLive();
                } else {
                    fieldModelFocusLive = null;
                }
                updateLiveDataRegistration(2, fieldModelFocusLive);
                if (fieldModelFocusLive != null)
                {
                    fieldModelFocusLiveGet = fieldModelFocusLive.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x1a) != 0) {
            com.fenvaza.mallcomm.prelogin.fields.FieldView.setFocusListener(this.fieldView, fieldModelFocusListenerGet);
        }
        // Hint, bindField and label follow only model changes or full invalidation, since none of
        // them is observed.
        if ((dirtyFlags & 0x18) != 0) {
            this.fieldView.setHint(fieldModelHint);
            com.fenvaza.mallcomm.prelogin.fields.FieldView.bindField(this.fieldView, fieldModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, fieldModelLabel);
        }
        if ((dirtyFlags & 0x19) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fieldView, fieldViewTextGet);
        }
        if ((dirtyFlags & 0x1c) != 0) {
            com.fenvaza.mallcomm.prelogin.fields.FormField.requestFocusIf(this.fieldView, fieldModelFocusLiveGet);
        }
        // Only a full invalidation installs the watcher, so a model change reuses the one already
        // on the view. The three nulls mean no before, on or after text callbacks; edits only
        // notify mTextObserver.
        if ((dirtyFlags & 0x10) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fieldView, null, null, null, mTextObserver);
        }
    }

    // Writes text typed into the field back into the model's value LiveData.
    private androidx.databinding.InverseBindingListener mTextObserver = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the field's current text as a String; text watcher callbacks run on the main
            // thread, which MutableLiveData.setValue requires.
            java.lang.String fieldTextGetAndroidDatabindingViewDataBindingSafeUnboxFieldTextGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(fieldView);
            com.fenvaza.mallcomm.prelogin.fields.FormField fieldModel = FieldBinding2.this.fieldModel;
            androidx.lifecycle.MutableLiveData<java.lang.String> fieldModelValueLive = null;
            boolean fieldModelJavaLangObjectNull = false;
            boolean fieldModelValueLiveJavaLangObjectNull = false;
            fieldModelJavaLangObjectNull = (fieldModel) != (null);
            // When the model or its value LiveData is null, the typed text is dropped.
            if (fieldModelJavaLangObjectNull) {
                fieldModelValueLive = fieldModel.getValueLive();

                fieldModelValueLiveJavaLangObjectNull = (fieldModelValueLive) != (null);
                if (fieldModelValueLiveJavaLangObjectNull) {

                    // Setting the value fires slot 0's observer, marking 0x1 so the next pass
                    // writes that same text back to the field.
                    fieldModelValueLive.setValue((fieldTextGetAndroidDatabindingViewDataBindingSafeUnboxFieldTextGet));
                }
            }
        }
    };
}
