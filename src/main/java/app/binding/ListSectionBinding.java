/*
 * Abstract binding base that holds a list section's view factory and category item for a subclass
 * to bind; the constructor only forwards to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.awards.ui.CategoryItem;
import app.callbacks.ItemViewFactory;

public abstract class ListSectionBinding extends ViewDataBinding {
  // variables
  protected ItemViewFactory navigationModel;
  protected CategoryItem listModel;

  protected ListSectionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
