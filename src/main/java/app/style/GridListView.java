/*
 * Wires a RecyclerView to a GridLayoutManager with the given span count and a DiffItemAdapter
 * built from the item view factory, then feeds it items.
 */
package app.style;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.LifecycleOwner;

import app.callbacks.DiffItemAdapter;
import app.callbacks.ItemViewFactory;
import app.callbacks.ListItem;

import java.util.List;

/**
 * Retains all of a RecyclerView with a GridLayoutManager.
 */
public class GridListView {

    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private DiffItemAdapter adapter;

    //region Constructors

    public GridListView(
            Context context,
            LifecycleOwner lifecycleOwner,
            RecyclerView recyclerView,
            int spanCount,
            ItemViewFactory itemViewFactory,
            List<ListItem> items) {
        this.recyclerView = recyclerView;
        this.layoutManager = new GridLayoutManager(context, spanCount);
        this.adapter = new DiffItemAdapter(
                context,
                lifecycleOwner,
                itemViewFactory);
        // Layout manager and adapter are set on the view before the factory's attachAdapter call
        // and the first setItems, so both see a fully configured RecyclerView.
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setHasFixedSize(false);
        this.recyclerView.setAdapter(this.adapter);
        itemViewFactory.attachAdapter(context, recyclerView, adapter);
        this.adapter.setItems(items);
    }

    //endregion

    public void setItems(List<ListItem> items) {
        // Later updates go straight to the same adapter; the layout manager and span count stay as
        // built.
        this.adapter.setItems(items);
    }

}
