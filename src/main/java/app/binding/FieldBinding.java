/*
 * Observes three LiveData values hanging off getField() in observer slots 0 to 2: the text value,
 * the focus listener and the focus flag from getFocusLive(). Each change comes back through
 * onFieldChange, sets one dirty bit and schedules another pass that rereads only that value. A new
 * PersonSelectionItem or a full invalidation rereads all of them and reapplies
 * FieldView.bindField. Dirty bits are 0x1 text, 0x2 focus listener, 0x4 focus flag, 0x10 new item
 * and 0x20 full invalidation; after construction they are read and written under a lock on this
 * binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.awards.ui.PersonSelectionItem;
import app.callbacks.ItemViewFactory;

import com.fenvaza.mallcomm.prelogin.fields.FieldView;
import com.fenvaza.mallcomm.prelogin.fields.FormField;

/**
 * Binds a PersonSelectionItem's FormField to a FieldView. The text is two-way: edits go back through
 * textWatcher into getField().getValueLive().
 */
public class FieldBinding extends FieldViewBinding  {

    /**
     * With no includes and no id-only views, mapBindings returns just the root FieldView at index
     * 0.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // listeners
    private InverseBindingListener textWatcher = new InverseBindingListener() {
        // Runs after the view's text changes, through the watcher installed in executeBindings.
        // Each link of viewModel, getField() and getValueLive() is null-checked, and if any link
        // is null the edit is dropped.
        @Override
        public void onChange() {
            // Writes the text of the field back into viewModel.getField().getValueLive()
            String textValue = TextViewBindingAdapter.getTextString(fieldView);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            PersonSelectionItem viewModel = FieldBinding.this.viewModel;
            // viewModel.getField() != null
            boolean viewModelFieldJavaLangObjectNull = false;
            // viewModel.getField().getValueLive()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFieldValue = null;
            // viewModel.getField().getValueLive() != null
            boolean viewModelFieldValueJavaLangObjectNull = false;
            // viewModel.getField()
            FormField viewModelField = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelField = viewModel.getField();

                viewModelFieldJavaLangObjectNull = (viewModelField) != (null);
                if (viewModelFieldJavaLangObjectNull) {

                    viewModelFieldValue = viewModelField.getValueLive();

                    viewModelFieldValueJavaLangObjectNull = (viewModelFieldValue) != (null);
                    if (viewModelFieldValueJavaLangObjectNull) {



                        // Setting the LiveData fires slot 0, so onTextChanged marks bit 0x1 and
                        // the next pass writes the same text back; TextViewBindingAdapter.setText
                        // leaves the view alone when the text is equal, which stops a loop.
                        // setValue must run on the main thread, where text callbacks arrive.
                        viewModelFieldValue.setValue(((String) (textValue)));
                    }
                }
            }
        }
    };
    // dirty flag
    private long dirtyFlags = -1;

    public FieldBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // One binding slot is enough, because the root FieldView is the only view bound.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    // Constructor
    private FieldBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observer slots, one for each LiveData registered in executeBindings.
        super(bindingComponent, root, 3
                , (com.fenvaza.mallcomm.prelogin.fields.FieldView) bindings[0]);
        // The view's layout tag is no longer needed once mapBindings has run, so it is cleared;
        // setRootTag then tags the root with this binding.
        this.fieldView.setTag(null);
        setRootTag(root);
        // Full invalidation sets 0x20, so the first pass reads every value and installs the text
        // watcher.
        invalidateAll();
    }


    /**
     * Slot 1 holds getField().getFocusListener(); its change sets bit 0x2, which rereads the
     * listener and reapplies it through FieldView.setFocusListener.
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
     * Slot 2 holds getField().getFocusLive(); its change sets bit 0x4, which passes the new value
     * to FormField.requestFocusIf.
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
     * Slot 0 holds getField().getValueLive(); its change sets bit 0x1 so the text is pushed to the
     * view again.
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
                // 0x20 on its own is enough, because every mask in executeBindings includes it, so
                // all values are reread and the watcher reinstalled.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids match the updateLiveDataRegistration calls in executeBindings: 0 text, 1 focus
        // listener, 2 focus flag. Field id 0 means the LiveData value itself changed.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 5 goes to setItemModel and id 3 to setFieldModel; any other id returns false, so the
        // caller knows this layout lacks it.
        if (5 == variableId) {
            setItemModel((app.callbacks.ItemViewFactory) variable);
        }
        else if (3 == variableId) {
            setFieldModel((app.awards.ui.PersonSelectionItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The item is stored before requestRebind, so the scheduled pass reads it; notifying property
     * 3 informs callbacks registered on this binding.
     */
    public void setFieldModel(PersonSelectionItem Model) {
        this.viewModel = Model;
        synchronized(this) {
            // Bit 0x10 marks a new PersonSelectionItem, so getField() and all LiveData are read again.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so changes made during the pass are
        // kept for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // viewModel
        PersonSelectionItem viewModel = this.viewModel;
        // viewModel.getField()
        FormField viewModelField = null;
        // viewModel.getField().getValueLive()
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFieldValue = null;
        // viewModel.getField().getValueLive().getValue()
        java.lang.String viewModelFieldValueGetValue = null;
        // viewModel.getField().getFocusListener()
        androidx.lifecycle.MutableLiveData<android.view.View.OnFocusChangeListener> viewModelFieldFocusListener = null;
        // viewModel.getField().getFocusListener().getValue()
        android.view.View.OnFocusChangeListener viewModelFieldFocusListenerValue = null;
        // viewModel.getField().getFocusLive()
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFieldFocus = null;
        // viewModel.getField().getFocusLive().getValue()
        java.lang.Boolean viewModelFieldFocusValue = null;

        // 0x37 combines every bit this class sets. getField() is read whenever any value needs
        // refreshing, because all three LiveData hang off it; a null PersonSelectionItem leaves it
        // null and every value below it null.
        if ((dirtyFlags & 0x37L) != 0) {

            if (viewModel != null) {

                    // viewModel.getField()
                    viewModelField = viewModel.getField();
            }
            // 0x31 is text bit 0x1 plus new item 0x10 plus invalidate 0x20. Registering the
            // current LiveData in slot 0 moves the observer to it, so a new item's text stream
            // replaces the old one.
            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModelField != null) {

                        // viewModel.getField().getValueLive()
                        viewModelFieldValue = viewModelField.getValueLive();
                }

                updateLiveDataRegistration(0, viewModelFieldValue);


                if (viewModelFieldValue != null) {

                        // viewModel.getField().getValueLive().getValue()
                        viewModelFieldValueGetValue = viewModelFieldValue.getValue();
                }
            }
            // 0x32 adds the focus listener bit 0x2 to the new-item and invalidate bits.
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModelField != null) {

                        // viewModel.getField().getFocusListener()
                        viewModelFieldFocusListener = viewModelField.getFocusListener();
                }

