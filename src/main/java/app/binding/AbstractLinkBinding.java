/*
 * Abstract binding base for a link row. It exposes the row's LinearLayout container and its text
 * view as public final fields, and keeps a FilmTimeItem variable for subclasses. Both views are
 * fixed once the constructor has run.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.feed.FilmTimeItem;

import com.fenvaza.mallcomm.views.CustomFontTextView;

public abstract class AbstractLinkBinding extends ViewDataBinding {
  // variables
  protected FilmTimeItem linkItem;
  // views
  public final LinearLayout linkContainer;
  public final CustomFontTextView linkText;

  protected AbstractLinkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout linkContainer, CustomFontTextView linkText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linkContainer = linkContainer;
    this.linkText = linkText;
  }
}
