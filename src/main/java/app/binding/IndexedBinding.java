/*
 * Base binding with no view fields, only protected slots for a position index, an ItemViewFactory
 * listener and a ProductPriceItem model that a subclass fills.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.callbacks.ItemViewFactory;
import app.content.ProductPriceItem;

public abstract class IndexedBinding extends ViewDataBinding {
    protected int index;
    protected ItemViewFactory listener;
    protected ProductPriceItem viewModel;

    protected IndexedBinding(final Object o, final View view, final int n) {
        super(o, view, n);
    }
}
