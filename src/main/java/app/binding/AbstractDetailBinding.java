/*
 * Abstract binding base that holds an int detailIndex, an ItemViewFactory detailItem and a
 * CartViewModel detailPresenter for subclasses. detailIndex is 0 until a subclass sets it.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.callbacks.ItemViewFactory;
import app.content.CartViewModel;

public abstract class AbstractDetailBinding extends ViewDataBinding {
  // variables
  protected int detailIndex;
  protected ItemViewFactory detailItem;
  protected CartViewModel detailPresenter;

  protected AbstractDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
