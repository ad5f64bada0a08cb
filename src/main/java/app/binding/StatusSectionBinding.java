/*
 * Abstract binding base that holds one protected OrderCheckoutViewModel for a subclass to bind;
 * the constructor only forwards to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.content.OrderCheckoutViewModel;

public abstract class StatusSectionBinding extends ViewDataBinding {
  // variables
  protected OrderCheckoutViewModel statusModel;

  protected StatusSectionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
