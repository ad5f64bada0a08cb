/*
 * Holds one WebImageView plus count, listener and OrderSummaryItem product variables for a
 * subclass to bind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.callbacks.ItemViewFactory;
import app.content.OrderSummaryItem;

import com.fenvaza.mallcomm.views.WebImageView;

public abstract class WebImageBinding extends ViewDataBinding {
  public final WebImageView image;

  protected int count;

  protected ItemViewFactory listener;

  protected OrderSummaryItem product;

  protected WebImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }
}
