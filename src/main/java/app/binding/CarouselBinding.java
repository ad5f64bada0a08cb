/*
 * Holds a binding's reference to its carousel view, together with the data, listener and lifecycle
 * owner variables that a subclass stores and binds.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.callbacks.ItemViewFactory;

import com.fenvaza.mallcomm.items.views.CarouselView;

public abstract class CarouselBinding extends ViewDataBinding {
  public final CarouselView carousel;

  protected Object data;

  protected ItemViewFactory listener;

  protected androidx.lifecycle.LifecycleOwner owner;

  protected CarouselBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CarouselView carousel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carousel = carousel;
  }
}
