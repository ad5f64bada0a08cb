/*
 * Abstract binding base for a section that holds one LinearLayout and a PreloginViewModel. It is
 * the only base shown that declares setViewModel abstract, so each subclass must decide how to
 * store and rebind the view model.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.prelogin.PreloginViewModel;

public abstract class AbstractSectionBinding extends ViewDataBinding {
  // variables
  protected PreloginViewModel viewModel;
  // views
  public final LinearLayout sectionContainer;

  protected AbstractSectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout sectionContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sectionContainer = sectionContainer;
  }

  public abstract void setViewModel(PreloginViewModel ViewModel);
}
