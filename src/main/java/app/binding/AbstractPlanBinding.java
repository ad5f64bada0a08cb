/*
 * Abstract binding base that holds a DisputeOrderViewModel planItem for subclasses. The
 * constructor only forwards its arguments to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.content.DisputeOrderViewModel;

public abstract class AbstractPlanBinding extends ViewDataBinding {
  // variables
  protected DisputeOrderViewModel planItem;

  protected AbstractPlanBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
