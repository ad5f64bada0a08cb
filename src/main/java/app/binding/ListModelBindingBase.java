package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.style.IntHolder;

/**
 * Abstract base for a binding without view fields whose only variable is an IntHolder model.
 */
public abstract class ListModelBindingBase extends ViewDataBinding {

    protected IntHolder mModel;

    protected ListModelBindingBase(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }
}
