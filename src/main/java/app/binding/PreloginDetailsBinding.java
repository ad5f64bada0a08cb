/*
 * Binds the prelogin details form. A PreloginViewModel exposes a LiveData map of FormField
 * entries, and executeBindings reads five entries by key and hands each to one of five included
 * field bindings. The map LiveData is observed in slot 0, so replacing the map reruns the lookups.
 * The child bindings are invalidated, given the lifecycle owner and executed along with this one,
 * and hasPendingBindings also reports their state.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.prelogin.PreloginViewModel;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.prelogin.fields.FormField;

import java.util.HashMap;

public class PreloginDetailsBinding extends SimpleViewBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    static {
        // Eight slots in all. Slot 1, the LinearLayout, includes five layouts that mapBindings
        // places as child bindings in slots 2-6, in array order: selection, field, field,
        // selection, checkbox.
        INCLUDES = new ViewDataBinding.IncludedLayouts(8);
        INCLUDES.setIncludes(1, new String[]{"prelogin_field_selection", "prelogin_field", "prelogin_field",
                        "prelogin_field_selection", "prelogin_field_checkbox"}, new int[]{2, 3, 4, 5,
                        6},
                new int[]{R.layout.prelogin_field_selection, R.layout.prelogin_field,
                        R.layout.prelogin_field, R.layout.prelogin_field_selection, R.layout.prelogin_field_checkbox});
        VIEW_IDS = new SparseIntArray();
        // The no-focus view is found by id at slot 7 and passed to the superclass.
        VIEW_IDS.put(R.id.no_focus_view, 7);
    }

    private final CoordinatorLayout coordinatorView;

    private final LinearLayout linearView;
    private final FieldTitleBinding genderField;
    private final FieldTitleBinding yesNoField;
    private final FieldBinding3 dobField;
    private final FieldBinding3 postcodeField;
    private final PreloginCheckboxBinding checkboxField;
    /**
     * Flag value 1 marks a new fields map, 2 a new view model, 4 a full rebind.
     */
    private long dirtyFlags;

    public PreloginDetailsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDES,
                VIEW_IDS));
    }

    private PreloginDetailsBinding(DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {
        // 1 local observable slot, for the fields LiveData.
        super(bindingComponent, root, 1, (View) bindings[7]);
        this.dirtyFlags = -1L;
        this.coordinatorView = (CoordinatorLayout) bindings[0];
        this.coordinatorView.setTag(null);
        this.linearView = (LinearLayout) bindings[1];
        this.linearView.setTag(null);
        // Slot order follows the include arrays: gender and yes/no use the selection layout, date
        // of birth and postcode use the plain field layout, and the checkbox layout goes to
        // checkboxField.
        this.genderField = (FieldTitleBinding) bindings[2];
        // Registers each included binding as contained in this one.
        setContainedBinding(this.genderField);
        this.dobField = (FieldBinding3) bindings[3];
        setContainedBinding(this.dobField);
        this.postcodeField = (FieldBinding3) bindings[4];
        setContainedBinding(this.postcodeField);
        this.yesNoField = (FieldTitleBinding) bindings[5];
        setContainedBinding(this.yesNoField);
        this.checkboxField = (PreloginCheckboxBinding) bindings[6];
        setContainedBinding(this.checkboxField);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeFieldsLiveData(MutableLiveData<HashMap<String, FormField>> liveData,
                                           int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Invalidates the five children as well, so a full rebind of the form also rebinds every
     * field.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        this.genderField.invalidateAll();
        this.dobField.invalidateAll();
        this.postcodeField.invalidateAll();
        this.yesNoField.invalidateAll();
        this.checkboxField.invalidateAll();
        requestRebind();
    }

    /**
     * Forwards the owner so LiveData inside each child field is observed with the same lifecycle
     * as the form.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.genderField.setLifecycleOwner(lifecycleOwner);
        this.dobField.setLifecycleOwner(lifecycleOwner);
        this.postcodeField.setLifecycleOwner(lifecycleOwner);
        this.yesNoField.setLifecycleOwner(lifecycleOwner);
        this.checkboxField.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeFieldsLiveData((MutableLiveData<HashMap<String, FormField>>) object,
                        fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only the view-model id; other ids return false.
        if (8 != variableId) {
            return false;
        }
        setViewModel((PreloginViewModel) variable);
        return true;
    }

    /**
     * Flag value 2 makes executeBindings call getFields again and move the slot-0 registration to
     * the new model's LiveData.
     */
    public void setViewModel(PreloginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        LiveData fields;
        long dirtyFlags2;
        HashMap value;
        FormField yesNoItem = null;
        FormField postcodeItem = null;
        FormField activityItem = null;
        FormField dobItem = null;
        FormField genderItem = null;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PreloginViewModel viewModel = this.mViewModel;
        // 7 covers a map change (1), a model change (2) and a full rebind (4).
        long j2 = dirtyFlags2 & 7L;
        if (j2 != 0L) {
            if (viewModel != null) {
                fields = viewModel.getFields();
            } else {
                fields = null;
            }
            updateLiveDataRegistration(0, fields);
            if (fields != null) {
                value = (HashMap) fields.getValue();
            } else {
                value = null;
            }
            // A null model, LiveData or map leaves all five items null; a missing key leaves only
            // its own field null.
            if (value != null) {
                // The keys feed postcode, date of birth, gender, the activity checkbox and the
                // yes/no question.
                postcodeItem = (FormField) value.get("postcode");
                dobItem = (FormField) value.get("dob");
                genderItem = (FormField) value.get("gender");
                activityItem = (FormField) value.get("activity");
                yesNoItem = (FormField) value.get("question_yes_no");
            }
        }
        // Children receive new items only when the map or model changed; otherwise they keep the
        // items they already have.
        if (j2 != 0L) {
            this.genderField.setFieldModel(genderItem);
            this.dobField.setFieldItem(dobItem);
            this.postcodeField.setFieldItem(postcodeItem);
            this.yesNoField.setFieldModel(yesNoItem);
            this.checkboxField.setFieldValue(activityItem);
        }
        // Every child's pending bindings are run on each pass, whether or not this binding's own
        // flags changed.
        executeBindingsOn(this.genderField);
        executeBindingsOn(this.dobField);
        executeBindingsOn(this.postcodeField);
        executeBindingsOn(this.yesNoField);
        executeBindingsOn(this.checkboxField);
    }

    /**
     * Pending if this binding or any of the five children has unbound changes; the checks stop at
     * the first true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.genderField.hasPendingBindings()) {
            return true;
        }
        if (this.dobField.hasPendingBindings()) {
            return true;
        }
        if (this.postcodeField.hasPendingBindings()) {
            return true;
        }
        if (this.yesNoField.hasPendingBindings()) {
            return true;
        }
        if (this.checkboxField.hasPendingBindings()) {
            return true;
        }
        return false;
    }
}
