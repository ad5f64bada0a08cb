/*
 * Base for form field bindings, holding the ReasonInputItem that drives the views and an
 * ItemViewFactory model; EditFieldBinding extends it and binds only the first.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.awards.ui.ReasonInputItem;
import app.callbacks.ItemViewFactory;

public abstract class FormFieldBinding extends ViewDataBinding {
    protected ReasonInputItem mFieldViewModel;
    protected ItemViewFactory mFieldModel;

    protected FormFieldBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
