/*
 * Holds a list screen's views and two variables. The views are an icon, a container, an included
 * toolbar binding, a RecyclerView and a LongSwipeRefreshLayout. The variables are EmptyStateModel
 * and SearchState, whose abstract setters a subclass implements to store and bind them.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.style.EmptyStateModel;
import app.style.SearchState;

import com.fenvaza.mallcomm.views.LongSwipeRefreshLayout;

public abstract class ListBinding extends ViewDataBinding {
  public final AppCompatImageView icon;

  public final LinearLayout container;

  /**
   * This is the included layout's own binding, so its views are reached through its fields rather
   * than through this class.
   */
  public final IconTextBinding toolbar;

  public final RecyclerView recycler;

  public final LongSwipeRefreshLayout refresh;

  protected EmptyStateModel adapter;

  protected SearchState viewState;

  protected ListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, LinearLayout container, IconTextBinding toolbar,
      RecyclerView recycler, LongSwipeRefreshLayout refresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.container = container;
    this.toolbar = toolbar;
    this.recycler = recycler;
    this.refresh = refresh;
  }

  public abstract void setViewState(SearchState viewState);

  public abstract void setAdapter(EmptyStateModel adapter);
}
