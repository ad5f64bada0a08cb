/*
 * Binds one prelogin form row to a FormField: a label, a text field, a background icon and a
 * password-visibility toggle. The model's value, focus listener and focus flag are LiveData
 * observed in local slots 0, 1 and 2. A change in slot N sets dirty bit 1<<N, setFieldModel sets
 * 0x8 and invalidateAll sets 0x10. executeBindings derives two extra bits from a boolean resource
 * that decides whether hints are shown, then rebinds only the views whose bits are set. Text typed
 * into the field flows back through mFieldListener into the model's value LiveData, which makes
 * the text binding two-way.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import adapters.TextBindingAdapter;
import adapters.ViewBindingAdapters;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.prelogin.fields.FieldView;
import com.fenvaza.mallcomm.prelogin.fields.FormField;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.ToggleImageView;

@SuppressWarnings("unchecked")
public class PreloginFieldBinding3 extends PreloginFieldBinding2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mRoot;
    /**
     * Reads the field's current text and writes it into the value LiveData of fieldModel. It does
     * nothing when the model or its LiveData is null.
     */
    private InverseBindingListener mFieldListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.getValueLive() is the text of fieldView
            java.lang.String fieldViewGetText = TextBindingAdapter.getTextString(fieldView);
            FormField model = fieldModel;
            boolean modelJavaLangObjectNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                MutableLiveData<java.lang.String> modelValueLive = model.getValueLive();
                boolean modelValueLiveJavaLangObjectNull = false;

                modelValueLiveJavaLangObjectNull = (modelValueLive) != (null);
                if (modelValueLiveJavaLangObjectNull) {

                    // MutableLiveData.setValue must run on the main thread. It also fires the
                    // slot-0 observer, which sets bit 0x1 and schedules a pass that pushes the
                    // text back to the view.
                    modelValueLive.setValue(fieldViewGetText);
                }
            }

        }
    };
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the toggle is looked up by id. Indices 1 to 3 are the other bound views, and 0 is
        // the root.
        sViewsWithIds.put(R.id.password_visibility, 4);
    }

    public PreloginFieldBinding3(DataBindingComponent bindingComponent, View[] views) {
        // Maps bindings across several root views. views[0] becomes this binding's root.
        this(bindingComponent, views, ViewDataBinding.mapBindings(bindingComponent, views, 5, sIncludes, sViewsWithIds));
    }
    private PreloginFieldBinding3(DataBindingComponent bindingComponent, View[] views, Object[] bindings) {
        // 3 is the number of LiveData slots this binding observes, matching registrations 0, 1 and
        // 2 in executeBindings.
        super(bindingComponent, views[0], 3
                , (ToggleImageView) bindings[4]
                , (FieldView) bindings[3]
                , (CustomFontTextView) bindings[1]
                , (LinearLayout) bindings[2]
        );
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.fieldView.setTag(null);
        this.labelText.setTag(null);
        this.fieldLayout.setTag(null);
        setRootTag(views);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone passes every mask test in executeBindings, including the 0x10-only
                // test that attaches the text watcher.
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
        // 6 is the field-model variable id. Any other id returns false.
        if (6 == variableId) {
            setFieldModel((FormField) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is registered with the model's value LiveData, slot 1 with its focus listener and
        // slot 2 with its focus flag. Each handler therefore marks the bit that rebinds that one
        // input.
        switch (localFieldId) {
        case 0 :
            return onChangeHint((MutableLiveData<java.lang.String>) object, fieldId);
        case 1 :
            return onChangeFocusListener((MutableLiveData<View.OnFocusChangeListener>) object, fieldId);
        case 2 :
            return onChangeHintVisible((MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHint(MutableLiveData<java.lang.String> androidxLifecycleMutableLiveDataJavaLangStringFieldModelHint, int fieldId) {
        // A LiveData change arrives with fieldId 0. Any other id returns false, so no rebind is
        // requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFocusListener(MutableLiveData<View.OnFocusChangeListener> androidxLifecycleMutableLiveDataAndroidViewViewOnFocusChangeListenerFieldModelFocusListener, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHintVisible(MutableLiveData<java.lang.Boolean> androidxLifecycleMutableLiveDataJavaLangBooleanFieldModelHintVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setFieldModel(FormField fieldModel) {
        this.fieldModel = fieldModel;
        synchronized(this) {
            // 0x8 matches every model-dependent mask (0x18, 0x19, 0x1a, 0x1c), so a new model
            // rebinds all views and re-registers all three slots. It does not reattach the text
            // watcher, which only 0x10 does.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence fieldHintSourceHintHide = null;
        View.OnFocusChangeListener focusListener = null;
        java.lang.Boolean fieldHintVisible = null;
        FormField fieldModel = this.fieldModel;
        java.lang.CharSequence fieldModelLabel = null;
        java.lang.String sourceHint2 = null;
        Drawable fieldModelIcon = null;

        // Sets 0x40 when hints are hidden and 0x20 when they are shown. Neither bit is set unless
        // a new model or a full invalidation is pending.
        if ((dirtyFlags & 0x18L) != 0) {
            if(MallcommApplication.getBooleanResource(R.bool.prelogin_fields_hide_hints)) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }

        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<java.lang.String> fieldValueLive = null;
                if (fieldModel != null) {
                    // read fieldModel.valueLive
                    fieldValueLive = fieldModel.getValueLive();
                }
                // Re-registering moves slot 0 to the current model's LiveData. A null argument
                // drops the registration, so an old model stops triggering rebinds.
                updateLiveDataRegistration(0, fieldValueLive);
                if (fieldValueLive != null) {
                    // read fieldModel.valueLive.getValue()
                    sourceHint2 = fieldValueLive.getValue();
                }
            }
            // Label and icon are plain reads rather than LiveData, so they refresh only on a new
            // model or a full invalidation.
            if ((dirtyFlags & 0x18L) != 0 && fieldModel != null) {
                // read fieldModel.label
                fieldModelLabel = fieldModel.getLabel();
                // read fieldModel.icon
                fieldModelIcon = fieldModel.getIcon();
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<View.OnFocusChangeListener> fieldFocusListener = null;
                if (fieldModel != null) {
                    // read fieldModel.focusListener
                    fieldFocusListener = fieldModel.getFocusListener();
                }
                updateLiveDataRegistration(1, fieldFocusListener);
                if (fieldFocusListener != null) {
                    // read fieldModel.focusListener.getValue()
                    focusListener = fieldFocusListener.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<java.lang.Boolean> fieldFocusLive = null;
                if (fieldModel != null) {
                    // read fieldModel.focusLive
                    fieldFocusLive = fieldModel.getFocusLive();
                }
                updateLiveDataRegistration(2, fieldFocusLive);
                // A null LiveData or an unset value leaves the flag null, and that null is passed
                // on to requestFocusIf.
                if (fieldFocusLive != null) {
                    // read fieldModel.focusLive.getValue()
                    fieldHintVisible = fieldFocusLive.getValue();
                }
            }
        }

        // Bit 0x20 is set only when hints are shown, so getHint is read only in that case.
        if ((dirtyFlags & 0x20L) != 0 && fieldModel != null) {
            fieldHintSourceHintHide = fieldModel.getHint();
        }
        // the hint is blanked when the app hides prelogin hints
        if ((dirtyFlags & 0x18L) != 0) {
            if(MallcommApplication.getBooleanResource(R.bool.prelogin_fields_hide_hints)) {
                    fieldHintSourceHintHide = "";
            }
        }
        else {
                // Without 0x18 the hint is not applied below, so this null is never used.
                fieldHintSourceHintHide = null;
        }

        if ((dirtyFlags & 0x1aL) != 0) {

            // Worked case: a focus-listener change sets 0x2. That matches 0x1a here but not 0x18
            // or 0x19, so only the listener is rebound.
            FieldView.setFocusListener(this.fieldView, focusListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {

                this.fieldView.setHint(fieldHintSourceHintHide);

                FieldView.bindField(this.fieldView, fieldModel);

            TextBindingAdapter.setText(this.labelText, fieldModelLabel);

            ViewBindingAdapters.setBackground(this.fieldLayout, fieldModelIcon);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Worked case: a value change sets 0x1. That matches 0x19, so the text is rewritten
            // while label, hint and icon stay untouched.
            TextBindingAdapter.setText(this.fieldView, sourceHint2);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                // A focus-flag change (0x4) or a new model re-evaluates the focus request.
                FormField.requestFocusIf(this.fieldView, fieldHintVisible);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Attached only on full invalidation, which the constructor triggers. The watcher is
            // therefore installed per invalidateAll call, not on every model change.
            TextBindingAdapter.setTextWatcher(this.fieldView, null, null, null, mFieldListener);
        }
    }
}
