/*
 * Abstract data-binding base holding an ItemViewFactory item and an OrderSummaryViewModel2 view
 * model, with no views or setters of its own.
 */
package app.binding;

import androidx.databinding.ViewDataBinding;

import app.callbacks.ItemViewFactory;
import app.content.OrderSummaryViewModel2;

public abstract class OfferBindingBase extends ViewDataBinding {
    protected ItemViewFactory mItem;
    protected OrderSummaryViewModel2 mViewModel;

    protected OfferBindingBase(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
