package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.content.TotalsRow;

/**
 * Abstract base for a binding without view fields whose only variable is a TotalsRow model.
 */
public abstract class ModelBindingBase extends ViewDataBinding {

    protected TotalsRow mModel;

    protected ModelBindingBase(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }
}
