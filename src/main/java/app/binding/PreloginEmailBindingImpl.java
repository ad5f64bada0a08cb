/*
 * Binds the email entry of a PreloginViewModel's form-field map into an included prelogin_field
 * layout inside an action-bar scroll screen. Setting the model marks a dirty bit; executeBindings
 * then reads the model's fields LiveData, registers it so later value changes dirty the binding
 * again, picks the "email" FormField and hands it to the included binding before running that
 * binding's own pending work. The included binding follows this binding's lifecycle owner and full
 * invalidation.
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
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.prelogin.PreloginViewModel;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.prelogin.fields.FormField;
import com.fenvaza.mallcomm.views.ActionBarView;
import com.fenvaza.mallcomm.views.CustomFontTextView;

import java.util.HashMap;

public class PreloginEmailBindingImpl extends ActionBarBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes
            = new ViewDataBinding.IncludedLayouts(10);
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    // Bit 1: fields LiveData changed, bit 2: view model set, bit 4: full rebind
    private long dirtyFlags = -1L;
    private final CoordinatorLayout rootLayout;
    /**
     * Child binding for the included prelogin_field layout; it receives the email FormField and is
     * invalidated and executed along with this binding.
     */
    private final FieldBinding3 preloginField;

    public PreloginEmailBindingImpl(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 10, includes, viewsWithIds));
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object,
                        final int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local id 0 is the fields LiveData registered in executeBindings; no other local
                // id is used.
                return onChangeData((MutableLiveData<HashMap<String, FormField>>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeData(final MutableLiveData<HashMap<String, FormField>> data,
                                 final int fieldId) {
        // Only field id 0 counts as a change; it sets bit 1 so the next pass rereads the map.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        // The child is invalidated too, so a full rebind also refreshes the included field.
        preloginField.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets the included binding observe its own LiveData under the same
        // lifecycle.
        preloginField.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(final int variableId, final Object viewModel) {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((PreloginViewModel) viewModel);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(final PreloginViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final PreloginViewModel viewModel = this.mViewModel;
        FormField emailField = null;
        // Mask 0x7 matches a LiveData change (1), a new model (2) or a full rebind (4). The
        // LiveData is registered before its value is read so later map changes reach onChangeData.
        // If the model is null, the LiveData holds null or the map has no "email" key, emailField
        // stays null and the child is given null.
        if ((dirtyFlags & 0x7L) != 0x0L) {
            LiveData<HashMap<String, FormField>> data = null;
            if (viewModel != null) {
                data = viewModel.getFields();
            }
            updateLiveDataRegistration(0, data);
            HashMap<String, FormField> map = null;
            if (data != null) {
                map = data.getValue();
            }
            if (map != null) {
                emailField = map.get("email");
            }
        }
        if ((dirtyFlags & 0x7L) != 0x0L) {
            this.preloginField.setFieldItem(emailField);
        }
        // Runs the child's pending bindings on every pass, even when no bit of this binding was
        // set.
        executeBindingsOn(this.preloginField);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending for this binding.
        if (this.preloginField.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    private PreloginEmailBindingImpl(final DataBindingComponent bindingComponent, final View view, final Object[] objects) {
        // Slots 3 to 9 come from the view-id table, slot 1 holds the include and slot 2 its
        // binding; the 1 passed up is the number of observed local fields.
        super(bindingComponent, view, 1, (ActionBarView) objects[4], (AppCompatImageView) objects[3], (LinearLayout) objects[1], (View) objects[6], (CustomFontTextView) objects[9], (Space) objects[8], (CustomFontTextView) objects[7], (ScrollView) objects[5]);
        this.contentLayout.setTag(null);
        this.rootLayout = (CoordinatorLayout) objects[0];
        this.rootLayout.setTag(null);
        // The child must be stored before invalidateAll, which calls preloginField.invalidateAll
        // and would fail on a null field.
        this.setContainedBinding(this.preloginField = (FieldBinding3) objects[2]);
        this.setRootTag(view);
        this.invalidateAll();
    }

    static {
        // The include lives in the view at slot 1, and its binding is placed in slot 2.
        includes.setIncludes(1, new String[]{"prelogin_field"}, new int[]{2}, new int[]{R.layout.prelogin_field});
        viewsWithIds.put(R.id.background, 3);
        viewsWithIds.put(R.id.action_bar_view, 4);
        viewsWithIds.put(R.id.scroll_container, 5);
        viewsWithIds.put(R.id.no_focus_view, 6);
        viewsWithIds.put(R.id.prelogin_title, 7);
        viewsWithIds.put(R.id.prelogin_subtitle_spacer, 8);
        viewsWithIds.put(R.id.prelogin_subtitle, 9);
    }
}
