/*
 * Abstract binding base that holds two variables for subclasses: an ItemViewFactory checkboxItem
 * and an AwardsLabelItem presenter. The constructor only forwards its arguments to
 * ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.awards.ui.AwardsLabelItem;
import app.callbacks.ItemViewFactory;

public abstract class AbstractCheckboxFieldBinding extends ViewDataBinding {
  // variables
  protected ItemViewFactory checkboxItem;
  protected AwardsLabelItem presenter;

  protected AbstractCheckboxFieldBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
