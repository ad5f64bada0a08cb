/*
 * Abstract binding base with no views of its own that holds a cart item view model, a list
 * position and a handler for subclasses.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.callbacks.ItemViewFactory;
import app.content.CartItemViewModel;

public abstract class DetailBinding extends ViewDataBinding {

    protected CartItemViewModel cartItem;
    /**
     * The position stays 0 until a subclass sets it.
     */
    protected int position;
    protected ItemViewFactory handler;

    protected DetailBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
