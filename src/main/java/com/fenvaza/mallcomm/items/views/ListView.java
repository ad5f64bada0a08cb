/*
 * Shows a list of arbitrary values as a RecyclerView. setData turns any input into a collection.
 * setFactory and setLifecycleOwner each keep the first non-null value. Each setter calls
 * refreshItems, which does work only when all three inputs are present. It maps each value to a
 * ListItem through the factory and either creates the adapter through the overridable
 * createAdapter or replaces the existing adapter's items. The fields are protected so subclasses
 * such as CarouselView can fill items and call refreshItems themselves.
 */
package com.fenvaza.mallcomm.items.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ItemViewFactory;
import app.callbacks.ListItem;
import app.style.SimpleListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ListView extends RecyclerView {

    /**
     * Created lazily on the first complete refresh and reused after that.
     */
    protected SimpleListView adapter;

    /**
     * This is either null, a caller's collection, or a one-element wrapper around a single value.
     */
    protected Collection<?> items;

    protected ItemViewFactory factory;

    public ListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setData(Object value) {
        if(value instanceof Collection) {
            items = (Collection<?>)value;
        } else if(value != null) {
            // A single non-collection value is wrapped so the refresh loop can treat every input
            // alike.
            items = Collections.singletonList(value);
        }  else {
            items = null;
        }
        refreshItems();
    }

    public void setFactory(ItemViewFactory fact) {
        if(factory == null) {
            // After the first non-null factory is set, later factories are ignored.
            factory = fact;
            refreshItems();
        }
    }

    protected LifecycleOwner lifecycleOwner;
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is also fixed on first use, because it is handed to the adapter when the
        // adapter is created.
        if(this.lifecycleOwner == null) {
            this.lifecycleOwner = lifecycleOwner;
            refreshItems();
        }
    }

    public void refreshItems() {
        // While any input is missing, nothing is built. If an adapter already exists, it is
        // emptied.
        if(items != null && factory != null && lifecycleOwner != null) {
            List<ListItem> lits = new ArrayList<>();
            for (Object item : items) {
                ListItem lit =  this.factory.toItem(item);
                // Values with no ListItem form are dropped rather than shown as blank rows.
                if(lit != null) {
                    lits.add(lit);
                }
            }

            if(adapter == null) {
                // This runs only on the first complete refresh, so factory and lifecycleOwner are
                // already non-null when subclasses build their adapter.
                this.adapter = createAdapter(lits);
            } else {
                this.adapter.setItems(lits);
            }
        } else if(adapter != null) {
            // Clearing the rows through the adapter keeps the same adapter for when the data comes
            // back.
            adapter.setItems(Collections.emptyList());
        }
    }

    public ListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }

    /**
     * This is the hook subclasses override to choose the adapter type. It reads the lifecycleOwner
     * and factory fields directly.
     */
    protected SimpleListView createAdapter(List<ListItem> items) {
        return new SimpleListView(getContext(), lifecycleOwner,this, factory, items);
    }
}
