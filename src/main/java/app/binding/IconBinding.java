/*
 * Holds the icon view of a layout and the FeedItemActions view model. IconBindingImpl implements
 * setViewModel to store the model and schedule a rebind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.feed.FeedItemActions;

import com.fenvaza.mallcomm.views.IconImageView;

public abstract class IconBinding extends ViewDataBinding {
  public final IconImageView icon;

  protected FeedItemActions viewModel;

  protected IconBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
  }

  public abstract void setViewModel(FeedItemActions viewModel);
}
