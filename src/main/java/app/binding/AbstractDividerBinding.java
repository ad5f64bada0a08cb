/*
 * Abstract binding base that exposes one divider view and holds a PreloginViewModel for
 * subclasses. The constructor sets up ViewDataBinding first, then stores the divider view the
 * subclass passes in.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.prelogin.PreloginViewModel;

public abstract class AbstractDividerBinding extends ViewDataBinding {
  // variables
  protected PreloginViewModel viewModel;
  // views
  public final View dividerView;

  protected AbstractDividerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerView = dividerView;
  }
}
