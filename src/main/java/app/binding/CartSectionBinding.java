/*
 * Abstract binding base that holds a cart section's variables (a view factory, an item count and a
 * price option) for a subclass to bind; the constructor only forwards to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.callbacks.ItemViewFactory;
import app.content.PriceOption;

public abstract class CartSectionBinding extends ViewDataBinding {
  // variables
  protected ItemViewFactory cartModel;
  protected int cartCount;
  protected PriceOption checkoutModel;

  protected CartSectionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
