/*
 * Abstract binding base that holds a toolbar section's view factory and info bar item for a
 * subclass to bind; the constructor only forwards to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.awards.ui.InfoBarItem;
import app.callbacks.ItemViewFactory;

public abstract class ToolbarSectionBinding extends ViewDataBinding {
  // variables
  protected ItemViewFactory shippingModel;
  protected InfoBarItem settingsModel;

  protected ToolbarSectionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
