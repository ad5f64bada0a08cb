/*
 * Abstract binding for the password-wrapper layout. It holds a FormField variable and offers
 * static inflation through the default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.prelogin.fields.FormField;

public abstract class PreloginPasswordWrapperBinding extends ViewDataBinding {
  // variables
  protected FormField passwordItem;

  protected PreloginPasswordWrapperBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a view
   * hierarchy itself.
   */
  public static PreloginPasswordWrapperBinding inflate(LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PreloginPasswordWrapperBinding inflateWithComponent(LayoutInflater inflater,
      Object component) {
    // The cast assumes the binding created for this layout extends this class; if it does not, a
    // ClassCastException is thrown.
    return (PreloginPasswordWrapperBinding) ViewDataBinding.inflateInternal(inflater, R.layout.prelogin_field_password_wrapper, null, false, component);
  }
}
