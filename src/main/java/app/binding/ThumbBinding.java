/*
 * Base binding with no view references, only an OrderSummaryViewModel variable named image for a
 * subclass to bind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.content.OrderSummaryViewModel;

public abstract class ThumbBinding extends ViewDataBinding {
  protected OrderSummaryViewModel image;

  protected ThumbBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
