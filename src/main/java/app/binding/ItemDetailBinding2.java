/*
 * Abstract binding with fields for an order summary, a price detail, an index and an item factory.
 * Subclasses must implement the two setters below.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.callbacks.ItemViewFactory;
import app.content.OrderStatusTextViewModel;
import app.content.ProductPriceItem;

public abstract class ItemDetailBinding2 extends ViewDataBinding {
    protected OrderStatusTextViewModel summary;
    protected ProductPriceItem detail;
    protected int index;
    protected ItemViewFactory factory;

    protected ItemDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Both setters accept null. Implementations decide how a null value is shown.
     */
    public abstract void setSummary(@Nullable OrderStatusTextViewModel summary);

    public abstract void setDetail(@Nullable ProductPriceItem value);
}
