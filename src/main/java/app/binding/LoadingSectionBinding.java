/*
 * Holds typed references to a loading section's content and footer layouts, a divider and two
 * progress bars, plus a protected PreloginViewModel slot. A subclass finds the views and passes
 * them in once. The fields are final, so the views cannot be swapped after construction.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.prelogin.PreloginViewModel;

public abstract class LoadingSectionBinding extends ViewDataBinding {
  // variables
  protected PreloginViewModel viewModel;
  @NonNull
  public final android.widget.LinearLayout contentLayout;
  @NonNull
  public final android.view.View dividerView;
  @NonNull
  public final android.widget.LinearLayout footerLayout;
  @NonNull
  public final android.widget.ProgressBar primaryProgress;
  @NonNull
  public final android.widget.ProgressBar secondaryProgress;

  protected LoadingSectionBinding(Object _bindingComponent, View _root, int _localFieldCount
    , android.widget.LinearLayout contentLayout, android.view.View dividerView
    , android.widget.LinearLayout footerLayout, android.widget.ProgressBar primaryProgress
    , android.widget.ProgressBar secondaryProgress) {
    // Each view is stored once; no binding logic lives in this class.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.dividerView = dividerView;
    this.footerLayout = footerLayout;
    this.primaryProgress = primaryProgress;
    this.secondaryProgress = secondaryProgress;
  }
}
