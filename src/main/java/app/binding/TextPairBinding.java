/*
 * Holds a title and a subtitle text view, an included ToggleImageBinding and the
 * ScheduledItemModel view model, which is set through an abstract setter.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.feed.ScheduledItemModel;

import com.fenvaza.mallcomm.views.CustomFontTextView;

public abstract class TextPairBinding extends ViewDataBinding {
  public final CustomFontTextView title;

  public final CustomFontTextView subtitle;

  public final ToggleImageBinding toolbar;

  protected ScheduledItemModel viewModel;

  /**
   * The constructor takes subtitle before title, the reverse of the field order. Because both are
   * CustomFontTextView, passing them in field order compiles but swaps them.
   */
  protected TextPairBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomFontTextView subtitle, CustomFontTextView title, ToggleImageBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.subtitle = subtitle;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(ScheduledItemModel viewModel);
}
