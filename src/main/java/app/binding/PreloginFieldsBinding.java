/*
 * Data binding for a FrameLayout that includes one prelogin_field layout and forwards a FormField
 * to it. The nested FieldBinding3 is registered as a contained binding. invalidateAll,
 * hasPendingBindings and setLifecycleOwner all pass through to it. setFields marks bit 0x1 and
 * requests a rebind. When bit 0x1 or 0x2 is set, executeBindings hands the field to the child, and
 * it then always runs the child's pending bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.prelogin.fields.FormField;

public class PreloginFieldsBinding extends PreloginFieldWrapperBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(2);
        // Slot 0, the root FrameLayout, includes prelogin_field, whose binding lands in slot 1.
        INCLUDES.setIncludes(0, new String[] {"prelogin_field"}, new int[] {1}, new int[] {R.layout.prelogin_field});
        VIEWS_WITH_IDS = null;
    }
    // views
    private final FrameLayout rootLayout;
    private final FieldBinding3 preloginField;

    // pending change flags
    private long mDirtyFlags = -1;
    public PreloginFieldsBinding(DataBindingComponent idsConstructor, View root) {
        this(idsConstructor, root, mapBindings(idsConstructor, root, 2, INCLUDES, VIEWS_WITH_IDS));
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2;
        }
        // The included binding keeps its own flags, so a full invalidate must be cascaded to it
        // explicitly.
        preloginField.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if the child has any, even when this binding's own flags are clear.
        if (preloginField.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setFields((FormField) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        preloginField.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setFields(FormField Fields) {
         this.fieldModel = Fields;
        synchronized(this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FormField Fields = this.fieldModel;

        if ((dirtyFlags & 0x3L) != 0) {
            this.preloginField.setFieldItem(Fields);
        }
        // Runs outside the flag check, so changes made directly on the child are applied in the
        // same pass as this parent.
        ViewDataBinding.executeBindingsOn(this.preloginField);
    }
    private PreloginFieldsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                );
        this.preloginField = (FieldBinding3) bindings[1];
        setContainedBinding(this.preloginField);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
