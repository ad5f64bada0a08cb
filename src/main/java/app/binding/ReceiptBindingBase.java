/*
 * Abstract data-binding base holding an ItemViewFactory item and a TitledItem view model, with no
 * views or setters of its own.
 */
package app.binding;

import androidx.databinding.ViewDataBinding;

import app.callbacks.ItemViewFactory;
import app.awards.ui.TitledItem;

public abstract class ReceiptBindingBase extends ViewDataBinding {
    protected ItemViewFactory mItem;
    protected TitledItem mViewModel;

    protected ReceiptBindingBase(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
