/*
 * Holds a thumbnail section's two web image views and an optional included toggle-image binding,
 * plus a protected OpeningTimesItem slot for a subclass to bind. All three references are final
 * and set once in the constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.feed.OpeningTimesItem;

public abstract class ThumbnailSectionBinding extends ViewDataBinding {
  // variables
  protected OpeningTimesItem productImageModel;
  @NonNull
  public final com.fenvaza.mallcomm.views.WebImageView primaryImage;
  @NonNull
  public final com.fenvaza.mallcomm.views.WebImageView secondaryImage;
  @Nullable
  public final app.binding.ToggleImageBinding thumbnailBinding;

  protected ThumbnailSectionBinding(Object _bindingComponent, View _root, int _localFieldCount
    , com.fenvaza.mallcomm.views.WebImageView primaryImage, com.fenvaza.mallcomm.views.WebImageView secondaryImage
    , app.binding.ToggleImageBinding thumbnailBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryImage = primaryImage;
    this.secondaryImage = secondaryImage;
    this.thumbnailBinding = thumbnailBinding;
  }
}
