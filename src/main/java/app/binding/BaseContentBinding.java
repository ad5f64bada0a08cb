/*
 * Abstract data-binding holder that exposes five views of a content row as final fields and keeps
 * a Category model for subclasses to bind. The constructor only passes the binding component, root
 * and observed-field count on to ViewDataBinding and then stores the views.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.model.Category;

public abstract class BaseContentBinding extends ViewDataBinding {
  public final FrameLayout rootFrame;

  public final LinearLayout container;

  public final AppCompatImageView imageStart;

  public final AppCompatImageView imageEnd;

  public final TextView titleText;

  /**
   * Protected so subclasses can assign it; the only read in this class is through getViewModel.
   */
  protected Category viewModel;

  protected BaseContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootFrame, LinearLayout container, AppCompatImageView imageStart,
      AppCompatImageView imageEnd, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootFrame = rootFrame;
    this.container = container;
    this.imageStart = imageStart;
    this.imageEnd = imageEnd;
    this.titleText = titleText;
  }

  public Category getViewModel() {
    return viewModel;
  }
}
