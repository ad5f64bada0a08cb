/*
 * Abstract binding for a searchable list screen with a header search binding, two RecyclerViews,
 * an empty state, an icon and a swipe-refresh layout. All views are fixed at construction.
 * Subclasses must implement the three setters below, which receive the objects stored in the
 * protected fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ItemBackgroundHolder;
import app.style.EmptyStateModel;
import app.style.SearchState;

import com.fenvaza.mallcomm.views.LongSwipeRefreshLayout;

public abstract class RecyclerListBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView icon;
    @NonNull
    public final LinearLayout container;
    /**
     * emptyState is the included IconTextBinding, while emptyStateBinding is held as its own ViewStubProxy
     * field; both are set once in the constructor.
     */
    @NonNull
    public final IconTextBinding emptyState;
    @NonNull 
    public final ViewStubProxy emptyStateBinding;
    @NonNull
    public final RecyclerView primaryList;
    @NonNull
    public final RecyclerView secondaryList;
    @NonNull
    public final SearchBinding header;
    @NonNull
    public final LongSwipeRefreshLayout refreshLayout;

    /**
     * The three fields start null. Their types match the setters below: EmptyStateModel for
     * setAdapterModel, SearchState for setListModel and ItemBackgroundHolder for setFactoryModel.
     */
    protected EmptyStateModel decoration;
    protected SearchState adapter;
    protected ItemBackgroundHolder factory;

    protected RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount
    , androidx.appcompat.widget.AppCompatImageView icon
    , LinearLayout container
    , IconTextBinding emptyState
    , ViewStubProxy emptyStateBinding
    , RecyclerView primaryList
    , RecyclerView secondaryList
    , SearchBinding header
    , LongSwipeRefreshLayout refreshLayout
    ) {
        super(_bindingComponent,_root,_localFieldCount);
        this.icon = icon;
        this.container = container;
        this.emptyState = emptyState;
        this.emptyStateBinding = emptyStateBinding;
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
        this.header = header;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Every setter accepts null, so implementations must handle a missing model.
     */
    public abstract void setAdapterModel(@Nullable EmptyStateModel adapterModel);
    public abstract void setListModel(@Nullable SearchState model);
    public abstract void setFactoryModel(@Nullable ItemBackgroundHolder factoryModel);
}
