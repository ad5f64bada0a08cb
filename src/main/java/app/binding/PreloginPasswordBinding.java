/*
 * Binds a password screen to a PreloginViewModel by observing its map of form fields and handing
 * entries to four included bindings: two password rows and two checkbox rows. Setting the view
 * model, a change of the map LiveData, or invalidateAll sets a dirty bit. executeBindings then
 * looks entries up by key, passes them to the children, hides the policies row and spacer when
 * that key is missing, and runs each child's bindings in the same pass. Invalidation, pending
 * checks and the lifecycle owner are forwarded to the children.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.prelogin.fields.FormField;

import java.util.HashMap;

import app.prelogin.PreloginViewModel;

public class PreloginPasswordBinding extends LoadingSectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static
    {
        // Eleven slots in total; the included layouts sit inside slot 1, the content layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The four includes fill slots 3 to 6 in order, matching the new password, confirm
        // password, marketing and agree-to-policies casts in the constructor.
        sIncludes.setIncludes(1
            , new String[] {"prelogin_field_password", "prelogin_field_password", "prelogin_field_checkbox", "prelogin_field_checkbox"}
            , new int[] {3, 4, 5, 6}
            , new int[] {R.layout.prelogin_field_password,
                    R.layout.prelogin_field_password,
                    R.layout.prelogin_field_checkbox,
                    R.layout.prelogin_field_checkbox});
        sViewsWithIds = new SparseIntArray();
        // Views found by resource id take slots 7 to 10; slots 0 and 2 come from binding tags.
        sViewsWithIds.put(R.id.no_focus_view, 7);
        sViewsWithIds.put(R.id.passwordRequirementsCloud, 8);
        sViewsWithIds.put(R.id.progressBarPasswordNew, 9);
        sViewsWithIds.put(R.id.progressBarPasswordConfirm, 10);
    }
    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    private final PreloginFieldBinding2 passwordNewField;
    @NonNull
    private final PreloginFieldBinding2 passwordConfirmField;
    @NonNull
    private final PreloginCheckboxBinding marketingField;
    @NonNull
    private final PreloginCheckboxBinding agreeToPoliciesField;
    @NonNull
    private final Space spacer;

    public PreloginPasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PreloginPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, index 0, observes the view model's fields LiveData.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[1]
            , (View) bindings[7]
            , (LinearLayout) bindings[8]
            , (ProgressBar) bindings[10]
            , (ProgressBar) bindings[9]
        );
        this.contentLayout.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.passwordNewField = (PreloginFieldBinding2) bindings[3];
        // Registers each include as contained by this binding, so its rebind requests go through
        // this one; all four must be assigned before invalidateAll, which calls into them.
        setContainedBinding(this.passwordNewField);
        this.passwordConfirmField = (PreloginFieldBinding2) bindings[4];
        setContainedBinding(this.passwordConfirmField);
        this.marketingField = (PreloginCheckboxBinding) bindings[5];
        setContainedBinding(this.marketingField);
        this.agreeToPoliciesField = (PreloginCheckboxBinding) bindings[6];
        setContainedBinding(this.agreeToPoliciesField);
        this.spacer = (Space) bindings[2];
        this.spacer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any bits with 0x4 and then invalidates every child, so a full refresh
                // also redraws the included rows.
                mDirtyFlags = 0x4L;
        }
        passwordNewField.invalidateAll();
        passwordConfirmField.invalidateAll();
        marketingField.invalidateAll();
        agreeToPoliciesField.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own bits are checked first, then each child in turn; any pending child
        // makes the screen pending.
        if (passwordNewField.hasPendingBindings()) {
            return true;
        }
        if (passwordConfirmField.hasPendingBindings()) {
            return true;
        }
        if (marketingField.hasPendingBindings()) {
            return true;
        }
        if (agreeToPoliciesField.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 8 is accepted; anything else returns false.
        if (8 == variableId) {
            setViewModel((PreloginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable PreloginViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // ORs in 0x2 so a pending 0x1 or 0x4 survives.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPasswordsChanged((androidx.lifecycle.MutableLiveData<HashMap<String, FormField>>) object, fieldId);
        }
        return false;
    }
    private boolean onPasswordsChanged(androidx.lifecycle.MutableLiveData<HashMap<String, FormField>> Passwords, int fieldId) {
        // Only field id 0 marks the fields LiveData dirty; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Children get the same owner so the LiveData they observe follows the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        passwordNewField.setLifecycleOwner(lifecycleOwner);
        passwordConfirmField.setLifecycleOwner(lifecycleOwner);
        marketingField.setLifecycleOwner(lifecycleOwner);
        agreeToPoliciesField.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change during the pass sets new bits and
            // causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int JavaagreeToPolicesFieldAndroidViewVisibilityViewGONEViewVISIBLE = 0;
        PreloginViewModel viewModel = this.viewModel;
        FormField ViewModelPasswordsAgreeToPolicies = null;
        boolean JavaagreeToPolicesFieldBoolean = false;
        FormField ViewModelPasswordsMarketing = null;
        LiveData<HashMap<String, FormField>> viewModelPasswords = null;
        HashMap<String, FormField> viewModelPasswordsKeys = null;
        FormField ViewModelPasswordsPasswordConfirm = null;
        FormField ViewModelPasswordsPasswordNew = null;

        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.fields
                    viewModelPasswords = viewModel.getFields();
                }
                // Re-points slot 0 at the current view model's fields LiveData, or stops observing
                // when there is none.
                updateLiveDataRegistration(0, viewModelPasswords);


                if (viewModelPasswords != null) {
                    // read viewModel.fields.getValue()
                    viewModelPasswordsKeys = viewModelPasswords.getValue();
                }


                // A null map, from a null view model, a null LiveData or no value yet, leaves all
                // four fields null and the policies flag false.
                if (viewModelPasswordsKeys != null) {
                    // Presence is tested with containsKey, so a key mapped to null still counts
                    // and keeps the row visible with a null field.
                    JavaagreeToPolicesFieldBoolean = viewModelPasswordsKeys.containsKey("agree_to_policies");
                    ViewModelPasswordsPasswordConfirm = viewModelPasswordsKeys.get("password_confirm");
                    ViewModelPasswordsPasswordNew = viewModelPasswordsKeys.get("password_new");
                    ViewModelPasswordsAgreeToPolicies = viewModelPasswordsKeys.get("agree_to_policies");
                    ViewModelPasswordsMarketing = viewModelPasswordsKeys.get("marketing");
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(JavaagreeToPolicesFieldBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // The default 0 equals View.VISIBLE, so only a missing agree_to_policies key
                // changes anything. Example: a map holding only password_new, password_confirm and
                // marketing hides both the policies row and the spacer, while the marketing row's
                // visibility is never set here.
                if(!JavaagreeToPolicesFieldBoolean) {
                        JavaagreeToPolicesFieldAndroidViewVisibilityViewGONEViewVISIBLE = View.GONE;
                }
        }
        // Children receive their new values before their own bindings run below, so one pass shows
        // the updated fields.
        if ((dirtyFlags & 0x7L) != 0) {
            this.passwordNewField.setFieldModel(ViewModelPasswordsPasswordNew);
            this.passwordConfirmField.setFieldModel(ViewModelPasswordsPasswordConfirm);
            this.marketingField.setFieldValue(ViewModelPasswordsMarketing);
            this.agreeToPoliciesField.setFieldValue(ViewModelPasswordsAgreeToPolicies);
            this.agreeToPoliciesField.getRoot().setVisibility(JavaagreeToPolicesFieldAndroidViewVisibilityViewGONEViewVISIBLE);
            this.spacer.setVisibility(JavaagreeToPolicesFieldAndroidViewVisibilityViewGONEViewVISIBLE);
        }
        executeBindingsOn(passwordNewField);
        executeBindingsOn(passwordConfirmField);
        executeBindingsOn(marketingField);
        executeBindingsOn(agreeToPoliciesField);
    }
    // dirty flags: 0x1 fields live data, 0x2 view model, 0x4 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
