/*
 * Wires a RecyclerView to a linear layout manager and a DiffItemAdapter built from the item view
 * factory, keeping all three in protected fields for subclasses. Subclasses change the layout only
 * by overriding createLayoutManager.
 */
package app.style;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.LifecycleOwner;

import app.callbacks.DiffItemAdapter;
import app.callbacks.ItemViewFactory;
import app.callbacks.ListItem;

import java.util.List;

/**
 * Retains all of a RecyclerView with a linear layout manager.
 */
public class SimpleListView {

    protected RecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    protected DiffItemAdapter adapter;

    //region Constructors

    public SimpleListView(
            Context context,
            LifecycleOwner lifecycleOwner,
            RecyclerView recyclerView,
            ItemViewFactory itemViewFactory,
            List<ListItem> items) {
        this.recyclerView = recyclerView;
        // An overridable call from the constructor: the override runs before any subclass
        // constructor body.
        this.layoutManager = this.createLayoutManager(context);
        this.adapter = new DiffItemAdapter(
                context,
                lifecycleOwner,
                itemViewFactory);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setHasFixedSize(false);
        this.recyclerView.setAdapter(this.adapter);
        // The factory gets the adapter only after the view holds its layout manager and adapter,
        // and items are set last.
        itemViewFactory.attachAdapter(context, recyclerView, adapter);
        this.adapter.setItems(items);
    }

    //endregion

    protected LinearLayoutManager createLayoutManager(Context context) {
        // Default orientation is vertical.
        return new LinearLayoutManager(context);
    }

    public void setItems(List<ListItem> items) {
        this.adapter.setItems(items);
    }

}
