/*
 * Abstract binding base for an item row, holding its position, an item view factory and a product
 * price view model for concrete subclasses to bind.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.callbacks.ItemViewFactory;
import app.content.ProductPriceViewModel;

public abstract class IndexedItemBinding extends ViewDataBinding {
    protected int position;

    @Nullable
    protected ItemViewFactory includeHolder;

    @Nullable
    protected ProductPriceViewModel itemModel;

    protected IndexedItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
