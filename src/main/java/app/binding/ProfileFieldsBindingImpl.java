/*
 * Binds a profile section of six included field layouts to a PreloginViewModel's fields map,
 * showing each field only when the map holds its key and giving it the matching FormField. The
 * root LinearLayout itself carries the includes, and no view is mapped by id alone. setViewModel()
 * and new values from the observed fields LiveData set bits in dirtyFlags and request a rebind.
 * executeBindings() takes and clears the bits, rereads the whole map, sets items and visibility on
 * the six included bindings, then runs their pending work.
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

public class ProfileFieldsBindingImpl extends AbstractSectionBinding  {

    /**
     * The root at index 0 holds six includes in slots 1 to 6: gender (selection), dob (plain
     * field), age range (selection), postcode (plain field), activity (checkbox), question
     * (selection). The layout chosen for each slot decides the binding type the constructor casts
     * it to.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots: the root at 0 plus the six includes.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"profile_field_selection", "profile_field", "profile_field_selection", "profile_field", "profile_field_checkbox", "profile_field_selection"},
                new int[]{1, 2, 3, 4, 5, 6},
                new int[]{R.layout.profile_field_selection,
                        R.layout.profile_field, R.layout.profile_field_selection, R.layout.profile_field, R.layout.profile_field_checkbox, R.layout.profile_field_selection});
        // Null because every bound view is either the root or an include, so no view needs a slot
        // from its id alone.
        sViewsWithIds = null;
    }
    /**
     * Fields are declared in a different order from their slots; the constructor assigns each by
     * slot number, and a type that does not match its include layout fails at the cast there.
     */
    private final TextInputBinding postcodeField;
    private final FieldInputBindingBase questionField;
    private final FieldInputBindingBase genderField;
    private final FieldInputBindingBase ageRangeField;
    private final TextInputBinding dobField;
    private final CheckBoxFieldBinding activityField;

    /**
     * Pending-change bits: 0x1 for a new map value, 0x2 for a new view model, 0x4 for
     * invalidateAll(). They are read and written only under synchronized(this).
     */
    private long dirtyFlags = -1;
    public ProfileFieldsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings() fills a 7-slot array from the view tree using sIncludes; the private
        // constructor then casts each slot by number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ProfileFieldsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-data slot, used as slot 0 for the fields LiveData; the root
        // LinearLayout is passed to the superclass.
        super(bindingComponent, root, 1
                , (android.widget.LinearLayout) bindings[0]
                );
        this.sectionContainer.setTag(null);
        // Each include becomes a child of this binding through setContainedBinding(), so its own
        // rebind requests are routed through here.
        this.genderField = (FieldInputBindingBase) bindings[1];
        setContainedBinding(this.genderField);
        this.dobField = (TextInputBinding) bindings[2];
        setContainedBinding(this.dobField);
        this.ageRangeField = (FieldInputBindingBase) bindings[3];
        setContainedBinding(this.ageRangeField);
        this.postcodeField = (TextInputBinding) bindings[4];
        setContainedBinding(this.postcodeField);
        this.activityField = (CheckBoxFieldBinding) bindings[5];
        setContainedBinding(this.activityField);
        this.questionField = (FieldInputBindingBase) bindings[6];
        setContainedBinding(this.questionField);
        setRootTag(root);
        // Queues the first full bind; no field is shown or filled until a view model is set and
        // that rebind runs.
        invalidateAll();
    }

    /**
     * Marks this binding and its included bindings dirty and schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 forces a full rebind, since executeBindings() tests against 0x7.
            dirtyFlags = 0x4L;
        }
        // All six included bindings are marked dirty before requestRebind(), so the coming pass
        // rebinds them in full when executeBindingsOn() reaches them.
        genderField.invalidateAll();
        dobField.invalidateAll();
        ageRangeField.invalidateAll();
        postcodeField.invalidateAll();
        activityField.invalidateAll();
        questionField.invalidateAll();
        requestRebind();
    }

    /**
     * Passes the lifecycle owner on to this binding and its included bindings.
     * @param lifecycleOwner The {@link LifecycleOwner} that the bindings observe.
     */
    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        // Each of the six included bindings gets the owner by name; a new include must be added
        // here, in invalidateAll() and in hasPendingBindings().
        super.setLifecycleOwner(lifecycleOwner);
        genderField.setLifecycleOwner(lifecycleOwner);
        dobField.setLifecycleOwner(lifecycleOwner);
        ageRangeField.setLifecycleOwner(lifecycleOwner);
        postcodeField.setLifecycleOwner(lifecycleOwner);
        activityField.setLifecycleOwner(lifecycleOwner);
        questionField.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Callback to handle a change in an observed state.
     * @param variableId The local id of the observed state.
     * @param mutableData The observable value that changed.
     * @param index The field id reported with the change.
     */
    @Override
    protected boolean onFieldChange(int variableId, Object mutableData, int index) {
        // Only observed slot 0, the fields LiveData, is handled; other ids return false and
        // trigger no rebind.
        switch (variableId) {
            case 0: {
                return onFieldsChanged((androidx.lifecycle.MutableLiveData<java.util.HashMap<java.lang.String,com.fenvaza.mallcomm.prelogin.fields.FormField>>) mutableData, index);
            }
        }
        return false;
    }
    private boolean onFieldsChanged(MutableLiveData<HashMap<String, FormField>> Model, int fieldId) {
        switch (fieldId) {
            // Field id 0 signals a new map value; bit 0x1 makes executeBindings() reread every key.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(app.prelogin.PreloginViewModel ViewModel) {
        // The inherited viewModel field is set before bit 0x2, so a rebind that sees the bit also
        // reads the new object.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // 8 is the view model variable id, matching setVariable().
        notifyPropertyChanged(8);
        // Only schedules the rebind; the included fields change when executeBindings() runs.
        super.requestRebind();
    }

    /**
     * Recompute the states of the UI widgets that depend on changes in values.
     *
     */
    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change that arrives during this pass is kept
        // for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        int androidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyPostcodeVISIBLEViewModelFieldsContainsKeyPostcodeGONE = 0;
        boolean viewModelFieldsContainsKeyQuestion = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyQuestionVISIBLEViewModelFieldsContainsKeyQuestionGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyAgeRangeVISIBLEViewModelFieldsContainsKeyAgeRangeGONE = 0;
        boolean viewModelFieldsContainsKeyAgeRange = false;
        boolean viewModelFieldsContainsKeyGender = false;
        boolean viewModelFieldsContainsKeyPostcode = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyGenderVISIBLEViewModelFieldsContainsKeyGenderGONE = 0;
        com.fenvaza.mallcomm.prelogin.fields.FormField viewModelFieldsGetGender = null;
        boolean viewModelFieldsContainsKeyDob = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyActivityVISIBLEViewModelFieldsContainsKeyActivityGONE = 0;
        boolean viewModelFieldsContainsKeyActivity = false;
        com.fenvaza.mallcomm.prelogin.fields.FormField viewModelFieldsGetPostcode = null;
        com.fenvaza.mallcomm.prelogin.fields.FormField viewModelFieldsGetDob = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyDobVISIBLEViewModelFieldsContainsKeyDobGONE = 0;
        com.fenvaza.mallcomm.prelogin.fields.FormField viewModelFieldsGetQuestion = null;
        com.fenvaza.mallcomm.prelogin.fields.FormField viewModelFieldsGetAgeRange = null;
        com.fenvaza.mallcomm.prelogin.fields.FormField viewModelFieldsGetActivity = null;
        app.prelogin.PreloginViewModel viewModel = this.viewModel;
        java.util.HashMap<java.lang.String,com.fenvaza.mallcomm.prelogin.fields.FormField> viewModelFields = null;
        LiveData<java.util.HashMap<java.lang.String,com.fenvaza.mallcomm.prelogin.fields.FormField>> viewModelFieldsJavaLangObjectNull = null;

        // Any of bits 0x1, 0x2 or 0x4 leads to the same full reread of all six keys.
        if ((dirtyFlags & 0x7L) != 0) {


                // A null view model leaves the LiveData null; updateLiveDataRegistration(0, null)
                // then removes any observer left from an earlier view model.
                if (viewModel != null) {
                    // read viewModel.fields
                    viewModelFieldsJavaLangObjectNull = viewModel.getFields();
                }
            // Registering slot 0 on every full pass keeps the observer on the current view model's
            // LiveData, so its new map values reach onFieldChange().
            updateLiveDataRegistration(0, viewModelFieldsJavaLangObjectNull);


                if (viewModelFieldsJavaLangObjectNull != null) {
                    // read viewModel.fields.getValue()
                    viewModelFields = viewModelFieldsJavaLangObjectNull.getValue();
                }


                // Keys are matched exactly, so "age_range", "question_yes_no" and the rest must be
                // spelled as the map holds them. With a null map every containsKey stays false and
                // every item null, so all six fields end up GONE.
                if (viewModelFields != null) {
                    // read viewModel.fields.get("age_range")
                    viewModelFieldsGetAgeRange = viewModelFields.get("age_range");
                    // read viewModel.fields.containsKey("postcode")
                    viewModelFieldsContainsKeyPostcode = viewModelFields.containsKey("postcode");
                    // read viewModel.fields.containsKey("question_yes_no")
                    viewModelFieldsContainsKeyQuestion = viewModelFields.containsKey("question_yes_no");
                    // read viewModel.fields.containsKey("age_range")
                    viewModelFieldsContainsKeyAgeRange = viewModelFields.containsKey("age_range");
                    // read viewModel.fields.get("gender")
                    viewModelFieldsGetGender = viewModelFields.get("gender");
                    // read viewModel.fields.containsKey("dob")
                    viewModelFieldsContainsKeyDob = viewModelFields.containsKey("dob");
                    // read viewModel.fields.get("postcode")
                    viewModelFieldsGetPostcode = viewModelFields.get("postcode");
                    // read viewModel.fields.get("dob")
                    viewModelFieldsGetDob = viewModelFields.get("dob");
                    // read viewModel.fields.get("activity")
                    viewModelFieldsGetActivity = viewModelFields.get("activity");
                    // read viewModel.fields.containsKey("gender")
                    viewModelFieldsContainsKeyGender = viewModelFields.containsKey("gender");
                    // read viewModel.fields.containsKey("activity")
                    viewModelFieldsContainsKeyActivity = viewModelFields.containsKey("activity");
                    // read viewModel.fields.get("question_yes_no")
                    viewModelFieldsGetQuestion = viewModelFields.get("question_yes_no");
                }
            // These branch bits are written only into the local copy of the flags, so they never
            // reach the field, hasPendingBindings() or a later pass.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelFieldsContainsKeyPostcode) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelFieldsContainsKeyQuestion) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelFieldsContainsKeyAgeRange) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelFieldsContainsKeyDob) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelFieldsContainsKeyGender) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelFieldsContainsKeyActivity) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.fields.containsKey("postcode") ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyPostcodeVISIBLEViewModelFieldsContainsKeyPostcodeGONE = ((viewModelFieldsContainsKeyPostcode) ? (0) : (8));


                // read viewModel.fields.containsKey("age_range") ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyAgeRangeVISIBLEViewModelFieldsContainsKeyAgeRangeGONE = ((viewModelFieldsContainsKeyAgeRange) ? (0) : (8));


                // read viewModel.fields.containsKey("dob") ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyDobVISIBLEViewModelFieldsContainsKeyDobGONE = ((viewModelFieldsContainsKeyDob) ? (0) : (8));


                // read viewModel.fields.containsKey("question_yes_no") ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyQuestionVISIBLEViewModelFieldsContainsKeyQuestionGONE = ((viewModelFieldsContainsKeyQuestion) ? (0) : (8));


                // read viewModel.fields.containsKey("activity") ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyActivityVISIBLEViewModelFieldsContainsKeyActivityGONE = ((viewModelFieldsContainsKeyActivity) ? (0) : (8));


                // read viewModel.fields.containsKey("gender") ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyGenderVISIBLEViewModelFieldsContainsKeyGenderGONE = ((viewModelFieldsContainsKeyGender) ? (0) : (8));
        }
        // Worked case: a map holding only gender, dob and postcode gives 0 for those three and 8
        // for age range, activity and question, so three fields show with their items and three
        // are GONE with null items. A key mapped to null still shows its field, with a null item.
        if ((dirtyFlags & 0x7L) != 0) {

            // The setter depends on the binding type: the three selection bindings take setItem(),
            // the two text inputs setViewModel(), and the checkbox setFieldModel().
            this.genderField.setItem(viewModelFieldsGetGender);
            this.genderField.getRoot().setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyGenderVISIBLEViewModelFieldsContainsKeyGenderGONE);
            this.dobField.setViewModel(viewModelFieldsGetDob);
            this.dobField.getRoot().setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyDobVISIBLEViewModelFieldsContainsKeyDobGONE);
            this.ageRangeField.setItem(viewModelFieldsGetAgeRange);
            this.ageRangeField.getRoot().setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyAgeRangeVISIBLEViewModelFieldsContainsKeyAgeRangeGONE);
            this.postcodeField.setViewModel(viewModelFieldsGetPostcode);
            this.postcodeField.getRoot().setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyPostcodeVISIBLEViewModelFieldsContainsKeyPostcodeGONE);
            this.activityField.setFieldModel(viewModelFieldsGetActivity);
            this.activityField.getRoot().setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyActivityVISIBLEViewModelFieldsContainsKeyActivityGONE);
            this.questionField.setItem(viewModelFieldsGetQuestion);
            this.questionField.getRoot().setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelFieldsContainsKeyQuestionVISIBLEViewModelFieldsContainsKeyQuestionGONE);
        }
        // The included bindings run after their items are set above, and run even when this pass
        // had no bits, so their own pending changes still apply.
        executeBindingsOn(this.genderField);
        executeBindingsOn(this.dobField);
        executeBindingsOn(this.ageRangeField);
        executeBindingsOn(this.postcodeField);
        executeBindingsOn(this.activityField);
        executeBindingsOn(this.questionField);
    }

    @Override
    public boolean hasPendingBindings() {
        // True when this binding has bits set or any of the six included bindings has work; the
        // checks stop at the first hit.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (genderField.hasPendingBindings()) {
            return true;
        }
        if (dobField.hasPendingBindings()) {
            return true;
        }
        if (ageRangeField.hasPendingBindings()) {
            return true;
        }
        if (postcodeField.hasPendingBindings()) {
            return true;
        }
        if (activityField.hasPendingBindings()) {
            return true;
        }
        if (questionField.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // Only variable id 8 is accepted; other ids return false and leave the view model
        // unchanged. A value of another type throws ClassCastException at the cast.
        if (8 == variableId) {
            setViewModel((app.prelogin.PreloginViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
