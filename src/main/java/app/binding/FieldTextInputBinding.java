/*
 * Two-way binds a FormField to a text input inside a TextInputLayout. Three LiveData of the field
 * (value, focus listener and a Boolean focus flag) are observed as local fields 0 to 2, and each
 * change sets its own dirty bit. setItem sets bit 8 and invalidateAll sets bit 16. executeBindings
 * clears the flags under the lock, reads only the parts whose bits are set and pushes them into
 * the views. On a full invalidation it also attaches an inverse listener that writes typed text
 * back into the value LiveData.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import adapters.TextBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputLayout;
import com.fenvaza.mallcomm.prelogin.fields.FieldViewTextInput;
import com.fenvaza.mallcomm.prelogin.fields.FormField;

public class FieldTextInputBinding extends FieldInputBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS;
    @NonNull
    private final TextInputLayout inputLayout;
    @Nullable
    private InverseBindingListener hintListener;
    /**
     * Starts all-dirty. Bit 1 is the value, 2 the focus listener, 4 the focus flag, 8 the item and
     * 16 a full invalidation.
     */
    private long dirtyFlags = -1L;

    static {
        INCLUDES = null;
        VIEWS = null;
    }

    private boolean onChangeFocusListener(MutableLiveData<View.OnFocusChangeListener> FocusListener, int fieldId) {
        // Only fieldId 0 sets the bit. Other ids return false and leave the flags unchanged, so no
        // rebind follows.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 4, the bit tested before the focus-request step in executeBindings.
     */
    private boolean onChangeErrorLiveData(MutableLiveData<Boolean> ErrorLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeValueLiveData(MutableLiveData<String> ValueLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 appears in every mask used by executeBindings, so a full invalidation reruns
            // every step, including attaching the text watcher.
            dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These local field ids match the updateLiveDataRegistration indexes in executeBindings: 0
        // is the value, 1 the focus listener and 2 the focus flag.
        switch (localFieldId) {
            case 0:
                return onChangeValueLiveData((MutableLiveData)object, fieldId);
            case 1:
                return onChangeFocusListener((MutableLiveData)object, fieldId);
            case 2:
                return onChangeErrorLiveData((MutableLiveData)object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        // Only variable id 6 is handled. Anything else returns false.
        if (6 == variableId) {
            setItem((FormField) object);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setItem(@Nullable FormField item) {
        mItem = item;
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        final LiveData<Boolean> itemFocusLive;
        final LiveData<String> itemValueLive;
        final LiveData<View.OnFocusChangeListener> itemFocusListener;
        final FormField mItem = this.mItem;
        CharSequence hint = null;
        View.OnFocusChangeListener focusListener = null;
        String text = null;
        Boolean aBoolean = null;
        // The mask 31 covers all five bits. With none set, nothing is read and every later step is
        // skipped.
        if (((flags & 31L)) != 0L) {
            // The mask 25 is 16 + 8 + 1. The value is reread after a full invalidation, a new item
            // or a value change. For example, after the user types, flags = 1, 1 & 25 != 0, and
            // the text is reapplied.
            if (((flags & 25L)) != 0L) {
                itemValueLive = ((mItem != null) ? mItem.getValueLive() : null);
                // Switches the observed LiveData in slot 0 to the current item's value LiveData,
                // so changes from an earlier item stop marking this binding.
                updateLiveDataRegistration(0, itemValueLive);
                text = (itemValueLive != null) ? itemValueLive.getValue() : null;
            } else {
                text = null;
            }
            // The mask 24 is 8 + 16. The label depends only on the item, not on any LiveData.
            if (((flags & 24L)) != 0L) {
                hint = ((mItem != null) ? mItem.getLabel() : null);
            }
            // The mask 26 is 2 + 8 + 16. It refreshes the focus listener and its registration in
            // slot 1.
            if (((flags & 26L)) != 0L) {
                itemFocusListener = ((mItem != null) ? mItem.getFocusListener() : null);
                updateLiveDataRegistration(1, itemFocusListener);
                focusListener = (itemFocusListener != null) ? itemFocusListener.getValue() : null;
            } else {
                focusListener = null;
            }
            // The mask 28 is 4 + 8 + 16. When it is clear, aBoolean stays null, but it is only
            // used under the same mask.
            if (((flags & 28L)) != 0L) {
                itemFocusLive = ((mItem != null) ? mItem.getFocusLive() : null);
                updateLiveDataRegistration(2, itemFocusLive);
                aBoolean = (itemFocusLive != null) ? itemFocusLive.getValue() : null;
            }
        }
        if (((flags & 24L)) != 0L) {
            inputLayout.setHint(hint);
            // Runs under the item mask, so the input is given each new field.
            FieldViewTextInput.setFieldOf(mInput, mItem);
        }
        if (((flags & 26L)) != 0L) {
            FieldViewTextInput.setFocusListener(mInput, focusListener);
        }
        if (((flags & 25L)) != 0L) {
            TextBindingAdapter.setText(mInput, text);
        }
        if (((flags & 28L)) != 0L) {
            FormField.requestFocusIf(mInput, aBoolean);
        }
        if (((flags & 16L)) != 0L) {
            // Runs only on a full invalidation. It attaches hintListener as the inverse listener
            // and passes null for the other three callbacks.
            TextBindingAdapter.bindTextWatcher(mInput, null, null, null, hintListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    private FieldTextInputBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View[] root, @NonNull final Object[] bindings) {
        // Three local fields match the three LiveData slots. Slot 1 of bindings is the input view.
        super(bindingComponent, root[0], 3, (FieldViewTextInput) bindings[1]);
        // writes text typed into the input back to the field's value
        hintListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String mInputTextViewTextString = TextBindingAdapter.getText(mInput);
                final FormField item = mItem;
                final boolean itemNotNull;
                itemNotNull = (item != null);
                // With a null item or a null value LiveData, the typed text is not stored
                // anywhere.
                if (itemNotNull) {
                    final MutableLiveData<String> itemValueLive = item.getValueLive();
                    final boolean itemValueLiveNotNull;
                    itemValueLiveNotNull = (itemValueLive != null);
                    if (itemValueLiveNotNull) {
                        itemValueLive.setValue(mInputTextViewTextString);
                    }
                }
            }
        };
        // Slot 0 of bindings is the TextInputLayout that receives the hint.
        this.inputLayout = (TextInputLayout)bindings[0];
        this.inputLayout.setTag(null);
        mInput.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public FieldTextInputBinding(DataBindingComponent bindingComponent, View[] root) {
        // Maps 2 binding slots across the given root views: 0 is the layout and 1 the input.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS));
    }
}
