/*
 * Binds a policies screen that shows two included checkbox rows, fed from a map of FormFields held
 * in the policies LiveData of PreloginViewModel. The map is observed in slot 0. A change there
 * sets bit 0x1, setModel sets 0x2 and invalidateAll sets 0x4, and any of these re-reads the map.
 * The "marketing" entry goes to the first checkbox and the "agree_to_policies" entry to the
 * second. The second checkbox's row and the spacer are shown only when that key is present. Each
 * pass ends by flushing both checkbox bindings, so their new fields reach the views at once.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.prelogin.fields.FormField;

import app.prelogin.PreloginViewModel;

import java.util.HashMap;

@SuppressWarnings("unchecked")
public class PreloginPoliciesBinding extends AgreementBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final CoordinatorLayout mRoot;
    private final PreloginCheckboxBinding mPolicyOne;
    private final PreloginCheckboxBinding mPolicyTwo;
    private final Space mSpacer;
    private long mDirtyFlags = -1;

    static {
        // There are 6 slots. The layout at index 1 contains both checkbox includes, placed at 3
        // and 4. The spacer is at 2 and the view found by id is at 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[] {"prelogin_field_checkbox", "prelogin_field_checkbox"},
                new int[] {3, 4}, new int[] {R.layout.prelogin_field_checkbox, R.layout.prelogin_field_checkbox});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.no_focus_view, 5);
    }

    public PreloginPoliciesBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }
    private PreloginPoliciesBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // One local slot, used for the policies LiveData.
        super(bindingComponent, view, 1
                , (LinearLayout) bindings[1]
                , (View) bindings[5]
        );
        this.contentLayout.setTag(null);
        this.mRoot = (CoordinatorLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mPolicyOne = (PreloginCheckboxBinding) bindings[3];
        setContainedBinding(this.mPolicyOne);
        this.mPolicyTwo = (PreloginCheckboxBinding) bindings[4];
        setContainedBinding(this.mPolicyTwo);
        this.mSpacer = (Space) bindings[2];
        this.mSpacer.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        mPolicyOne.invalidateAll();
        mPolicyTwo.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mPolicyOne.hasPendingBindings()) {
            return true;
        }
        if (mPolicyTwo.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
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
        mPolicyOne.setLifecycleOwner(lifecycleOwner);
        mPolicyTwo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            // Slot 0 is the only observed value. Any other slot id returns false.
            return onChangePolicies((MutableLiveData<HashMap<String, FormField>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePolicies(MutableLiveData<HashMap<String, FormField>> policies, int fieldId) {
        // Only fieldId 0, which is what a LiveData change reports, marks bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setModel(PreloginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FormField policiesValueAgreePolicies = null;
        FormField policiesValueMarketing = null;
        LiveData<HashMap<String, FormField>> policies = null;
        int policiesValueAgreePoliciesFordsDatabindingViewGoneUnlessSafeUnboxPolicies = 0;
        PreloginViewModel viewModel = this.viewModel;
        HashMap<String, FormField> policiesValue = null;
        boolean policiesValueJavaUtilMapContainsKeyAgreePolicies = false;

        // Example: with a null model, policies stays null and the slot-0 registration is dropped.
        // Both fields become null, and the second row and the spacer get GONE.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.policies
                    policies = viewModel.getPolicies();
                }

                // Re-registering follows the model's current LiveData, so a replaced model's map
                // stops triggering rebinds.
                updateLiveDataRegistration(0, policies);
                if (policies != null) {
                    // read viewModel.policies.getValue()
                    policiesValue = policies.getValue();
                }

                if (policiesValue != null) {
                    // read viewModel.policies.getValue().containsKey("agree_to_policies")
                    policiesValueJavaUtilMapContainsKeyAgreePolicies = policiesValue.containsKey("agree_to_policies");
                    // read policies.get("agree_to_policies")
                    policiesValueAgreePolicies = policiesValue.get("agree_to_policies");
                    // read viewModel.policies.getValue().get("marketing")
                    policiesValueMarketing = policiesValue.get("marketing");
                }
            // Bits 0x8 and 0x10 only record which branch was taken. Nothing later reads them.
            if((dirtyFlags & 0x7L) != 0) {
                if(policiesValueJavaUtilMapContainsKeyAgreePolicies) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read viewModel.policies.getValue().containsKey("agree_to_policies") ? View.VISIBLE : View.GONE
                policiesValueAgreePoliciesFordsDatabindingViewGoneUnlessSafeUnboxPolicies = policiesValueJavaUtilMapContainsKeyAgreePolicies ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A missing "marketing" key gives a null field. This row's visibility is never changed
            // here.
            this.mPolicyOne.setFieldValue(policiesValueMarketing);

            this.mPolicyTwo.setFieldValue(policiesValueAgreePolicies);

            // The row and the spacer share one value, so the gap appears only together with the
            // second checkbox.
            this.mPolicyTwo.getRoot().setVisibility(policiesValueAgreePoliciesFordsDatabindingViewGoneUnlessSafeUnboxPolicies);

            this.mSpacer.setVisibility(policiesValueAgreePoliciesFordsDatabindingViewGoneUnlessSafeUnboxPolicies);
        }
        // Flushed after the fields are set, so the children rebind with the values just passed.
        executeBindingsOn(mPolicyOne);
        executeBindingsOn(mPolicyTwo);
    }
}
