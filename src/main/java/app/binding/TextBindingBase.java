package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.awards.ui.TextLabelItem;
import app.callbacks.ItemViewFactory;

/**
 * Abstract base for a binding without view fields that holds an ItemViewFactory and a
 * TextLabelItem view model for a subclass to bind.
 */
public abstract class TextBindingBase extends ViewDataBinding {

    protected ItemViewFactory mItem;
    protected TextLabelItem mViewModel;

    protected TextBindingBase(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }
}
