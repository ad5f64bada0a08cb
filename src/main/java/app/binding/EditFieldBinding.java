/*
 * Binds a labelled edit field to a ReasonInputItem. The item's text LiveData fills the edit box
 * and is written back on each edit, its countText fills the label view, its valid flag colours
 * that label grey or red, and its hint fills the hint view. A new item or an emission from any of
 * the three observed LiveData sets a dirty bit, and executeBindings reads only the values whose
 * bits are set and pushes them to the views.
 */
package app.binding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.views.CustomFontEditTextView;
import com.fenvaza.mallcomm.views.CustomFontTextView;

import adapters.TextBindingAdapter;
import app.awards.ui.ReasonInputItem;
import app.callbacks.ItemViewFactory;

public class EditFieldBinding extends FormFieldBinding  {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mContainer;
    private final CustomFontTextView mLabelView;
    private final CustomFontTextView mHintView;
    private final CustomFontEditTextView mEditText;
    // writes the edited text back into fieldViewModel.text
    private InverseBindingListener mEditTexttextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextBindingAdapter.getText(mEditText);
            ReasonInputItem fieldViewModel = mFieldViewModel;
            // With no item or no text LiveData the edit is dropped; otherwise setValue makes the
            // LiveData emit, which marks bit 0x1 and schedules a pass that binds the same text to
            // the edit box again.
            if (fieldViewModel != null) {
                MutableLiveData<java.lang.String> fieldViewModelText = fieldViewModel.getText();
                if (fieldViewModelText != null) {
                    fieldViewModelText.setValue(callbackArg_0);
                }
            }
        }
    };

    public EditFieldBinding(DataBindingComponent bindingComponent, View root) {
        // Four views are mapped: the container, label, hint and edit box, in slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EditFieldBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local field slots: 0 text, 1 valid, 2 countText, matching the registrations in
        // executeBindings.
        super(bindingComponent, root, 3
        );
        this.mContainer = (LinearLayout) bindings[0];
        this.mContainer.setTag(null);
        this.mLabelView = (CustomFontTextView) bindings[1];
        this.mLabelView.setTag(null);
        this.mHintView = (CustomFontTextView) bindings[2];
        this.mHintView.setTag(null);
        this.mEditText = (CustomFontEditTextView) bindings[3];
        this.mEditText.setTag(null);
        setRootTag(root);
        // Starts the first pass with only the full-rebind bit, replacing the all-ones start value,
        // since field initializers have already run by this point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setFieldModel((ItemViewFactory) variable);
        }
        else if (3 == variableId) {
            setFieldViewModel((ReasonInputItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFieldViewModel(ReasonInputItem FieldViewModel) {
        this.mFieldViewModel = FieldViewModel;
        synchronized(this) {
            // Bit 0x10 makes the next pass re-read the hint, text, valid and countText from the
            // new item and move the LiveData registrations to it.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setFieldModel(ItemViewFactory FieldModel) {
        // Stores the model without setting a dirty bit or requesting a rebind, and executeBindings
        // does not read it, so no view changes when it is set.
        this.mFieldModel = FieldModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot maps to one dirty bit: slot 0 sets 0x1, slot 1 sets 0x2 and slot 2 sets 0x4.
        // Returning true tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeFieldViewModelLabelHint((MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeFieldViewModelEnabled((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                // Case 2 is the countText LiveData despite its handler name.
                return onChangeFieldViewModelValue((MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFieldViewModelLabelHint(MutableLiveData<java.lang.String> FieldViewModelLabelHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFieldViewModelEnabled(MutableLiveData<java.lang.Boolean> FieldViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFieldViewModelValue(MutableLiveData<java.lang.String> FieldViewModelValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        ReasonInputItem FieldViewModel = mFieldViewModel;
        int FieldViewModelEnabledViewColor = 0;
        java.lang.String fieldViewModelGetHint;
        java.lang.String FieldViewModelTextValue;
        java.lang.String FieldViewModelCountTextValue;

        // Mask 0x37 covers every source bit; a pass with none of them set skips all the reads and
        // view writes below.
        if ((dirtyFlags & 0x37L) != 0) {
            // read FieldViewModel.hint
            fieldViewModelGetHint = (dirtyFlags & 0x30L) != 0 && FieldViewModel != null ? FieldViewModel.getHint() : null;

            if ((dirtyFlags & 0x31L) != 0) {
                LiveData<java.lang.String> FieldViewModelText = null;
                if (FieldViewModel != null) {
                    // read FieldViewModel.text
                    FieldViewModelText = FieldViewModel.getText();
                }
                // LiveData is observed only while a LifecycleOwner is set on the binding;
                // registering null drops the observation held in slot 0, so an item without text
                // stops feeding updates.
                updateLiveDataRegistration(0, FieldViewModelText);
                if (FieldViewModelText != null) {
                    FieldViewModelTextValue = FieldViewModelText.getValue();
                } else {
                    FieldViewModelTextValue = null;
                }
            } else {
                FieldViewModelTextValue = null;
            }

            long validFlags = dirtyFlags & 0x32L;
            if (validFlags != 0) {
                LiveData<java.lang.Boolean> FieldViewModelValid = null;
                if (FieldViewModel != null) {
                    // read FieldViewModel.valid
                    FieldViewModelValid = FieldViewModel.getValid();
                }
                updateLiveDataRegistration(1, FieldViewModelValid);
                // A missing LiveData or a null value unboxes to false, so the label stays red
                // until valid holds true.
                boolean valid = safeUnbox(FieldViewModelValid != null ? FieldViewModelValid.getValue() : null);
                if (validFlags != 0) {
                    if (valid) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // For example, valid true gives the grey parsed from #666666, and valid false or
                // unset gives Color.RED.
                FieldViewModelEnabledViewColor = (valid) ? (Color.parseColor("#666666")) : (Color.RED);
            }

            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<java.lang.String> FieldViewModelCountText = null;
                if (FieldViewModel != null) {
                    // read FieldViewModel.countText
                    FieldViewModelCountText = FieldViewModel.getCountText();
                }
                // Slot 2 tracks countText, whose changes arrive through the case 2 handler and set
                // bit 0x4.
                updateLiveDataRegistration(2, FieldViewModelCountText);
                if (FieldViewModelCountText != null) {
                    FieldViewModelCountTextValue = FieldViewModelCountText.getValue();
                } else {
                    FieldViewModelCountTextValue = null;
                }
            } else {
                FieldViewModelCountTextValue = null;
            }
        } else {
            FieldViewModelCountTextValue = null;
            fieldViewModelGetHint = null;
            FieldViewModelTextValue = null;
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // The label view shows countText rather than a label string; it is rewritten only on a
            // countText change, a new item or a full rebind.
            TextBindingAdapter.bindTextViewIfValueValid(this.mLabelView, FieldViewModelCountTextValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.mLabelView.setTextColor(FieldViewModelEnabledViewColor);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            TextBindingAdapter.bindTextViewIfValueValid(this.mHintView, fieldViewModelGetHint);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Example: the text LiveData emits and sets bit 0x1. This pass then reads only the
            // text and binds it here, while the hint, colour and countText writes are skipped
            // because their masks miss 0x1.
            TextBindingAdapter.bindTextViewIfValueValid(this.mEditText, FieldViewModelTextValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The listener is attached only on a full-rebind pass, so the edit box receives it
            // once per invalidateAll, not on each item change.
            TextBindingAdapter.setTextViewListeners(this.mEditText, null, null, null, mEditTexttextAttrChanged);
        }
    }
    // dirty bits: 0x1 text, 0x2 valid, 0x4 countText, 0x10 field view model, 0x20 full rebind, 0x40/0x80 valid false/true
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
