/*
 * Wraps one included password field binding and forwards a FormField to it. The outer binding
 * holds the field and sets bit 1 when it changes, or bit 2 on a full rebind. executeBindings()
 * passes the field down on either bit, then always runs the child's pending bindings.
 * Invalidation, pending checks and the lifecycle owner are all forwarded to the child so both
 * bindings stay in step.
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

public class PreloginFormBinding3 extends PreloginPasswordWrapperBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = null;
    private final FrameLayout container;
    private final PreloginFieldBinding2 passwordField;
    private long dirtyFlags = -1L;

    public PreloginFormBinding3(DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 is the FrameLayout root and 1 is the included password field binding
        // declared in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private PreloginFormBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The include is stored before M registers it and before the root is tagged, so the child
        // exists when invalidateAll() forwards to it.
        this.passwordField = (PreloginFieldBinding2)bindings[1];
        this.setContainedBinding(this.passwordField);
        this.container = (FrameLayout)bindings[0];
        this.container.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2L;
        }

        // Invalidating the child as well makes a full rebind reach the included views, not just
        // the outer field assignment.
        this.passwordField.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work counts if either this binding or the child has unapplied changes.
            if(this.dirtyFlags != 0L) {
                return true;
            }
        }

        if(this.passwordField.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding uses the same lifecycle owner as this one.
        this.passwordField.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 6 is accepted, and setField reports the change under that same id.
        if(6 == variableId) {
            this.setField((FormField) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setField(FormField field) {
        this.passwordItem = field;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        FormField fieldModel = this.passwordItem;
        if((3L & dirtyFlags) != 0L) {
            this.passwordField.setFieldModel(fieldModel);
        }

        // This is called even when no bit is set, so changes pending only in the child are still
        // applied during this pass.
        ViewDataBinding.executeBindingsOn(this.passwordField);
    }

    static {
        sIncludes = new IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[]{"prelogin_field_password"}, new int[]{1}, new int[]{R.layout.prelogin_field_password});
    }
}
