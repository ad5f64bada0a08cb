/*
 * Abstract binding base that holds a FixedWidthItem statusItem for subclasses. The constructor
 * only forwards its arguments to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.style.FixedWidthItem;

public abstract class AbstractStatusBinding extends ViewDataBinding {
  // variables
  protected FixedWidthItem statusItem;

  protected AbstractStatusBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
