/*
 * Base binding for a pull-to-refresh list screen: a RecyclerView inside a LongSwipeRefreshLayout,
 * an image, and a ViewStubProxy whose view is inflated only on demand. Subclasses must implement
 * setPresenter to store and bind the ItemBackgroundHolder.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ItemBackgroundHolder;

import com.fenvaza.mallcomm.views.LongSwipeRefreshLayout;

public abstract class ListRefreshBinding extends ViewDataBinding {
    public final AppCompatImageView image;
    /**
     * Wraps a ViewStub, so the real view exists only after the stub is inflated.
     */
    public final androidx.databinding.ViewStubProxy imageHolder;
    public final RecyclerView recyclerView;
    public final LongSwipeRefreshLayout refreshLayout;
    protected ItemBackgroundHolder presenter;

    protected ListRefreshBinding(final Object o, final View view, final int n, final AppCompatImageView image, final androidx.databinding.ViewStubProxy imageHolder, final RecyclerView recyclerView, final LongSwipeRefreshLayout refreshLayout) {
        super(o, view, n);
        this.image = image;
        this.imageHolder = imageHolder;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setPresenter(final ItemBackgroundHolder presenter);
}
