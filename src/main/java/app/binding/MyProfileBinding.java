/*
 * Binds a profile screen whose scroll view holds an included profile-fields layout, and passes one
 * PreloginViewModel down to that included binding. setModel stores the model and marks bit 0x1,
 * and invalidateAll marks bit 0x2. executeBindings takes a snapshot of these bits under the lock,
 * hands the model to the child when either bit is set, then flushes the child's own pending work
 * in the same pass. Lifecycle owner, invalidation and pending-work checks are all forwarded to the
 * included binding, so both layers stay in step.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;
import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.views.AvatarView;
import com.fenvaza.mallcomm.views.ToggleImageView;

import app.prelogin.PreloginViewModel;

@SuppressWarnings("unchecked")
public class MyProfileBinding extends ProfileFormBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ScrollView mRoot;
    private final AbstractSectionBinding mIncludeProfile;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 0x2
     * before any binding pass runs.
     */
    private long mDirtyFlags = -1;

    static {
        // There are 18 slots, one for each bound view index from 0 to 17. The view at index 1
        // hosts the included fields layout, and that layout's binding object is placed at index 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(1, new String[] {"fragment_my_profile_fields"},
                new int[] {6}, new int[] {R.layout.fragment_my_profile_fields});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.security_profile_layout, 2);
        sViewsWithIds.put(R.id.sso_error_view, 3);
        sViewsWithIds.put(R.id.passwordButton, 4);
        sViewsWithIds.put(R.id.registerForAnotherStore, 5);
        sViewsWithIds.put(R.id.profile_image, 7);
        sViewsWithIds.put(R.id.profile_image_helper_text, 8);
        sViewsWithIds.put(R.id.nameEditText, 9);
        sViewsWithIds.put(R.id.surnameEditText, 10);
        sViewsWithIds.put(R.id.emailEditText, 11);
        sViewsWithIds.put(R.id.textView, 12);
        sViewsWithIds.put(R.id.phoneLayout, 13);
        sViewsWithIds.put(R.id.ccp2, 14);
        sViewsWithIds.put(R.id.phoneEditText, 15);
        sViewsWithIds.put(R.id.phoneIcon, 16);
        sViewsWithIds.put(R.id.phoneUnderline, 17);
    }

    public MyProfileBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 18, sIncludes, sViewsWithIds));
    }
    private MyProfileBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (CountryCodePicker) bindings[14]
                , (TextInputEditText) bindings[11]
                , (TextInputEditText) bindings[9]
                , (View) bindings[4]
                , (EditText) bindings[15]
                , (ToggleImageView) bindings[16]
                , (LinearLayout) bindings[13]
                , (View) bindings[17]
                , (AvatarView) bindings[7]
                , (TextView) bindings[8]
                , (LinearLayout) bindings[1]
                , (View) bindings[5]
                , (View) bindings[2]
                , (View) bindings[3]
                , (TextInputEditText) bindings[10]
                , (TextView) bindings[12]
        );
        this.mRoot = (ScrollView) bindings[0];
        this.mRoot.setTag(null);
        this.mIncludeProfile = (AbstractSectionBinding) bindings[6];
        // Registers the child as contained in this binding, so its rebind requests are routed
        // through this binding.
        setContainedBinding(this.mIncludeProfile);
        this.footerLayout.setTag(null);
        setRootTag(view);
        // Schedules the first pass, which runs with a null model until setModel is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses assignment rather than OR, because 0x2 alone already matches the 0x3 test
                // in executeBindings and any earlier bits add nothing.
                mDirtyFlags = 0x2L;
        }
        mIncludeProfile.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mIncludeProfile.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 8 is the model variable id. Any other id returns false, so the caller knows this binding
        // does not hold that variable.
        if (8 == variableId) {
            setModel((PreloginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout's LiveData observers follow the same owner as this
        // binding.
        mIncludeProfile.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered here (the local field count passed to super is 0), so there
        // is nothing to react to.
        return false;
    }

    public void setModel(PreloginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes a snapshot and clears it under the lock. Bits set by a setter after this point
            // survive for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PreloginViewModel viewModel = this.viewModel;
        // Example: setModel sets 0x1 and invalidateAll sets 0x2. Either one matches 0x3 and
        // re-sends the model, even when the model is null.
        if ((dirtyFlags & 0x3L) != 0) {

                this.mIncludeProfile.setViewModel(viewModel);
        }
        // Flushes the child's pending bindings now, so the model just handed over reaches its
        // views in this same pass.
        executeBindingsOn(mIncludeProfile);
    }

}
