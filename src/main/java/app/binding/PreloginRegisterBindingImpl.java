/*
 * Binds a registration form layout to a PreloginViewModel whose fields LiveData holds a map from
 * string keys to FormField items. Each of four included field layouts is shown, and given its
 * item, only when the map has that field's key. setViewModel() and new values from the observed
 * LiveData set bits in dirtyFlags and request a rebind. executeBindings() then takes and clears
 * those bits, rereads the map, pushes items and visibilities into the included bindings and three
 * spacers, and runs the included bindings' own pending work.
 */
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

public class PreloginRegisterBindingImpl extends AbstractPreloginBinding  {

    /**
     * Index 1, the content container, holds four includes that land in binding slots 5 to 8 in the
     * order first name, last name, phone, local, which is the order the constructor casts them in.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1, new String[]{"prelogin_field", "prelogin_field", "prelogin_field_phone", "prelogin_field_selection"},
                new int[]{5, 6, 7, 8},
                new int[]{R.layout.prelogin_field,
                        R.layout.prelogin_field, R.layout.prelogin_field_phone, R.layout.prelogin_field_selection});
        // Views found only by resource id get slots 9 to 16; together with slots 0 to 8 for the
        // root, container, spacers and includes, that makes the 17 slots passed to mapBindings().
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 9);
        sViewsWithIds.put(R.id.action_bar_view, 10);
        sViewsWithIds.put(R.id.scroll_container, 11);
        sViewsWithIds.put(R.id.no_focus_view, 12);
        sViewsWithIds.put(R.id.prelogin_title, 13);
        sViewsWithIds.put(R.id.prelogin_subtitle_spacer, 14);
        sViewsWithIds.put(R.id.prelogin_subtitle, 15);
        sViewsWithIds.put(R.id.prelogin_register_bottom_text_block, 16);
    }
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    private final FieldBinding3 firstNameField;
    private final FieldBinding3 lastNameField;
    private final PhoneFieldBinding phoneField;
    private final FieldTitleBinding localField;
    /**
     * Each spacer takes the same visibility value as one field: lastNameSpacer with last name,
     * phoneSpacer with phone, localSpacer with local; first name has no spacer.
     */
    private final android.widget.Space lastNameSpacer;
    private final android.widget.Space phoneSpacer;
    private final android.widget.Space localSpacer;

