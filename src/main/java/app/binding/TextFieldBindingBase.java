/*
 * Abstract data-binding base holding an ItemViewFactory item and a TextFieldViewModel view model,
 * with no views or setters of its own.
 */
package app.binding;

import androidx.databinding.ViewDataBinding;

import app.callbacks.ItemViewFactory;
import app.awards.ui.TextFieldViewModel;

public abstract class TextFieldBindingBase extends ViewDataBinding {
    protected ItemViewFactory mItem;
    protected TextFieldViewModel mViewModel;

    protected TextFieldBindingBase(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
