/*
 * Binds a sign-in screen with an action bar, a background image, a scroll container and title,
 * subtitle and continue texts, plus one nested include for the email field. The flow matches a
 * single-field form: setViewModel marks bit 2 and requests a rebind. executeBindings then observes
 * the model's fields LiveData as local field 0 and hands the map's "email" entry to the include.
 * Each emission of that LiveData marks bit 1, which triggers the same pass again.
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

import app.prelogin.PreloginViewModel;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.prelogin.fields.FormField;
import com.fenvaza.mallcomm.views.ActionBarView;
import com.fenvaza.mallcomm.views.CustomFontTextView;

import java.util.HashMap;

public class PreloginScreenBinding extends ActionBarScrollBinding {
    /**
     * Eleven slots in total; slot 1 holds the include in slot 2, and the id map below fills slots
     * 3 to 10.
     */
    private static final IncludedLayouts INCLUDE_LAYOUTS = new IncludedLayouts(11);
    private static final SparseIntArray SPARSE_VIEW_IDS;
    /**
     * Bit 1 means the fields LiveData changed, bit 2 the model changed and bit 4 a full
     * invalidation; the invalidateAll in the constructor overwrites -1.
     */
    private long dirtyFlags = -1;
    private final CoordinatorLayout coordinatorRoot;
    private final FieldBinding3 fieldsInclude;

    static {
        INCLUDE_LAYOUTS.setIncludes(1, new String[]{"prelogin_field"}, new int[]{2}, new int[]{R.layout.prelogin_field});
        SPARSE_VIEW_IDS = new SparseIntArray();
        SPARSE_VIEW_IDS.put(R.id.background, 3);
        SPARSE_VIEW_IDS.put(R.id.action_bar_view, 4);
        SPARSE_VIEW_IDS.put(R.id.scroll_container, 5);
        SPARSE_VIEW_IDS.put(R.id.no_focus_view, 6);
        SPARSE_VIEW_IDS.put(R.id.prelogin_title, 7);
        SPARSE_VIEW_IDS.put(R.id.prelogin_subtitle_spacer, 8);
        SPARSE_VIEW_IDS.put(R.id.prelogin_subtitle, 9);
        SPARSE_VIEW_IDS.put(R.id.prelogin_continue, 10);
    }

    public PreloginScreenBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 11, INCLUDE_LAYOUTS, SPARSE_VIEW_IDS));
    }

    private PreloginScreenBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The slot order passed to the superclass is action bar (4), background (3), content
        // layout (1), no-focus view (6), continue (10), subtitle (9), spacer (8), title (7),
        // scroll (5); the 1 is the single observed LiveData.
        super(dataBindingComponent, view, 1, (ActionBarView) objArr[4], (AppCompatImageView) objArr[3], (LinearLayout) objArr[1], (View) objArr[6], (CustomFontTextView) objArr[10], (CustomFontTextView) objArr[9], (Space) objArr[8], (CustomFontTextView) objArr[7], (ScrollView) objArr[5]);
        // The content layout is stored by the superclass as container, so its mapping tag is
        // cleared only after the super call.
        this.container.setTag(null);
        this.coordinatorRoot = (CoordinatorLayout) objArr[0];
        this.coordinatorRoot.setTag(null);
        this.fieldsInclude = (FieldBinding3) objArr[2];
        setContainedBinding(this.fieldsInclude);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 4 by assignment replaces any earlier bits; this is within mask 7, so the
            // next pass rebinds the include.
            this.dirtyFlags = 4;
        }
        this.fieldsInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include needs the same owner so that its own LiveData observations follow this
        // screen's lifecycle.
        this.fieldsInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        if (i != 0) {
            return false;
        }
        return markDirtyFields((MutableLiveData) obj, i2);
    }

    private boolean markDirtyFields(MutableLiveData<HashMap<String, FormField>> observable, int i) {
        // Field id 0 is what a LiveData emission reports; only then is bit 1 set and true
        // returned.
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
        // Variable id 8 matches the id that setVariable dispatches on.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        HashMap hashMap;
        FormField formField = null;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PreloginViewModel preloginViewModel = this.viewModel;
        // Any of the three bits causes a fresh read. For example, an emission gives j = 1, and 1 &
        // 7 = 1, so the map is fetched and "email" is looked up again.
        if ((7 & j) != 0) {
            LiveData fields = preloginViewModel != null ? preloginViewModel.getFields() : null;
            // Re-registering on each pass switches observation to the current model's LiveData, or
            // stops it when the model or its LiveData is null.
            updateLiveDataRegistration(0, fields);
            hashMap = fields != null ? (HashMap) fields.getValue() : null;
            if (hashMap != null) {
                // If the map lacks "email", the include is given null.
                formField = (FormField) hashMap.get("email");
            }
        }
        if ((j & 7) != 0) {
            this.fieldsInclude.setFieldItem(formField);
        }
        // Runs the include's bindings on every pass so its own dirty state is flushed along with
        // this one.
        executeBindingsOn(this.fieldsInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the include also counts as pending here.
        if (this.fieldsInclude.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Only id 8 sets the model; any other id returns false without side effects.
        if (8 != i) {
            return false;
        }
        setViewModel((PreloginViewModel) obj);
        return true;
    }
}
