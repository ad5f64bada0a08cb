/*
 * Wraps an included prelogin_field_selection layout and hands its FormField to that included
 * binding. setField sets bit 1, and invalidateAll sets bit 2 and also invalidates the child.
 * executeBindings passes the item down when either bit is set, then always flushes the child's own
 * bindings. The lifecycle owner and pending-state checks are forwarded to the child, so both
 * bindings act as one unit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.prelogin.fields.FormField;

public class PreloginFieldWrapperBinding extends PreloginFieldSelectionBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final FieldTitleBinding selectionBinding;
    private long dirtyFlags = -1L;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(2);
        // The include sits in the root view (index 0) and its binding is placed in slot 1.
        INCLUDES.setIncludes(0, new String[]{"prelogin_field_selection"}, new int[]{1}, new int[]{R.layout.prelogin_field_selection});
        VIEWS = null;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        // The child is invalidated too, so it reapplies all of its own views.
        selectionBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The included binding is given the same lifecycle owner as this one.
        selectionBinding.setLifecycleOwner(owner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        if (6 == variableId) {
            setField((FormField) object);
        } else {
            return false;
        }
        return true;
    }

    public void setField(@Nullable FormField item) {
        mItem = item;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        final FormField mItem = this.mItem;
        // The mask 3 is 1 (setField) plus 2 (invalidateAll).
        if (((flags & 3L)) != 0L) {
            selectionBinding.setFieldModel(mItem);
        }
        // Runs on every pass, even when this binding's own flags are clear, so pending child
        // changes are applied.
        executeBindingsOn(selectionBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Reports pending work if the child has some, even when this binding's own flags are zero.
        if (selectionBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    private PreloginFieldWrapperBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        // No local fields are observed here, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Slot 1 holds the included binding. It is registered as contained under this binding.
        setContainedBinding(selectionBinding = (FieldTitleBinding) bindings[1]);
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public PreloginFieldWrapperBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS));
    }
}
