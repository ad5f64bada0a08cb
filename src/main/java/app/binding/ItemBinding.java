/*
 * Base for item layouts bound to an EmptyItem and an ItemViewFactory listener. DividerBindingImpl
 * stores into these fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.awards.ui.EmptyItem;
import app.callbacks.ItemViewFactory;

public abstract class ItemBinding extends ViewDataBinding {

  protected EmptyItem item;

  protected ItemViewFactory listener;

  protected ItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}
