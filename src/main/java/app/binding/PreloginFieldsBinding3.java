/*
 * Binds a PreloginViewModel to a scrolling pre-login screen whose container holds two included
 * checkbox rows, one for marketing and one for agreeing to policies. The view model's fields
 * LiveData, a map from field key to FormField, is observed as local field 0. A change to that map,
 * a new view model, or invalidateAll marks the flags. executeBindings then looks up the two keys,
 * hands each FormField to its checkbox binding, and shows each row only when its key is in the
 * map. The child bindings are invalidated, given the lifecycle owner, executed and checked for
 * pending work along with this one.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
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

public class PreloginFieldsBinding3 extends ScrollActionBarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are twelve binding slots. The view in slot 1 includes two checkbox layouts, whose
        // bindings land in slots 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"prelogin_field_checkbox", "prelogin_field_checkbox"},
            new int[] {3, 4},
            new int[] {R.layout.prelogin_field_checkbox,
                R.layout.prelogin_field_checkbox});
        // Views found by id land in slots 5 to 11, and the constructor hands them to the
        // superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 5);
        sViewsWithIds.put(R.id.action_bar_view, 6);
        sViewsWithIds.put(R.id.scroll_container, 7);
        sViewsWithIds.put(R.id.no_focus_view, 8);
        sViewsWithIds.put(R.id.prelogin_title, 9);
        sViewsWithIds.put(R.id.prelogin_subtitle_spacer, 10);
        sViewsWithIds.put(R.id.prelogin_subtitle, 11);
    }
    /**
     * Bit 0x1 is a fields change, 0x2 a new view model and 0x4 a full invalidate. All bits start
     * set until the constructor's invalidateAll narrows them to 0x4.
     */
    private long mDirtyFlags = -1L;
    private final CoordinatorLayout mCoordinator;
    private final PreloginCheckboxBinding mMarketingCheckbox;
    private final PreloginCheckboxBinding mAgreeCheckbox;
    private final Space mSubtitleSpacer;

    public PreloginFieldsBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PreloginFieldsBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, which holds the observed fields LiveData.
        super(bindingComponent, root, 1
            , (ActionBarView) bindings[6]
            , (AppCompatImageView) bindings[5]
            , (LinearLayout) bindings[1]
            , (View) bindings[8]
            , (CustomFontTextView) bindings[11]
            , (Space) bindings[10]
            , (CustomFontTextView) bindings[9]
            , (ScrollView) bindings[7]
            );
        this.container.setTag(null);
        this.mCoordinator = (CoordinatorLayout) bindings[0];
        this.mCoordinator.setTag(null);
        this.mMarketingCheckbox = (PreloginCheckboxBinding) bindings[3];
        // setContainedBinding links each included checkbox binding to this one as a child.
        setContainedBinding(this.mMarketingCheckbox);
        this.mAgreeCheckbox = (PreloginCheckboxBinding) bindings[4];
        setContainedBinding(this.mAgreeCheckbox);
        // This spacer in slot 2 is separate from the subtitle spacer in slot 10 that goes to the
        // superclass. It follows the policies checkbox's visibility.
        this.mSubtitleSpacer = (Space) bindings[2];
        this.mSubtitleSpacer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls in the 0x7 mask. Both children are invalidated as well, so a full
                // rebind also rebuilds both checkbox rows.
                mDirtyFlags = 4L;
        }
        mMarketingCheckbox.invalidateAll();
        mAgreeCheckbox.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to both children. Without an owner, the fields LiveData
        // registered in executeBindings is not observed, and changes to the map would not reach
        // the screen.
        super.setLifecycleOwner(lifecycleOwner);
        mMarketingCheckbox.setLifecycleOwner(lifecycleOwner);
        mAgreeCheckbox.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((PreloginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null view model is allowed. The next pass then drops the fields observer and hides both
     * checkboxes.
     */
    public void setViewModel(PreloginViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the fields LiveData, is ever registered, so any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onFieldsChanged((MutableLiveData<HashMap<String, FormField>>) object, fieldId);
        }
        return false;
    }
    private boolean onFieldsChanged(MutableLiveData<HashMap<String, FormField>> Fields, int fieldId) {
        switch (fieldId) {
            // field id 0 means the whole value changed
            case 0: {
                synchronized(this) {
                        // Sets bit 0x1 and returns true, so a rebind is scheduled and the map is
                        // read again.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so changes posted during this pass
        // trigger another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        PreloginViewModel viewModel = this.viewModel;
        // viewModel.fields
        LiveData<HashMap<String, FormField>> viewModelFields = null;
        // viewModel.fields.getValue()
        HashMap<String, FormField> viewModelFieldsGetValue = null;
        boolean viewModelFieldsGetValueContainsKeyAgree = false;
        boolean viewModelFieldsGetValueContainsKeyMarketing = false;
        FormField agreeField = null;
        FormField marketingField = null;
        int agreeCheckboxVisibility = 0;
        int marketingCheckboxVisibility = 0;

        // The 0x7 mask covers a fields change, a new view model and a full invalidate.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.fields
                    viewModelFields = viewModel.getFields();
                }
            // Registration runs even when the fields are null, so an earlier LiveData is dropped
            // once the view model or its fields go away. It runs before the value is read, so
            // later updates to this LiveData come back as field changes.
            updateLiveDataRegistration(0, viewModelFields);

                if (viewModelFields != null) {
                    // read viewModel.fields.getValue()
                    viewModelFieldsGetValue = viewModelFields.getValue();
                }

                // A null map leaves both keys absent and both FormFields null.
                if (viewModelFieldsGetValue != null) {
                    // read viewModel.fields.getValue().containsKey("agree_to_policies")
                    viewModelFieldsGetValueContainsKeyAgree = viewModelFieldsGetValue.containsKey("agree_to_policies");
                    // read viewModel.fields.getValue().get("agree_to_policies")
                    agreeField = viewModelFieldsGetValue.get("agree_to_policies");
                    // read viewModel.fields.getValue().get("marketing")
                    marketingField = viewModelFieldsGetValue.get("marketing");
                    // read viewModel.fields.getValue().containsKey("marketing")
                    viewModelFieldsGetValueContainsKeyMarketing = viewModelFieldsGetValue.containsKey("marketing");
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelFieldsGetValueContainsKeyAgree) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelFieldsGetValueContainsKeyMarketing) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read viewModel.fields.getValue().containsKey("agree_to_policies") ? View.VISIBLE : View.GONE
                agreeCheckboxVisibility = viewModelFieldsGetValueContainsKeyAgree ? View.VISIBLE : View.GONE;
                // read viewModel.fields.getValue().containsKey("marketing") ? View.VISIBLE : View.GONE
                marketingCheckboxVisibility = viewModelFieldsGetValueContainsKeyMarketing ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // each checkbox, and the spacer below the policies checkbox, shows only when its field exists
            this.mMarketingCheckbox.setFieldValue(marketingField);
            // The included binding's root view is shown or hidden as a whole.
            this.mMarketingCheckbox.getRoot().setVisibility(marketingCheckboxVisibility);
            this.mAgreeCheckbox.setFieldValue(agreeField);
            this.mAgreeCheckbox.getRoot().setVisibility(agreeCheckboxVisibility);
            this.mSubtitleSpacer.setVisibility(agreeCheckboxVisibility);
        }
        // The children run their pending bindings after every pass, even when nothing here was
        // dirty, so the values they just received through setFieldValue are applied now.
        executeBindingsOn(this.mMarketingCheckbox);
        executeBindingsOn(this.mAgreeCheckbox);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mMarketingCheckbox.hasPendingBindings()) {
            return true;
        }
        if (mAgreeCheckbox.hasPendingBindings()) {
            return true;
        }
        return false;
    }
}
