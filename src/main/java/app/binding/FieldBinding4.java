/*
 * Binds one form field's label, text, hint, focus listener and focus request to a FormField, and
 * writes typed text back into it. Setters and LiveData callbacks each OR a bit into mDirtyFlags
 * and request a rebind. executeBindings() then takes and clears the flags under the lock and
 * refreshes only the views whose masks intersect them. Bits 0x1, 0x2 and 0x4 track the three
 * observed LiveData slots, 0x8 the field item and 0x10 a full rebind, while 0x20 and 0x40 only
 * record the hide-hints branch.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import adapters.TextBindingAdapter;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.prelogin.fields.FieldView;
import com.fenvaza.mallcomm.prelogin.fields.FormField;
import com.fenvaza.mallcomm.views.CustomFontTextView;

public class FieldBinding4 extends FieldBinding3 {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mRoot;

    // dirty flag
    private  long mDirtyFlags = -1;

  /**
   * Maps three bound views out of the root array: index 0 is the root layout, 1 the label and 2
   * the field view. The array then goes to the private constructor.
   */
  public FieldBinding4(DataBindingComponent bindingComponent, View[] roots) {
    this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
  }

  private FieldBinding4(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
    // The 3 is the number of observed slots, matching cases 0 to 2 in onFieldChange().
    super(bindingComponent, roots[0], 3, (FieldView) bindings[2], (CustomFontTextView) bindings[1]);
    this.mRoot = (LinearLayout) bindings[0];
    this.mRoot.setTag(null);
    this.fieldView.setTag(null);
    this.fieldLabel.setTag(null);
    setRootTag(roots);
    // invalidateAll() sets only 0x10. Every mask tested in executeBindings() (0x18, 0x19, 0x1a,
    // 0x1c, 0x1f, 0x10) contains that bit, so the first pass binds everything and installs the
    // text watcher.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
            // Assigns rather than ORs, so any pending bits collapse into the single full-rebind
            // bit, which every section of executeBindings() accepts.
            mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
        // Only variable id 6 is accepted; any other id returns false so the caller knows nothing
        // was set.
        if (6 == variableId) {
            setFieldItem((FormField) variable);
        }
        else {
            variableSet = false;
        }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateLiveDataRegistration(): 0 is the item's value
    // LiveData, 1 its focus-listener LiveData and 2 its focus LiveData. Each handler marks its bit
    // only when fieldId is 0; otherwise it returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeValue((MutableLiveData<String>) object, fieldId);
      case 1 :
        return onChangeFocusListener((MutableLiveData<View.OnFocusChangeListener>) object, fieldId);
      case 2 :
        return onChangeHintVisible((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
    private boolean onChangeValue(MutableLiveData<String> Value, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFocusListener(MutableLiveData<View.OnFocusChangeListener> FocusListener, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHintVisible(MutableLiveData<Boolean> HintVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setFieldItem(FormField FieldItem) {
        // Sets 0x8, which is in every item-dependent mask (0x18, 0x19, 0x1a, 0x1c). A new item
        // therefore refreshes label, hint, text, listener and focus, and re-registers all three
        // LiveData slots.
        super.fieldItem = FieldItem;
        synchronized (this) {
                mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

  // writes the text typed into the field back into the form field's value
  private InverseBindingListener mFocusCallback = new InverseBindingListener(){

      // Runs when the text watcher reports an edit: it pushes the view's current text into the
      // item's value LiveData, and does nothing when the item or that LiveData is null. Because
      // slot 0 observes the same LiveData, the new value then sets 0x1 and schedules a text
      // rebind.
      @Override
      public void onChange() {
        String mFieldGetText = TextBindingAdapter.getTextString(FieldBinding4.this.fieldView);
        FormField FieldItem = FieldBinding4.this.fieldItem;

        boolean fieldItemJavaLangObjectNull = (FieldItem) != (null);
        if (fieldItemJavaLangObjectNull) {
            MutableLiveData<String> fieldItemValue = FieldItem.getValueLive();

            boolean fieldItemValueJavaLangObjectNull = (fieldItemValue) != (null);
            if (fieldItemValueJavaLangObjectNull) {
                fieldItemValue.setValue(mFieldGetText);
            }
        }
      }
  };

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear happen together under the lock, so a change arriving during the pass sets
    // fresh bits for another pass instead of being lost.
    synchronized (this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // localize variables for thread safety
    FormField fieldItem = this.fieldItem;
    String fieldItemValueX0 = null;
    CharSequence fieldItemLabel = null;
    View.OnFocusChangeListener fieldItemFocusListenerValue = null;
    Boolean fieldItemFocusLiveValue = null;
    // remember which branch of the hide-hints check was taken
    if ((dirtyFlags & 0x18) != 0) {
        // On an item or full pass, a true resource adds 0x40 and a false one adds 0x20. The 0x20
        // bit alone then decides whether the item's own hint is read.
        if (MallcommApplication.getBooleanResource(R.bool.prelogin_fields_hide_hints)) {
            dirtyFlags |= 0x40L;
        } else {
            dirtyFlags |= 0x20L;
        }
    }
    if ((dirtyFlags & 0x1f) != 0) {
        if ((dirtyFlags & 0x19) != 0) {
            LiveData<String> fieldItemValue = null;
            if (fieldItem != null) {
                fieldItemValue = fieldItem.getValueLive();
            }
            // Passing the new LiveData moves slot 0's observer to it, and passing null (no item)
            // removes the observer, so an old item's value stops triggering rebinds.
            updateLiveDataRegistration(0, fieldItemValue);
            if (fieldItemValue != null) {
                fieldItemValueX0 = fieldItemValue.getValue();
            }
        }
        if ((dirtyFlags & 0x18) != 0 && fieldItem != null) {
            fieldItemLabel = fieldItem.getLabel();
        }
        if ((dirtyFlags & 0x1a) != 0) {
            LiveData<View.OnFocusChangeListener> fieldItemFocusListener = null;
            if (fieldItem != null) {
                fieldItemFocusListener = fieldItem.getFocusListener();
            }
            updateLiveDataRegistration(1, fieldItemFocusListener);
            if (fieldItemFocusListener != null) {
                fieldItemFocusListenerValue = fieldItemFocusListener.getValue();
            }
        }
        if ((dirtyFlags & 0x1c) != 0) {
            LiveData<Boolean> fieldItemFocusLive = null;
            if (fieldItem != null) {
                fieldItemFocusLive = fieldItem.getFocusLive();
            }
            updateLiveDataRegistration(2, fieldItemFocusLive);
            if (fieldItemFocusLive != null) {
                fieldItemFocusLiveValue = fieldItemFocusLive.getValue();
            }
        }
    }
    CharSequence fieldItemHint = null;
    // Example: dirtyFlags 0x8 with the resource false becomes 0x28, so the hint is read and
    // applied. With the resource true it becomes 0x48 and the hint is replaced by an empty string.
    // Outside an item or full pass the hint is null and not applied.
    if ((dirtyFlags & 0x20) != 0 && fieldItem != null) {
        fieldItemHint = fieldItem.getHint();
    }
    if ((dirtyFlags & 0x18) != 0) {
        if (MallcommApplication.getBooleanResource(R.bool.prelogin_fields_hide_hints)) {
            fieldItemHint = "";
        }
    } else {
        fieldItemHint = null;
    }
    if ((dirtyFlags & 0x1a) != 0) {
            // Runs for 0x2, 0x8 or 0x10. A null listener value, from a missing item or an empty
            // LiveData, is passed straight on.
            fieldView.setOnFocusChangeListener(fieldItemFocusListenerValue);
    }
    if ((dirtyFlags & 0x18) != 0) {
            fieldView.setHint(fieldItemHint);
            // Hint, FieldView.bindField() and the label are refreshed only on an item change or
            // full pass, never on a LiveData change alone.
            FieldView.bindField(fieldView, fieldItem);
            TextBindingAdapter.setText(fieldLabel, fieldItemLabel);
    }
    if ((dirtyFlags & 0x19) != 0) {
            // Text is rewritten whenever the value LiveData changes, including changes made by
            // mFocusCallback itself.
            TextBindingAdapter.setText(fieldView, fieldItemValueX0);
    }
    if ((dirtyFlags & 0x1c) != 0) {
      // The focus value may be null when there is no item or the focus LiveData holds no value.
      FormField.requestFocusIf(fieldView, fieldItemFocusLiveValue);
    }
    if ((dirtyFlags & 0x10) != 0) {
            // The watcher is installed only on a full pass, that is after construction or
            // invalidateAll(), with mFocusCallback as its only non-null callback.
            TextBindingAdapter.setTextWatcher(fieldView, null, null, null, mFocusCallback);
    }
  }
}
