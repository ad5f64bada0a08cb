/*
 * Holds a single FieldViewTextInput and the FormField view model, which a subclass stores and
 * binds by implementing setViewModel.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.prelogin.fields.FieldViewTextInput;
import com.fenvaza.mallcomm.prelogin.fields.FormField;

public abstract class TextInputBinding extends ViewDataBinding {
  public final FieldViewTextInput input;

  protected FormField viewModel;

  protected TextInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FieldViewTextInput input) {
    super(_bindingComponent, _root, _localFieldCount);
    this.input = input;
  }

  public abstract void setViewModel(FormField viewModel);
}
