/*
 * Holds the views of a phone-number form field, including a country code picker and a toggle
 * image, plus the FormField view model a subclass binds. The static inflate methods build it from
 * the prelogin_field_phone layout. The root they return is not attached to any parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hbb20.CountryCodePicker;
import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.prelogin.fields.FieldView;
import com.fenvaza.mallcomm.prelogin.fields.FormField;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.ToggleImageView;

public abstract class PhoneFieldBinding extends ViewDataBinding {
  public final FieldView field;

  public final CustomFontTextView label;

  public final LinearLayout container;

  public final CountryCodePicker countryPicker;

  public final ToggleImageView toggle;

  protected FormField viewModel;

  protected PhoneFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FieldView field, CustomFontTextView label, LinearLayout container,
      CountryCodePicker countryPicker, ToggleImageView toggle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.field = field;
    this.label = label;
    this.container = container;
    this.countryPicker = countryPicker;
    this.toggle = toggle;
  }

  public abstract void setViewModel(FormField viewModel);

  public static PhoneFieldBinding inflate(LayoutInflater inflater) {
    // Delegates with the default binding component from DataBindingUtil, so callers need not pass
    // one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PhoneFieldBinding inflate(LayoutInflater inflater,
      Object component) {
    // The null parent and the false attach flag leave the caller responsible for adding the
    // returned root view to a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.prelogin_field_phone, null, false, component);
  }
}
