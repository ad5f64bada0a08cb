/*
 * Abstract data-binding base that holds an OrderItemDetailViewModel, cardItem, for subclasses. The
 * constructor only forwards its arguments to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.content.OrderItemDetailViewModel;

public abstract class AbstractCardBinding extends ViewDataBinding {
  // variables
  protected OrderItemDetailViewModel cardItem;

  protected AbstractCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
