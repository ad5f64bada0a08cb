/*
 * Holds one WebImageView plus count, listener and ProductOrderViewModel product variables. It
 * matches WebImageBinding except for the product type.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.callbacks.ItemViewFactory;
import app.content.ProductOrderViewModel;

import com.fenvaza.mallcomm.views.WebImageView;

public abstract class WebImageItemBinding extends ViewDataBinding {
  public final WebImageView image;

  protected int count;

  protected ItemViewFactory listener;

  protected ProductOrderViewModel product;

  protected WebImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }
}
