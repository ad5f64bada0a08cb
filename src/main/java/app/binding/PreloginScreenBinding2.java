/*
 * Binds a prelogin screen, with action bar, title block and password form, to a PreloginViewModel.
 * It observes the view model's field map, hands four entries to included password and checkbox
 * bindings, and shows or hides the marketing and policies rows with their spacers depending on
 * whether those keys exist. Dirty bits record whether the view model, the map LiveData or
 * everything changed; executeBindings reads and clears them, applies the values, then runs the
 * children's bindings in the same pass. Invalidation, pending checks and the lifecycle owner are
 * passed down to every child.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.fenvaza.mallcomm.prelogin.fields.FormField;
import com.fenvaza.mallcomm.views.ActionBarView;
import com.fenvaza.mallcomm.views.CustomFontTextView;

import java.util.HashMap;

import app.prelogin.PreloginViewModel;

public class PreloginScreenBinding2 extends ActionBarBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static
    {
        // Eighteen slots; the includes sit inside slot 1, the title layout, at slots 4 to 7 for
        // new password, confirm password, marketing and agree to policies.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(1
            , new String[] {"prelogin_field_password", "prelogin_field_password", "prelogin_field_checkbox", "prelogin_field_checkbox"}
            , new int[] {4, 5, 6, 7}
            , new int[] {com.mallcommapp.petersoncos.R.layout.prelogin_field_password,
                    com.mallcommapp.petersoncos.R.layout.prelogin_field_password,
                    com.mallcommapp.petersoncos.R.layout.prelogin_field_checkbox,
                    com.mallcommapp.petersoncos.R.layout.prelogin_field_checkbox});
        sViewsWithIds = new SparseIntArray();
        // Views with resource ids take slots 8 to 17; slots 0, 2 and 3, the root and two spacers,
        // come from binding tags.
        sViewsWithIds.put(com.mallcommapp.petersoncos.R.id.background, 8);
        sViewsWithIds.put(com.mallcommapp.petersoncos.R.id.action_bar_view, 9);
        sViewsWithIds.put(com.mallcommapp.petersoncos.R.id.scroll_container, 10);
        sViewsWithIds.put(com.mallcommapp.petersoncos.R.id.no_focus_view, 11);
        sViewsWithIds.put(com.mallcommapp.petersoncos.R.id.prelogin_title, 12);
        sViewsWithIds.put(com.mallcommapp.petersoncos.R.id.prelogin_subtitle_spacer, 13);
        sViewsWithIds.put(com.mallcommapp.petersoncos.R.id.prelogin_subtitle, 14);
        sViewsWithIds.put(com.mallcommapp.petersoncos.R.id.passwordRequirementsCloud, 15);
        sViewsWithIds.put(com.mallcommapp.petersoncos.R.id.progressBarPasswordNew, 16);
        sViewsWithIds.put(com.mallcommapp.petersoncos.R.id.progressBarPasswordConfirm, 17);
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
    private final Space subtitleSpacer;
    @NonNull
    private final Space agreeSpacer;

    public PreloginScreenBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private PreloginScreenBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, index 0, observes the fields LiveData; the action bar, background,
        // scroll container and other id-found views go to the base class.
        super(bindingComponent, root, 1
            , (ActionBarView) bindings[9]
            , (AppCompatImageView) bindings[8]
            , (LinearLayout) bindings[1]
            , (View) bindings[11]
            , (LinearLayout) bindings[15]
            , (CustomFontTextView) bindings[14]
            , (Space) bindings[13]
            , (CustomFontTextView) bindings[12]
            , (ProgressBar) bindings[17]
            , (ProgressBar) bindings[16]
            , (ScrollView) bindings[10]
        );
        this.titleLayout.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Each include is registered as contained by this binding so its rebind requests go
        // through this one; all four are assigned before invalidateAll, which calls into them.
        this.passwordNewField = (PreloginFieldBinding2) bindings[4];
        setContainedBinding(this.passwordNewField);
        this.passwordConfirmField = (PreloginFieldBinding2) bindings[5];
        setContainedBinding(this.passwordConfirmField);
        this.marketingField = (PreloginCheckboxBinding) bindings[6];
        setContainedBinding(this.marketingField);
        this.agreeToPoliciesField = (PreloginCheckboxBinding) bindings[7];
        setContainedBinding(this.agreeToPoliciesField);
        this.subtitleSpacer = (Space) bindings[2];
        this.subtitleSpacer.setTag(null);
        this.agreeSpacer = (Space) bindings[3];
        this.agreeSpacer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x4 and invalidates every child, so a full refresh
                // rebinds the included rows as well.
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
            // This binding's own bits are checked first, then each child in turn; any pending
            // child makes the whole screen pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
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
        // Only variable id 8 is accepted; other ids return false without touching state.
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
            // ORs in 0x2 so pending 0x1 or 0x4 bits are kept.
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
        // Only field id 0 marks the fields LiveData dirty with 0x1; other ids are ignored.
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
        // Children share the owner so their own LiveData observations follow the same lifecycle.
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
            // Read and clear in one locked step; a setter that runs during the pass sets fresh
            // bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PreloginViewModel viewModel = this.viewModel;
        FormField ViewModelPasswordsPasswordNew = null;
        FormField ViewModelPasswordsPasswordConfirm;
        FormField ViewModelPasswordsAgreeToPolicies;
        FormField ViewModelPasswordsMarketing;
        int JavaagreeToPolicesFieldAndroidViewVisibilityViewGONEViewVISIBLE;
        int AndroidViewVisibilityViewGONEViewVISIBLE;

        if ((dirtyFlags & 0x7L) != 0) {
                LiveData<HashMap<String, FormField>> viewModelPasswords = null;
                if (viewModel != null) {
                    // read viewModel.fields
                    viewModelPasswords = viewModel.getFields();
                }
                // Moves slot 0 to the current view model's fields LiveData, or stops observing
                // when the view model or its LiveData is null.
                updateLiveDataRegistration(0, viewModelPasswords);


                HashMap<String, FormField> viewModelPasswordsKeys = null;
                if (viewModelPasswords != null) {
                    // read viewModel.fields.getValue()
                    viewModelPasswordsKeys = viewModelPasswords.getValue();
                }


                boolean JavaagreeToPolicesFieldBoolean;
                boolean JavaMarketingFieldBoolean;
                // containsKey decides visibility, so a key mapped to null still shows its row,
                // with a null field passed to the child.
                if (viewModelPasswordsKeys != null) {
                    JavaagreeToPolicesFieldBoolean = viewModelPasswordsKeys.containsKey("agree_to_policies");
                    ViewModelPasswordsPasswordConfirm = viewModelPasswordsKeys.get("password_confirm");
                    ViewModelPasswordsAgreeToPolicies = viewModelPasswordsKeys.get("agree_to_policies");
                    ViewModelPasswordsPasswordNew = viewModelPasswordsKeys.get("password_new");
                    ViewModelPasswordsMarketing = viewModelPasswordsKeys.get("marketing");
                    JavaMarketingFieldBoolean = viewModelPasswordsKeys.containsKey("marketing");
                }
                else {
                    ViewModelPasswordsPasswordConfirm = null;
                    ViewModelPasswordsAgreeToPolicies = null;
                    ViewModelPasswordsPasswordNew = null;
                    ViewModelPasswordsMarketing = null;
                    JavaMarketingFieldBoolean = false;
                    JavaagreeToPolicesFieldBoolean = false;
                }
            // Branch bits 0x10/0x8 and 0x40/0x20 are ORed into the local copy only; mDirtyFlags is
            // not touched.
            if((dirtyFlags & 0x7L) != 0) {
                if(JavaagreeToPolicesFieldBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(JavaMarketingFieldBoolean) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // Example: a map with password_new, password_confirm and marketing but no
            // agree_to_policies gives marketing VISIBLE and policies GONE, so the marketing row
            // and subtitle spacer show while the policies row and agree spacer hide.
            if(JavaagreeToPolicesFieldBoolean) {
                    JavaagreeToPolicesFieldAndroidViewVisibilityViewGONEViewVISIBLE = View.VISIBLE;
            }
            else {
                    JavaagreeToPolicesFieldAndroidViewVisibilityViewGONEViewVISIBLE = View.GONE;
            }
            if(JavaMarketingFieldBoolean) {
                    AndroidViewVisibilityViewGONEViewVISIBLE = View.VISIBLE;
            }
            else {
                    AndroidViewVisibilityViewGONEViewVISIBLE = View.GONE;
            }
        }
        else {
            // With no bits in 0x7 these values are never applied, because the same mask guards the
            // setters below; they keep every local definitely assigned as Java requires.
            ViewModelPasswordsPasswordConfirm = null;
            ViewModelPasswordsAgreeToPolicies = null;
            ViewModelPasswordsMarketing = null;
            JavaagreeToPolicesFieldAndroidViewVisibilityViewGONEViewVISIBLE = 0;
            AndroidViewVisibilityViewGONEViewVISIBLE = 0;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Children receive their new models before their bindings run below, so one pass shows
            // the updated fields.
            this.passwordNewField.setFieldModel(ViewModelPasswordsPasswordNew);
            this.passwordConfirmField.setFieldModel(ViewModelPasswordsPasswordConfirm);
            this.marketingField.setFieldValue(ViewModelPasswordsMarketing);
            this.marketingField.getRoot().setVisibility(AndroidViewVisibilityViewGONEViewVISIBLE);
            this.agreeToPoliciesField.setFieldValue(ViewModelPasswordsAgreeToPolicies);
            this.agreeToPoliciesField.getRoot().setVisibility(JavaagreeToPolicesFieldAndroidViewVisibilityViewGONEViewVISIBLE);
            // The subtitle spacer follows whether the marketing key exists, and the agree spacer
            // follows agree_to_policies.
            this.subtitleSpacer.setVisibility(AndroidViewVisibilityViewGONEViewVISIBLE);
            this.agreeSpacer.setVisibility(JavaagreeToPolicesFieldAndroidViewVisibilityViewGONEViewVISIBLE);
        }
        // Runs each child's pending bindings immediately, in the order new password, confirm
        // password, marketing, agree to policies.
        executeBindingsOn(passwordNewField);
        executeBindingsOn(passwordConfirmField);
        executeBindingsOn(marketingField);
        executeBindingsOn(agreeToPoliciesField);
    }
    // dirty flags: 0x1 fields live data, 0x2 view model, 0x4 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
