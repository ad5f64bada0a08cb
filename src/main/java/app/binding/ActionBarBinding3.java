/*
 * Holds typed references to the views of an action-bar screen layout (back icon, title and
 * subtitle text, divider, actions row, two progress bars and a scroll view), plus a protected slot
 * for a PreloginViewModel. A concrete subclass finds each view and passes it to the constructor.
 * The constructor stores each one in a final field, so callers reach the views without further
 * lookups and the references cannot change afterwards.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.prelogin.PreloginViewModel;

public abstract class ActionBarBinding3 extends ViewDataBinding {
  // variables
  protected PreloginViewModel viewModel;
  @NonNull
  public final com.fenvaza.mallcomm.views.ActionBarView actionBarView;
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView backIcon;
  @NonNull
  public final android.widget.LinearLayout titleLayout;
  @NonNull
  public final android.view.View dividerView;
  @NonNull
  public final android.widget.LinearLayout actionsLayout;
  @NonNull
  public final com.fenvaza.mallcomm.views.CustomFontTextView titleView;
  @NonNull
  public final android.widget.Space spacer;
  @NonNull
  public final com.fenvaza.mallcomm.views.CustomFontTextView subtitleView;
  @NonNull
  public final android.widget.ProgressBar primaryProgress;
  @NonNull
  public final android.widget.ProgressBar secondaryProgress;
  @NonNull
  public final android.widget.ScrollView scrollView;

  /**
   * The _localFieldCount argument tells ViewDataBinding how many observable fields the subclass
   * may register. Each view argument is assigned exactly once to its matching final field.
   */
  protected ActionBarBinding3(Object _bindingComponent, View _root, int _localFieldCount
    , com.fenvaza.mallcomm.views.ActionBarView actionBarView
    , androidx.appcompat.widget.AppCompatImageView backIcon, android.widget.LinearLayout titleLayout
    , android.view.View dividerView, android.widget.LinearLayout actionsLayout
    , com.fenvaza.mallcomm.views.CustomFontTextView titleView
    , android.widget.Space spacer, com.fenvaza.mallcomm.views.CustomFontTextView subtitleView
    , android.widget.ProgressBar primaryProgress, android.widget.ProgressBar secondaryProgress
    , android.widget.ScrollView scrollView) {
    // The base constructor must run first; the view fields are set only after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBarView = actionBarView;
    this.backIcon = backIcon;
    this.titleLayout = titleLayout;
    this.dividerView = dividerView;
    this.actionsLayout = actionsLayout;
    this.titleView = titleView;
    this.spacer = spacer;
    this.subtitleView = subtitleView;
    this.primaryProgress = primaryProgress;
    this.secondaryProgress = secondaryProgress;
    this.scrollView = scrollView;
  }
}
