/*
 * Abstract binding base for a pre-login screen. It exposes the screen's header, its scrolling
 * content area, and their text and spacing views as public final fields, and it keeps a
 * PreloginViewModel for subclasses to bind. Subclasses map these views from the layout and hand
 * them all in through the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.ActionBarView;
import com.fenvaza.mallcomm.views.CustomFontTextView;

import app.prelogin.PreloginViewModel;

public abstract class AbstractPreloginBinding extends ViewDataBinding {
  // variables
  protected PreloginViewModel viewModel;
  // views
  public final ActionBarView actionBarView;
  public final AppCompatImageView backButton;
  public final LinearLayout contentContainer;
  public final View noFocusView;
  public final CustomFontTextView subtitleView;
  public final CustomFontTextView subtitleText;
  public final Space subtitleSpacer;
  public final CustomFontTextView titleView;
  public final ScrollView scrollContainer;

  /**
   * Subclasses pass in the views they mapped from the layout. Each view is stored exactly once and
   * the fields are final, so a caller holding this binding always sees the same view objects.
   */
  protected AbstractPreloginBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ActionBarView actionBarView,
      AppCompatImageView backButton, LinearLayout contentContainer,
      View noFocusView, CustomFontTextView subtitleView, CustomFontTextView subtitleText,
      Space subtitleSpacer, CustomFontTextView titleView,
      ScrollView scrollContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBarView = actionBarView;
    this.backButton = backButton;
    this.contentContainer = contentContainer;
    this.noFocusView = noFocusView;
    this.subtitleView = subtitleView;
    this.subtitleText = subtitleText;
    this.subtitleSpacer = subtitleSpacer;
    this.titleView = titleView;
    this.scrollContainer = scrollContainer;
  }
}
