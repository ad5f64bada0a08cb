/*
 * Binds a sign-in form that nests an email field include and a password field include inside a
 * content layout, while continue, register, forgotten-password and remember controls are handed to
 * the superclass. Setting the PreloginViewModel sets a dirty bit and requests a rebind.
 * executeBindings then reads the model's fields LiveData, observes it as local field 0, and pushes
 * its "email" and "password" entries into the two includes. Later emissions of that LiveData mark
 * the binding dirty again. Invalidation, lifecycle owner and pending checks are forwarded to both
 * includes.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.prelogin.PreloginViewModel;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.prelogin.fields.FormField;
import com.fenvaza.mallcomm.views.CustomFontTextView;

import java.util.HashMap;

public class PreloginBinding2 extends SettingsSwitchBinding {
    /**
     * Ten slots in total; slot 1, the content layout, hosts the two includes in slots 2 and 3.
     */
    private static final IncludedLayouts SPARSE_VIEW_IDS = new IncludedLayouts(10);
    private static final SparseIntArray SPARSE_VIEW_IDS_LAYOUT;
    /**
     * Dirty bits are 1 for the fields LiveData, 2 for the model and 4 for a full invalidation; the
     * constructor's invalidateAll replaces the -1 start value.
     */
    private long dirtyFlags = -1;
    private final CoordinatorLayout coordinatorRoot;
    private final LinearLayout contentLayout;
    private final FieldBinding3 fieldsInclude;
    private final PreloginFieldBinding2 passwordInclude;

    static {
        SPARSE_VIEW_IDS.setIncludes(1, new String[]{"prelogin_field", "prelogin_field_password"}, new int[]{2, 3}, new int[]{R.layout.prelogin_field, R.layout.prelogin_field_password});
        SPARSE_VIEW_IDS_LAYOUT = new SparseIntArray();
        SPARSE_VIEW_IDS_LAYOUT.put(R.id.no_focus_view, 4);
        SPARSE_VIEW_IDS_LAYOUT.put(R.id.switch_remember_my_details, 5);
        SPARSE_VIEW_IDS_LAYOUT.put(R.id.button_remember_my_details, 6);
        SPARSE_VIEW_IDS_LAYOUT.put(R.id.prelogin_continue, 7);
        SPARSE_VIEW_IDS_LAYOUT.put(R.id.prelogin_register, 8);
        SPARSE_VIEW_IDS_LAYOUT.put(R.id.prelogin_forgotten_password, 9);
    }

    public PreloginBinding2(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 10, SPARSE_VIEW_IDS, SPARSE_VIEW_IDS_LAYOUT));
    }

    private PreloginBinding2(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slots are reordered to the superclass parameters: remember button (6), no-focus view
        // (4), continue (7), forgotten password (9), register (8), switch (5). The 1 is the single
        // observed LiveData.
        super(dataBindingComponent, view, 1, (CustomFontTextView) objArr[6], (View) objArr[4], (CustomFontTextView) objArr[7], (CustomFontTextView) objArr[9], (CustomFontTextView) objArr[8], (SwitchCompat) objArr[5]);
        this.coordinatorRoot = (CoordinatorLayout) objArr[0];
        this.coordinatorRoot.setTag(null);
        this.contentLayout = (LinearLayout) objArr[1];
        this.contentLayout.setTag(null);
        this.fieldsInclude = (FieldBinding3) objArr[2];
        // A contained binding routes its rebind requests through this binding.
        setContainedBinding(this.fieldsInclude);
        this.passwordInclude = (PreloginFieldBinding2) objArr[3];
        setContainedBinding(this.passwordInclude);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment drops any earlier bits; bit 4 alone is enough because executeBindings
            // tests the mask 7.
            this.dirtyFlags = 4;
        }
        this.fieldsInclude.invalidateAll();
        this.passwordInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.fieldsInclude.setLifecycleOwner(lifecycleOwner);
        this.passwordInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        if (i != 0) {
            return false;
        }
        return markDirtyFields((MutableLiveData) obj, i2);
    }

    /**
     * LiveData updates arrive with field id 0, so each emission sets bit 1 and returns true; any
     * other id is ignored.
     */
    private boolean markDirtyFields(MutableLiveData<HashMap<String, FormField>> observable, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(PreloginViewModel preloginViewModel) {
        this.viewModel = preloginViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        // Id 8 is the same variable id that setVariable accepts.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        HashMap hashMap;
        FormField formField = null;
        FormField formField2;
        synchronized (this) {
            // The flags are read and cleared under the lock, so a change arriving during binding
            // sets fresh bits and schedules another pass.
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PreloginViewModel preloginViewModel = this.viewModel;
        // Mask 7 covers every dirty bit. For example, after setViewModel j is 2, and 2 & 7 is
        // nonzero, so the map is read again.
        if ((7 & j) != 0) {
            LiveData fields = preloginViewModel != null ? preloginViewModel.getFields() : null;
            // With no model this is null, which drops any LiveData observed before.
            updateLiveDataRegistration(0, fields);
            hashMap = fields != null ? (HashMap) fields.getValue() : null;
            // A missing map or a missing key leaves that field null, and the null is passed to the
            // include unchanged.
            if (hashMap != null) {
                formField2 = (FormField) hashMap.get("password");
                formField = (FormField) hashMap.get("email");
            } else {
                formField2 = null;
            }
        } else {
            formField2 = null;
        }
        if ((j & 7) != 0) {
            this.fieldsInclude.setFieldItem(formField);
            this.passwordInclude.setFieldModel(formField2);
        }
        // The includes are executed on every pass, so their own pending changes are flushed even
        // when this binding was clean.
        executeBindingsOn(this.fieldsInclude);
        executeBindingsOn(this.passwordInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.fieldsInclude.hasPendingBindings()) {
            return true;
        } else if (this.passwordInclude.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        if (8 != i) {
            return false;
        }
        setViewModel((PreloginViewModel) obj);
        return true;
    }
}
