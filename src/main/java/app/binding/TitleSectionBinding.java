/*
 * Holds one title text view and a protected FavouriteViewModel slot for a subclass to bind. The
 * constructor forwards the binding arguments to ViewDataBinding and stores the view in a final
 * field.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.favourites.FavouriteViewModel;

public abstract class TitleSectionBinding extends ViewDataBinding {
  // variables
  protected FavouriteViewModel promoModel;
  @NonNull
  public final com.fenvaza.mallcomm.views.CustomFontTextView titleView;

  protected TitleSectionBinding(Object _bindingComponent, View _root, int _localFieldCount
    , com.fenvaza.mallcomm.views.CustomFontTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }
}
