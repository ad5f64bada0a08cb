/*
 * Holds a web content section's views (one web content view and title, body and footer text views)
 * plus a protected HtmlFeedItem slot for a subclass to bind. The constructor forwards the binding
 * arguments to ViewDataBinding and stores each view once in a final field, so the references never
 * change after construction.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.feed.HtmlFeedItem;

public abstract class WebContentSectionBinding extends ViewDataBinding {
  // variables
  protected HtmlFeedItem productModel;
  @NonNull
  public final com.fenvaza.mallcomm.views.WebContentView webContent;
  @NonNull
  public final com.fenvaza.mallcomm.views.CustomFontTextView titleView;
  @NonNull
  public final com.fenvaza.mallcomm.views.CustomFontTextView bodyView;
  @NonNull
  public final com.fenvaza.mallcomm.views.CustomFontTextView footerView;

  protected WebContentSectionBinding(Object _bindingComponent, View _root, int _localFieldCount
    , com.fenvaza.mallcomm.views.WebContentView webContent, com.fenvaza.mallcomm.views.CustomFontTextView titleView
    , com.fenvaza.mallcomm.views.CustomFontTextView bodyView
    , com.fenvaza.mallcomm.views.CustomFontTextView footerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webContent = webContent;
    this.titleView = titleView;
    this.bodyView = bodyView;
    this.footerView = footerView;
  }
}
