/*
 * Binds a PreloginViewModel to a login screen, so the included password field follows the view
 * model's LiveData map of form fields. Setting the view model marks bit 0x2, a change in the
 * observed LiveData marks 0x1 through onFieldChange, and invalidateAll sets 0x4. On any of these
 * bits, executeBindings re-registers the LiveData observer, looks up the "password" entry and
 * hands it to the included field binding, then runs that binding's pending work. The included
 * binding also shares this binding's lifecycle owner, invalidation and pending state.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.prelogin.fields.FormField;
import com.fenvaza.mallcomm.views.ActionBarView;
import com.fenvaza.mallcomm.views.CustomFontTextView;

import java.util.HashMap;

import app.prelogin.PreloginViewModel;

public class PreloginBinding4 extends ActionBarScreenBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    private static final SparseIntArray VIEW_IDS;

    static {
        // There are fifteen slots. The prelogin_field_password layout is included inside slot 1,
        // and its binding fills slot 2.
        INCLUDES = new ViewDataBinding.IncludedLayouts(15);
        INCLUDES.setIncludes(1, new String[] {"prelogin_field_password"}, new int[] {2}, new int[] {R.layout.prelogin_field_password});
        // The remaining views are found by id and placed in slots 3 to 14. The constructor reads
        // those slots by the same numbers, so the id map and the constructor must change together.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.background, 3);
        VIEW_IDS.put(R.id.action_bar_view, 4);
        VIEW_IDS.put(R.id.scroll_container, 5);
        VIEW_IDS.put(R.id.no_focus_view, 6);
        VIEW_IDS.put(R.id.prelogin_title, 7);
        VIEW_IDS.put(R.id.prelogin_subtitle_spacer, 8);
        VIEW_IDS.put(R.id.prelogin_subtitle, 9);
        VIEW_IDS.put(R.id.switch_remember_my_details, 10);
        VIEW_IDS.put(R.id.button_remember_my_details, 11);
        VIEW_IDS.put(R.id.prelogin_continue, 12);
        VIEW_IDS.put(R.id.prelogin_register, 13);
        VIEW_IDS.put(R.id.prelogin_forgotten_password, 14);
    }

    // views
    private final CoordinatorLayout coordinator;
    private final PreloginFieldBinding2 passwordField;

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x4.
     */
    private long dirtyFlags = -1L;

    public PreloginBinding4(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 15, INCLUDES, VIEW_IDS));
    }

    private PreloginBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0 for the fields LiveData registered in
        // executeBindings. Binding slot 0, the coordinator, is read separately below.
        super(bindingComponent, root, 1, (ActionBarView) bindings[4], (AppCompatImageView) bindings[3], (CustomFontTextView) bindings[11], (LinearLayout) bindings[1], (View) bindings[6], (CustomFontTextView) bindings[12], (CustomFontTextView) bindings[14], (CustomFontTextView) bindings[13], (CustomFontTextView) bindings[9], (Space) bindings[8], (CustomFontTextView) bindings[7], (ScrollView) bindings[5], (SwitchCompat) bindings[10]);
        this.rootLayout.setTag(null);
        this.coordinator = (CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.passwordField = (PreloginFieldBinding2) bindings[2];
        // Marks the password binding as a child. It is then forwarded invalidation, the lifecycle
        // owner and pending checks.
        setContainedBinding(passwordField);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                    return true;
                }
            }
            if (passwordField.hasPendingBindings()) {
                return true;
            }
            return false;

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 4;
        }
        passwordField.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Observer slot 0 is the only one in use, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onFieldsMapChanged((MutableLiveData<HashMap<String, FormField>>) object, fieldId);
        }
        return false;
    }
    private boolean onFieldsMapChanged(MutableLiveData<HashMap<String, FormField>> object, int fieldId) {
        // The LiveData observer reports a new value with field id 0. Returning true after setting
        // bit 0x1 makes the framework request a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // LiveData is only observed while a lifecycle owner is set, so the password field receives
        // the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        passwordField.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 8 is handled, by setViewModel; anything else returns false.
        if (8 == variableId) {
            setViewModel((PreloginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable PreloginViewModel ViewModel) {
        // Stored in the base-class preloginState field, which executeBindings reads.
        this.preloginState = ViewModel;
        synchronized (this) {
                dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PreloginViewModel viewModel = this.preloginState;
        // Each lookup stays null if an earlier step is null. A missing view model, LiveData, map
        // or "password" key therefore gives the field binding a null model.
        LiveData<HashMap<String, FormField>> viewModelFields = null;
        HashMap<String, FormField> viewModelFieldsGetValue = null;
        FormField viewModelFieldsPassword = null;
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.fields
                viewModelFields = viewModel.getFields();
            }
            // Runs even when viewModelFields is null, which drops the observer on the previous
            // LiveData. A different LiveData replaces the old registration.
            updateLiveDataRegistration(0, viewModelFields);


            if (viewModelFields != null) {
                // read viewModel.fields.getValue()
                viewModelFieldsGetValue = viewModelFields.getValue();
            }


            if (viewModelFieldsGetValue != null) {
                // read viewModel.fields.getValue().get("password")
                viewModelFieldsPassword = viewModelFieldsGetValue.get("password");
            }
        }
        // Example: a LiveData update sets 0x1, which matches 0x7. The map is read again, so a
        // newly added password entry reaches the field.
        if ((dirtyFlags & 0x7L) != 0) {

            this.passwordField.setFieldModel(viewModelFieldsPassword);
        }
        // Runs the field binding's pending work right after its model changes, in this same pass.
        executeBindingsOn(passwordField);
    }
}
