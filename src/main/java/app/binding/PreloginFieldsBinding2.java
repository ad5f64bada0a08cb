/*
 * Binds a prelogin screen and shows an included field selection layout only when the view model's
 * fields map holds the key "centre", handing that entry to the included binding. The fields
 * LiveData is observed in slot 0. A new view model, a map emission or a full rebind each set a
 * dirty bit, and executeBindings then re-reads the map, updates the include and always runs the
 * include's own pending bindings. Invalidation, pending checks and the lifecycle owner are all
 * forwarded to the include, so both bindings move together.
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
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.prelogin.fields.FormField;
import com.fenvaza.mallcomm.views.ActionBarView;
import com.fenvaza.mallcomm.views.CustomFontTextView;

import app.prelogin.PreloginViewModel;

import java.util.HashMap;

public class PreloginFieldsBinding2 extends ActionBarBinding  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots in all: slot 0 is the coordinator root, 1 holds the include, 2 its binding,
        // and 3 to 9 are views found by id.
        sIncludes =
                new IncludedLayouts(10);
        // The include sits inside slot 1 and its binding lands in slot 2, which the constructor
        // casts to FieldTitleBinding.
        sIncludes.setIncludes(1,
                new String[] {"prelogin_field_selection"},
                new int[] {2},
                new int[] {R.layout.prelogin_field_selection});
        // Each id maps to the slot the constructor reads; for example, R.id.action_bar_view lands
        // in slot 4, which is passed first to the parent constructor as the ActionBarView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 3);
        sViewsWithIds.put(R.id.action_bar_view, 4);
        sViewsWithIds.put(R.id.scroll_container, 5);
        sViewsWithIds.put(R.id.no_focus_view, 6);
        sViewsWithIds.put(R.id.prelogin_title, 7);
        sViewsWithIds.put(R.id.prelogin_subtitle_spacer, 8);
        sViewsWithIds.put(R.id.prelogin_subtitle, 9);
    }
    private final CoordinatorLayout mCoordinator;
    private final FieldTitleBinding mPreloginFieldSelection;

    public PreloginFieldsBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PreloginFieldsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used for the fields LiveData; the views are passed in parent
        // constructor order, not slot order.
        super(bindingComponent, root, 1
            , (ActionBarView) bindings[4]
            , (AppCompatImageView) bindings[3]
            , (LinearLayout) bindings[1]
            , (View) bindings[6]
            , (CustomFontTextView) bindings[9]
            , (Space) bindings[8]
            , (CustomFontTextView) bindings[7]
            , (ScrollView) bindings[5]
        );
        this.header.setTag(null);
        this.mCoordinator = (CoordinatorLayout) bindings[0];
        this.mCoordinator.setTag(null);
        this.mPreloginFieldSelection = (FieldTitleBinding) bindings[2];
        // Marks the include as contained in this binding, so a rebind the include requests is
        // routed through this binding's pass.
        setContainedBinding(this.mPreloginFieldSelection);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidating the include too keeps a full refresh from leaving its views stale.
        mPreloginFieldSelection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work while the include still has any, even when this binding's own flags
        // are clear.
        if (mPreloginFieldSelection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include needs the same owner to observe its own LiveData.
        mPreloginFieldSelection.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 8, the view model, is accepted.
        if (8 == variableId) {
            setViewModel((PreloginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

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
        switch (localFieldId) {
            case 0 :
                return onChangeFieldsMap((MutableLiveData<HashMap<String, FormField>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFieldsMap(MutableLiveData<HashMap<String, FormField>> FieldsMap, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PreloginViewModel viewModel = this.viewModel;
        HashMap<String, FormField> fieldsMap = null;
        int mPreloginFieldSelectionViewVISIBLEViewGONE = 0;
        FormField viewModelGetField = null;
        boolean fieldsMapContainsSelection = false;
        LiveData<HashMap<String, FormField>> viewModelFields = null;
        // The map is looked up with this fixed key on every pass.
        String fieldsSelection = "centre";

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.fields
                    viewModelFields = viewModel.getFields();
                }
            // Registered on every pass that reads; with no view model, null is registered and the
            // old map observation is dropped.
            updateLiveDataRegistration(0, viewModelFields);

            if (viewModelFields != null) {
                // read viewModel.fields.value
                fieldsMap = viewModelFields.getValue();
            }
            // A null map leaves the field null and the contains test false, so the include is
            // hidden.
            if (fieldsMap != null) {
                    // read viewModel.fields.value.get(selection)
                    viewModelGetField = fieldsMap.get(fieldsSelection);
                // read viewModel.fields.value.containsKey(selection)
                fieldsMapContainsSelection = fieldsMap.containsKey(fieldsSelection);
            }
                if((dirtyFlags & 0x7L) != 0) {
                    if(fieldsMapContainsSelection) {
                        dirtyFlags |= 0x10L;
                    }
                    else {
                        dirtyFlags |= 0x8L;
                    }
                }
            // Example: a map with "centre" mapped to null gives VISIBLE with a null field model,
            // since containsKey and get disagree in that case.
            mPreloginFieldSelectionViewVISIBLEViewGONE = ((fieldsMapContainsSelection) ? (View.VISIBLE) : (View.GONE));
        }

        if ((dirtyFlags & 0x7L) != 0) {
            this.mPreloginFieldSelection.setFieldModel(viewModelGetField);
            this.mPreloginFieldSelection.getRoot().setVisibility(mPreloginFieldSelectionViewVISIBLEViewGONE);
        }
        // Runs on every pass, even with no local bits set, so pending changes inside the include
        // are applied in the same pass.
        executeBindingsOn(mPreloginFieldSelection);
    }
    // dirty bits: 0x1 fields live data, 0x2 view model, 0x4 full rebind, 0x8/0x10 "centre" absent/present
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
