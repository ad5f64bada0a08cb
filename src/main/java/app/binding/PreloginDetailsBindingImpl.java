package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.prelogin.fields.FormField;

import java.util.HashMap;

import app.prelogin.PreloginViewModel;

/**
 * Binds the details form: first name, last name, phone and the "local" field, each an included
 * layout, all fed from one map of form fields held by the view model.
 */
public class PreloginDetailsBindingImpl extends AbstractDividerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root view holds 8 views in all; index 1 hosts the four included field layouts at
        // binding slots 3 to 6, in the order the layout names are listed.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, new String[]{"prelogin_field", "prelogin_field", "prelogin_field_phone", "prelogin_field_selection"},
                new int[]{3, 4, 5, 6},
                new int[]{R.layout.prelogin_field,
                        R.layout.prelogin_field, R.layout.prelogin_field_phone, R.layout.prelogin_field_selection});
        sViewsWithIds = new SparseIntArray();
        // The no-focus view has an id but no binding expression, so it is looked up at slot 7 and
        // handed to the base class.
        sViewsWithIds.put(R.id.no_focus_view, 7);
    }
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    private final android.widget.LinearLayout contentLayout;
    private final FieldBinding3 firstNameField;
    private final FieldBinding3 lastNameField;
    private final PhoneFieldBinding phoneField;
    private final FieldTitleBinding localField;
    private final android.widget.Space noFocusView;

    /**
     * Starts with every bit set, so any rebind before invalidateAll() runs still treats all values as dirty.
     */
    private long dirtyFlags = -1;
    public PreloginDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PreloginDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed LiveData slots; slot 0 is the fields LiveData registered
        // in executeBindings().
        super(bindingComponent, root, 1
                , (android.view.View) bindings[7]
                );
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.firstNameField = (FieldBinding3) bindings[3];
        setContainedBinding(this.firstNameField);
        this.lastNameField = (FieldBinding3) bindings[4];
        setContainedBinding(this.lastNameField);
        this.phoneField = (PhoneFieldBinding) bindings[5];
        setContainedBinding(this.phoneField);
        this.localField = (FieldTitleBinding) bindings[6];
        setContainedBinding(this.localField);
        // Slot 2 is also cast to a Space and kept here; its visibility follows whether "local" is
        // present.
        this.noFocusView = (android.widget.Space) bindings[2];
        this.noFocusView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks this binding and its included bindings dirty and schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is the "rebind everything" flag; executeBindings() tests 0x7, so this alone forces a full
            // rebind.
            dirtyFlags = 0x4L;
        }
        // Included bindings are marked dirty too, since executeBindings() only pushes new items into them and
        // leaves their own rebind to them.
        firstNameField.invalidateAll();
        lastNameField.invalidateAll();
        phoneField.invalidateAll();
        localField.invalidateAll();
        requestRebind();
    }

    /**
     * Passes the lifecycle owner on to this binding and its included bindings.
     * @param lifecycleOwner The {@link LifecycleOwner} that the bindings observe.
     */
    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        firstNameField.setLifecycleOwner(lifecycleOwner);
        lastNameField.setLifecycleOwner(lifecycleOwner);
        phoneField.setLifecycleOwner(lifecycleOwner);
        localField.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Callback to handle a change in an observed state.
     * @param variableId The local id of the observed state.
     * @param mutableData The observable value that changed.
     * @param index The field id reported with the change.
     */
    @Override
    protected boolean onFieldChange(int variableId, Object mutableData, int index) {
        switch (variableId) {
            case 0: {
                // Only observed slot 0 exists; any other id is ignored and reports no change.
                return onFieldsChanged((androidx.lifecycle.MutableLiveData<java.util.HashMap<java.lang.String,com.fenvaza.mallcomm.prelogin.fields.FormField>>) mutableData, index);
            }
        }
        return false;
    }
    private boolean onFieldsChanged(MutableLiveData<HashMap<String, FormField>> Model, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the LiveData value itself changed; bit 0x1 makes executeBindings() reread the
            // map.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    public void setViewModel(app.prelogin.PreloginViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // 8 is the variable id for the view model, the same id setVariable() accepts.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Recompute the states of the UI widgets that depend on changes in values.
     *
     */
    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock so a change arriving during the rebind sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        com.fenvaza.mallcomm.prelogin.fields.FormField viewModelFieldsGetFirstname = null;
        boolean viewModelFieldsContainsKeyLocal = false;
        int AndroidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyLocalVISIBLEViewModelFieldsContainsKeyLocalGONE = 0;
        com.fenvaza.mallcomm.prelogin.fields.FormField localFieldItem = null;
        com.fenvaza.mallcomm.prelogin.fields.FormField viewModelFieldsGetPhone = null;
        com.fenvaza.mallcomm.prelogin.fields.FormField viewModelFieldsGetLastname = null;
        app.prelogin.PreloginViewModel viewModel = this.viewModel;
        java.util.HashMap<java.lang.String,com.fenvaza.mallcomm.prelogin.fields.FormField> viewModelFields = null;
        LiveData<java.util.HashMap<java.lang.String,com.fenvaza.mallcomm.prelogin.fields.FormField>> viewModelFieldsJavaLangObjectNull = null;

        // 0x7 covers the map changing (0x1), a new view model (0x2) and a full rebind (0x4); any
        // of them rereads every field.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.fields
                    viewModelFieldsJavaLangObjectNull = viewModel.getFields();
                }
            // Registers the current fields LiveData at slot 0 even when it is null, which drops
            // the observer on a previous one.
            updateLiveDataRegistration(0, viewModelFieldsJavaLangObjectNull);


                if (viewModelFieldsJavaLangObjectNull != null) {
                    // read viewModel.fields.getValue()
                    viewModelFields = viewModelFieldsJavaLangObjectNull.getValue();
                }


                // With no view model, no LiveData or a null map, every item stays null and the
                // "local" row is hidden.
                if (viewModelFields != null) {
                    // read viewModel.fields.containsKey("local")
                    viewModelFieldsContainsKeyLocal = viewModelFields.containsKey("local");
                    // read viewModel.fields.get("lastname")
                    viewModelFieldsGetLastname = viewModelFields.get("lastname");
                    // read viewModel.fields.get("phone")
                    viewModelFieldsGetPhone = viewModelFields.get("phone");
                    // read viewModel.fields.get("firstname")
                    viewModelFieldsGetFirstname = viewModelFields.get("firstname");
                    // read viewModel.fields.get("local")
                    localFieldItem = viewModelFields.get("local");
                }
            // Bits 0x8 and 0x10 only record which branch was taken; nothing later in this method
            // reads them.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelFieldsContainsKeyLocal) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.fields.containsKey("local") ? View.VISIBLE : View.GONE
                AndroidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyLocalVISIBLEViewModelFieldsContainsKeyLocalGONE = ((viewModelFieldsContainsKeyLocal) ? (0) : (8));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // First name, last name and phone are always shown; only "local" and the no-focus view
            // are hidden by key presence.
            this.firstNameField.setFieldItem(viewModelFieldsGetFirstname);
            this.lastNameField.setFieldItem(viewModelFieldsGetLastname);
            this.phoneField.setViewModel(viewModelFieldsGetPhone);
            this.localField.setFieldModel(localFieldItem);
            this.localField.getRoot().setVisibility(AndroidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyLocalVISIBLEViewModelFieldsContainsKeyLocalGONE);
            this.noFocusView.setVisibility(AndroidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyLocalVISIBLEViewModelFieldsContainsKeyLocalGONE);
        }
        // Lets each included binding run its own pending rebind after its item was set.
        executeBindingsOn(this.firstNameField);
        executeBindingsOn(this.lastNameField);
        executeBindingsOn(this.phoneField);
        executeBindingsOn(this.localField);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (firstNameField.hasPendingBindings()) {
            return true;
        }
        if (lastNameField.hasPendingBindings()) {
            return true;
        }
        if (phoneField.hasPendingBindings()) {
            return true;
        }
        if (localField.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        if (8 == variableId) {
            setViewModel((app.prelogin.PreloginViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
