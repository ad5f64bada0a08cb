/*
 * Abstract base for a binding that holds an ItemViewFactory and an ActionButtonItem, and that
 * requires subclasses to implement setViewModel for the latter.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.awards.ui.ActionButtonItem;
import app.callbacks.ItemViewFactory;

public abstract class ItemBindingBase2 extends ViewDataBinding {

    protected ItemViewFactory mItem;
    protected ActionButtonItem mViewModel;

    protected ItemBindingBase2(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }

    public abstract void setViewModel(ActionButtonItem item);
}
