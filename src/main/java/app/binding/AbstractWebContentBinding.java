/*
 * Abstract binding base for a titled web-content block. It exposes the web view, the title,
 * subtitle and footer texts, and a footer container, and it keeps a TitledFeedItem variable for
 * subclasses. It also holds webPresenter, a nested ToggleImageBinding object rather than a plain
 * view.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.feed.TitledFeedItem;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebContentView;

public abstract class AbstractWebContentBinding extends ViewDataBinding {
  // variables
  protected TitledFeedItem webHandler;
  // views
  public final WebContentView webContent;
  /**
   * A child binding object, not a view. Its views are reached through that binding.
   */
  public final ToggleImageBinding webPresenter;
  public final CustomFontTextView footerView;
  public final CustomFontTextView titleView;
  public final CustomFontTextView subtitleView;
  public final LinearLayout footerContainer;

  protected AbstractWebContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, WebContentView webContent, ToggleImageBinding webPresenter,
      CustomFontTextView footerView, CustomFontTextView titleView,
      CustomFontTextView subtitleView, LinearLayout footerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webContent = webContent;
    this.webPresenter = webPresenter;
    this.footerView = footerView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.footerContainer = footerContainer;
  }
}