    /**
     * Pending-change bits: 0x1 for a new map value, 0x2 for a new view model, 0x4 for
     * invalidateAll(). Every read and write is done under synchronized(this).
     */
    private long dirtyFlags = -1;
    public PreloginRegisterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings() walks the view tree and fills a 17-slot array by tag and id; the private
        // constructor casts each slot to a fixed type, so the slot numbers here and in the static
        // tables must agree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private PreloginRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observed-data slot, which executeBindings() uses as slot 0 for
        // the fields LiveData.
        super(bindingComponent, root, 1
                , (com.fenvaza.mallcomm.views.ActionBarView) bindings[10]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
                , (android.widget.LinearLayout) bindings[1]
                , (android.view.View) bindings[12]
                , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[16]
                , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[15]
                , (android.widget.Space) bindings[14]
                , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[13]
                , (android.widget.ScrollView) bindings[11]
                );
        this.contentContainer.setTag(null);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setContainedBinding() makes each included binding a child of this one, so a rebind it
        // requests is routed through this binding.
        this.firstNameField = (FieldBinding3) bindings[5];
        setContainedBinding(this.firstNameField);
        this.lastNameField = (FieldBinding3) bindings[6];
        setContainedBinding(this.lastNameField);
        this.phoneField = (PhoneFieldBinding) bindings[7];
        setContainedBinding(this.phoneField);
        this.localField = (FieldTitleBinding) bindings[8];
        setContainedBinding(this.localField);
        this.lastNameSpacer = (android.widget.Space) bindings[2];
        this.lastNameSpacer.setTag(null);
        this.phoneSpacer = (android.widget.Space) bindings[3];
        this.phoneSpacer.setTag(null);
        this.localSpacer = (android.widget.Space) bindings[4];
        this.localSpacer.setTag(null);
        setRootTag(root);
        // Queues the first full bind; the views show nothing from the map until a view model is
        // set and that rebind runs.
        invalidateAll();
    }

    /**
     * Marks this binding and its included bindings dirty and schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 forces a full rebind through the 0x7 test in executeBindings().
            dirtyFlags = 0x4L;
        }
        // Included bindings are invalidated before requestRebind(), so when executeBindingsOn()
        // reaches them in the coming pass they rebind in full as well.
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
        // The owner is handed to each included binding by name; an included binding added later
        // must also be added here, in invalidateAll() and in hasPendingBindings().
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
        // Only observed slot 0, the fields LiveData, is handled; any other id returns false, and
        // no rebind follows.
        switch (variableId) {
            case 0: {
                return onFieldsChanged((androidx.lifecycle.MutableLiveData<java.util.HashMap<java.lang.String,com.fenvaza.mallcomm.prelogin.fields.FormField>>) mutableData, index);
            }
        }
        return false;
    }
    private boolean onFieldsChanged(MutableLiveData<HashMap<String, FormField>> Model, int fieldId) {
        // Field id 0 comes with a new map value; it sets bit 0x1 and returns true so a rebind is
        // requested. Any other id changes nothing.
        switch (fieldId) {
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
        // The inherited viewModel field is written before the flag is raised, so a rebind that
        // sees bit 0x2 also reads the new object.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // 8 is the view model variable id, the same one setVariable() accepts.
        notifyPropertyChanged(8);
        // Only schedules the rebind; the views change when executeBindings() runs.
        super.requestRebind();
    }

    /**
     * Recompute the states of the UI widgets that depend on changes in values.
     *
     */
    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets bits for a later pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        int androidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyLocalVISIBLEViewModelFieldsContainsKeyLocalGONE = 0;
        boolean viewModelFieldsContainsKeyLocal = false;
        int AndroidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyPhoneVISIBLEViewModelFieldsContainsKeyPhoneGONE = 0;
        int AndroidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyFirstnameVISIBLEViewModelFieldsContainsKeyFirstnameGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyLastnameVISIBLEViewModelFieldsContainsKeyLastnameGONE = 0;
        com.fenvaza.mallcomm.prelogin.fields.FormField localFieldItem = null;
        boolean viewModelFieldsContainsKeyLastname = false;
        boolean viewModelFieldsContainsKeyPhone = false;
        boolean viewModelFieldsContainsKeyFirstname = false;
        com.fenvaza.mallcomm.prelogin.fields.FormField viewModelFieldsGetLastname = null;
        com.fenvaza.mallcomm.prelogin.fields.FormField phoneFieldViewModel = null;
        com.fenvaza.mallcomm.prelogin.fields.FormField firstNameFieldItem = null;
        app.prelogin.PreloginViewModel viewModel = this.viewModel;
        java.util.HashMap<java.lang.String,com.fenvaza.mallcomm.prelogin.fields.FormField> viewModelFields = null;
        LiveData<java.util.HashMap<java.lang.String,com.fenvaza.mallcomm.prelogin.fields.FormField>> viewModelFieldsJavaLangObjectNull = null;

        // Bits 0x1, 0x2 and 0x4 all lead to the same full reread of the map; no path updates only
        // part of the form.
        if ((dirtyFlags & 0x7L) != 0) {


                // With a null view model the LiveData stays null, and
                // updateLiveDataRegistration(0, null) then drops any observer left from an earlier
                // view model.
                if (viewModel != null) {
                    // read viewModel.fields
                    viewModelFieldsJavaLangObjectNull = viewModel.getFields();
                }
            // Registering slot 0 on each full pass ties later map values to onFieldChange(); a new
            // view model moves the observer to its own LiveData.
            updateLiveDataRegistration(0, viewModelFieldsJavaLangObjectNull);


                if (viewModelFieldsJavaLangObjectNull != null) {
                    // read viewModel.fields.getValue()
                    viewModelFields = viewModelFieldsJavaLangObjectNull.getValue();
                }


                // With a null map every containsKey result stays false and every item null, so all
                // four fields and all three spacers end up GONE.
                if (viewModelFields != null) {
                    // read viewModel.fields.containsKey("local")
                    viewModelFieldsContainsKeyLocal = viewModelFields.containsKey("local");
                    // read viewModel.fields.get("lastname")
                    viewModelFieldsGetLastname = viewModelFields.get("lastname");
                    // read viewModel.fields.containsKey("firstname")
                    viewModelFieldsContainsKeyFirstname = viewModelFields.containsKey("firstname");
                    // read viewModel.fields.get("phone")
                    phoneFieldViewModel = viewModelFields.get("phone");
                    // read viewModel.fields.containsKey("lastname")
                    viewModelFieldsContainsKeyLastname = viewModelFields.containsKey("lastname");
                    // read viewModel.fields.containsKey("phone")
                    viewModelFieldsContainsKeyPhone = viewModelFields.containsKey("phone");
                    // read viewModel.fields.get("local")
                    localFieldItem = viewModelFields.get("local");
                    // read viewModel.fields.get("firstname")
                    firstNameFieldItem = viewModelFields.get("firstname");
                }
            // These branch bits go only into the local copy of the flags, not the field, so they
            // never reach hasPendingBindings() or a later pass.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelFieldsContainsKeyLocal) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelFieldsContainsKeyFirstname) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelFieldsContainsKeyLastname) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelFieldsContainsKeyPhone) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read viewModel.fields.containsKey("local") ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyLocalVISIBLEViewModelFieldsContainsKeyLocalGONE = ((viewModelFieldsContainsKeyLocal) ? (0) : (8));


                // read viewModel.fields.containsKey("phone") ? View.VISIBLE : View.GONE
                AndroidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyPhoneVISIBLEViewModelFieldsContainsKeyPhoneGONE = ((viewModelFieldsContainsKeyPhone) ? (0) : (8));


                // read viewModel.fields.containsKey("firstname") ? View.VISIBLE : View.GONE
                AndroidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyFirstnameVISIBLEViewModelFieldsContainsKeyFirstnameGONE = ((viewModelFieldsContainsKeyFirstname) ? (0) : (8));


                // read viewModel.fields.containsKey("lastname") ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyLastnameVISIBLEViewModelFieldsContainsKeyLastnameGONE = ((viewModelFieldsContainsKeyLastname) ? (0) : (8));
        }
        // Worked case: a map with firstname and phone but no lastname or local gives 0 for first
        // name and phone and 8 for the rest, so the last name field with lastNameSpacer and the
        // local field with localSpacer are GONE while phone and phoneSpacer stay VISIBLE. Hidden
        // fields still get their item, which is null for an absent key; a key mapped to null shows
        // its field with a null item.
        if ((dirtyFlags & 0x7L) != 0) {

            this.firstNameField.setFieldItem(firstNameFieldItem);
            this.firstNameField.getRoot().setVisibility(AndroidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyFirstnameVISIBLEViewModelFieldsContainsKeyFirstnameGONE);
            this.lastNameField.setFieldItem(viewModelFieldsGetLastname);
            this.lastNameField.getRoot().setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyLastnameVISIBLEViewModelFieldsContainsKeyLastnameGONE);
            this.phoneField.setViewModel(phoneFieldViewModel);
            this.phoneField.getRoot().setVisibility(AndroidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyPhoneVISIBLEViewModelFieldsContainsKeyPhoneGONE);
            this.localField.setFieldModel(localFieldItem);
            this.localField.getRoot().setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyLocalVISIBLEViewModelFieldsContainsKeyLocalGONE);
            this.lastNameSpacer.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyLastnameVISIBLEViewModelFieldsContainsKeyLastnameGONE);
            this.phoneSpacer.setVisibility(AndroidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyPhoneVISIBLEViewModelFieldsContainsKeyPhoneGONE);
            this.localSpacer.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyLocalVISIBLEViewModelFieldsContainsKeyLocalGONE);
        }
        // The included bindings run after their new items are set above, and they run even when
        // this pass had no bits, so their own pending changes are still applied.
        executeBindingsOn(this.firstNameField);
        executeBindingsOn(this.lastNameField);
        executeBindingsOn(this.phoneField);
        executeBindingsOn(this.localField);
    }

    @Override
    public boolean hasPendingBindings() {
        // True when this binding has bits set or any included binding has work; the checks stop at
        // the first hit.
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
        // Only variable id 8 is accepted; any other id returns false and leaves the view model as
        // it was. A value of another type throws ClassCastException at the cast.
        if (8 == variableId) {
            setViewModel((app.prelogin.PreloginViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
