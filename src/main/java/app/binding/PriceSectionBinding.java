/*
 * Abstract binding base that holds a price section's item and count for a subclass to bind; the
 * constructor only forwards to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.feed.SubtitleThumbnailItem;

public abstract class PriceSectionBinding extends ViewDataBinding {
  // variables
  protected SubtitleThumbnailItem priceModel;
  protected int priceCount;

  protected PriceSectionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
