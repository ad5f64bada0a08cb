/*
 * Abstract binding base that EmailFieldBinding extends. It holds the ItemViewFactory emailItem and
 * the ParenthesizedItem presenter, which the subclass setters fill in.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.awards.ui.ParenthesizedItem;
import app.callbacks.ItemViewFactory;

public abstract class AbstractEmailFieldBinding extends ViewDataBinding {
  // variables
  protected ItemViewFactory emailItem;
  protected ParenthesizedItem presenter;

  protected AbstractEmailFieldBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