                updateLiveDataRegistration(1, viewModelFieldFocusListener);


                if (viewModelFieldFocusListener != null) {

                        // viewModel.getField().getFocusListener().getValue()
                        viewModelFieldFocusListenerValue = viewModelFieldFocusListener.getValue();
                }
            }
            // 0x34 adds the focus flag bit 0x4. For example, a focus change alone gives flags 0x4,
            // which skips the text and listener blocks and only requests focus.
            if ((dirtyFlags & 0x34L) != 0) {

                if (viewModelField != null) {

                        // viewModel.getField().getFocusLive()
                        viewModelFieldFocus = viewModelField.getFocusLive();
                }

                updateLiveDataRegistration(2, viewModelFieldFocus);


                if (viewModelFieldFocus != null) {

                        // viewModel.getField().getFocusLive().getValue()
                        viewModelFieldFocusValue = viewModelFieldFocus.getValue();
                }
            }
        }
        // The view updates reuse the masks of the reads above, so a value is applied only in a
        // pass that read it and not as an unread null.
        if ((dirtyFlags & 0x32L) != 0) {

            FieldView.setFocusListener(this.fieldView, viewModelFieldFocusListenerValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.fieldView, viewModelFieldValueGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            FormField.requestFocusIf(this.fieldView, viewModelFieldFocusValue);
        }
        // bindField runs only for a new item or a full invalidation (0x30), not when a single
        // LiveData changes.
        if ((dirtyFlags & 0x30L) != 0) {

            FieldView.bindField(this.fieldView, viewModelField);
        }
        // The watcher is attached only on full invalidation, which the constructor triggers, so it
        // stays in place across later passes instead of being set again each time.
        if ((dirtyFlags & 0x20L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.fieldView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, textWatcher);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own bits count, because it has no contained bindings.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the factory without setting a dirty bit or requesting a rebind.
     */
    public void setItemModel(ItemViewFactory ItemModel) {
        this.itemModel = ItemModel;
    }

}
