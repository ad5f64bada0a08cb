/*
 * Base for item layouts bound to a SubmitItem and an ItemViewFactory listener. DetailBindingImpl
 * reads item when it fills its text views.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.awards.ui.SubmitItem;
import app.callbacks.ItemViewFactory;

public abstract class ListItemBinding extends ViewDataBinding {
  protected SubmitItem item;

  protected ItemViewFactory listener;

  protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
