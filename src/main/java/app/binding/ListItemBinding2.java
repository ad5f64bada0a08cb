/*
 * Base for list item bindings that keeps a product quantity state, the item's position and an
 * ItemViewFactory model in protected fields for subclasses to bind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.callbacks.ItemViewFactory;
import app.content.ProductQuantityViewModel;

public abstract class ListItemBinding2 extends ViewDataBinding {
    protected ProductQuantityViewModel mItemState;
    protected int mPosition;
    protected ItemViewFactory mItemModel;

    protected ListItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
