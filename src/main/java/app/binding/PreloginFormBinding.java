/*
 * Binds the prelogin email form. setViewModel stores a PreloginViewModel, and executeBindings
 * looks up the "email" entry in the model's LiveData map of FormField values and passes it to the
 * one included field binding. The map LiveData is observed in slot 0, so a new map reruns the
 * lookup. The included field is invalidated, given the lifecycle owner and executed along with
 * this binding, and its pending state counts toward this one's.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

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

import java.util.HashMap;

public class PreloginFormBinding extends ContainerBinding2 {
    /**
     * Created at its declaration so the static block below can fill it; 5 is the total slot count.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray VIEW_IDS;

    static {
        // Slot 1, the container LinearLayout, includes one field layout at slot 2.
        INCLUDES.setIncludes(1, new String[]{"prelogin_field"},
                new int[]{2}, new int[]{R.layout.prelogin_field});
        VIEW_IDS = new SparseIntArray();
        // Found by id: the no-focus frame at slot 3 and the about button at slot 4, both passed to
        // the superclass with the container.
        VIEW_IDS.put(R.id.no_focus_view, 3);
        VIEW_IDS.put(R.id.prelogin_about_button, 4);
    }

    private final CoordinatorLayout coordinatorView;
    private final FieldBinding3 includedField;
    /**
     * Flag value 1 marks a new fields map, 2 a new view model, 4 a full rebind.
     */
    private long dirtyFlags;

    public PreloginFormBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES,
                VIEW_IDS));
    }

    private PreloginFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local observable slot, for the fields LiveData.
        super(bindingComponent, root, 1, (LinearLayout) bindings[1], (FrameLayout) bindings[3],
                (AppCompatImageView) bindings[4]);
        this.dirtyFlags = -1L;
        this.mContainer.setTag(null);
        this.coordinatorView = (CoordinatorLayout) bindings[0];
        this.coordinatorView.setTag(null);
        this.includedField = (FieldBinding3) bindings[2];
        setContainedBinding(this.includedField);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeFieldsLiveData(MutableLiveData<HashMap<String, FormField>> liveData,
                                           int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        // Invalidates the included field too, so a full rebind reaches it.
        this.includedField.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includedField.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Stores the model in the superclass field mContainerModel; flag value 2 makes the next pass
     * re-register slot 0 against the model's getFields.
     */
    public void setViewModel(PreloginViewModel ViewModel) {
        this.mContainerModel = ViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PreloginViewModel containerModel = this.mContainerModel;
        // 7 covers a map change, a model change and a full rebind.
        long j2 = dirtyFlags2 & 7L;
        FormField formField = null;
        if (j2 != 0L) {
            LiveData fields;
            if (containerModel != null) {
                fields = containerModel.getFields();
            } else {
                fields = null;
            }
            updateLiveDataRegistration(0, fields);
            HashMap fieldsValue;
            if (fields != null) {
                fieldsValue = (HashMap) fields.getValue();
            } else {
                fieldsValue = null;
            }
            // A null model, LiveData or map, or a map with no email key, passes null to the field.
            if (fieldsValue != null) {
                formField = (FormField) fieldsValue.get("email");
            }
        }
        if (j2 != 0L) {
            this.includedField.setFieldItem(formField);
        }
        // The child's own pending bindings run on every pass.
        executeBindingsOn(this.includedField);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.includedField.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeFieldsLiveData((MutableLiveData<HashMap<String, FormField>>) object,
                        fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only the view-model id; other ids return false.
        if (8 != variableId) {
            return false;
        }
        setViewModel((PreloginViewModel) variable);
        return true;
    }
}
