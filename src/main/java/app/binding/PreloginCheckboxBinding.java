/*
 * Exposes a prelogin checkbox field's views (the check box, its FieldView and the enclosing
 * layout) together with the FormField it displays. inflate builds the binding from the
 * prelogin_field_checkbox layout with no parent. A subclass implements setFieldValue to bind the
 * field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mallcommapp.petersoncos.R;

public abstract class PreloginCheckboxBinding extends ViewDataBinding {
  // variables
  protected com.fenvaza.mallcomm.prelogin.fields.FormField fieldValue;
  @NonNull
  public final androidx.appcompat.widget.AppCompatCheckBox checkBox;
  @NonNull
  public final com.fenvaza.mallcomm.prelogin.fields.FieldView fieldView;
  @NonNull
  public final android.widget.LinearLayout fieldLayout;

  protected PreloginCheckboxBinding(Object _bindingComponent, View _root, int _localFieldCount
    , androidx.appcompat.widget.AppCompatCheckBox checkBox, com.fenvaza.mallcomm.prelogin.fields.FieldView fieldView
    , android.widget.LinearLayout fieldLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.fieldView = fieldView;
    this.fieldLayout = fieldLayout;
  }

  @NonNull
  public static PreloginCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PreloginCheckboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // The layout is inflated with a null parent and attachToRoot false, so its root's layout
    // params are not resolved against a parent, and the caller must add the returned root view
    // itself.
    return (PreloginCheckboxBinding)ViewDataBinding.inflateInternal(inflater, R.layout.prelogin_field_checkbox, null, false, bindingComponent);
  }

  /**
   * A subclass decides how the field reaches the views; nothing in this class reads fieldValue.
   */
  public abstract void setFieldValue(@Nullable com.fenvaza.mallcomm.prelogin.fields.FormField fieldValue);
}
