/*
 * Base that holds a ProductRow and an ItemViewFactory for a subclass; it declares no views and no
 * setters.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.callbacks.ItemViewFactory;
import app.content.ProductRow;

public abstract class ItemHeaderBinding extends ViewDataBinding {

    protected ProductRow headerModel;

    protected ItemViewFactory itemModel;

    protected ItemHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
