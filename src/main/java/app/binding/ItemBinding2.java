/*
 * Abstract binding with no view fields that holds an ItemViewFactory, a ProductPriceItem and an
 * item position for subclasses, which must implement setItem.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.callbacks.ItemViewFactory;
import app.content.ProductPriceItem;

public abstract class ItemBinding2 extends ViewDataBinding {
    protected ItemViewFactory headerState;
    protected ProductPriceItem itemState;
    protected int itemPosition;

    public abstract void setItem(ProductPriceItem productPriceItem);

    protected ItemBinding2(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
