/*
 * A grid version of the ListView steps. setData turns any input into the items collection, and it
 * can also take a layout from an ItemListHolder. setFactory and setLifecycleOwner keep only the
 * first non-null value. Each of the three setters calls refreshItems, so they can be called in any
 * order, and nothing is built until all three inputs are present. refreshItems maps the items
 * through the factory, drops null results, then either creates a GridListView once or gives the
 * existing one the new list.
 */
package com.fenvaza.mallcomm.items.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ItemViewFactory;
import app.callbacks.ListItem;
import app.style.GridListView;
import app.style.GridSpec;
import app.style.ItemListHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class GridView extends RecyclerView {
    GridListView adapter;

    /**
     * This is the layout used unless an ItemListHolder arrives. Only its span count is read, and
     * only when the adapter is first created.
     */
    private GridSpec spanConfig = new GridSpec(0, 3);

    private Collection<?> items;

    private ItemViewFactory factory;

    public GridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setData(Object value) {
        if(value instanceof ItemListHolder) {
            ItemListHolder holder = ((ItemListHolder)value);
            // This replaces the layout even after the adapter exists, but an existing adapter
            // keeps the span count it was built with.
            this.spanConfig = holder.layout;
            items = holder.items;
        } else if(value instanceof Collection) {
            items = (Collection<?>)value;
        } else if(value != null) {
            // Any other non-null value becomes a one-element list; for example, a single String
            // gives one candidate row.
            items = Collections.singletonList(value);
        } else {
            // Null clears the items, so the refresh below empties an existing adapter instead of
            // building one.
            items = null;
        }
        refreshItems();
    }

    public void setFactory(ItemViewFactory fact) {
        // Once a factory is held, later calls are ignored, so it cannot be swapped. A null
        // argument leaves the slot open for a later call.
        if(factory == null) {
            factory = fact;
            refreshItems();
        }
    }

    private LifecycleOwner lifecycleOwner;
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if(this.lifecycleOwner == null) {
            this.lifecycleOwner = lifecycleOwner;
            refreshItems();
        }
    }

    public void refreshItems() {
        // All three inputs are required. If any is missing, an existing adapter is emptied rather
        // than left showing old rows.
        if(items != null && factory != null && lifecycleOwner != null) {
            List<ListItem> lits = new ArrayList<>();
            for (Object item : items) {
                ListItem lit =  this.factory.toItem(item);
                // Items the factory maps to null are skipped: three items with one unmappable give
                // two rows.
                if(lit != null) {
                    lits.add(lit);
                }
            }

            if(adapter == null) {
                // The adapter is built only once; later refreshes reuse it, so the factory, owner
                // and span count captured here stay fixed.
                this.adapter = new GridListView(getContext(), lifecycleOwner, this, spanConfig.getSpanCount(),this.factory, lits);
            } else {
                this.adapter.setItems(lits);
            }
        } else if(adapter != null) {
            adapter.setItems(Collections.emptyList());
        }
    }

    public GridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }

}
