/*
 * Base RecyclerView adapter that hands view creation to an ItemViewFactory and binding to each
 * holder. Subclasses supply the item count and getItem; the view type and id of a position come
 * from that position's ListItem.
 */
package app.callbacks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ChangeListener;
import app.util.Observable;

public abstract class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> implements Observable<ListItem>
{
    protected final LayoutInflater inflater;
    protected final ItemViewFactory factory;
    protected final LifecycleOwner lifecycleOwner;

    public ItemAdapter(Context context,
                       LifecycleOwner lifecycleOwner,
                       ItemViewFactory factory)
    {
        inflater = LayoutInflater.from(context);
        this.factory = factory;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public long getItemId(int position)
    {
        // An item id of 0 means the item has no id, so the adapter's default applies
        // (RecyclerView.NO_ID). Any other id gives the packed stable id, which includes the view
        // type.
        final ListItem item = getItem(position);
        // Items without an id use the default adapter id
        if(item.getItemId() == 0)
        {
            return super.getItemId(position);
        }
        return item.getStableId();
    }

    @Override
    public abstract int getItemCount();

    @Override
    public int getItemViewType(int position)
    {
        return getItem(position).getViewType();
    }

    public ItemViewFactory getFactory()
    {
        return factory;
    }

    public LayoutInflater getInflater()
    {
        return inflater;
    }

    public abstract ListItem getItem(int position);

    @Override
    public abstract void observe(ChangeListener<ListItem> callback);

    public LifecycleOwner getLifecycleOwner()
    {
        return lifecycleOwner;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position)
    {
        // The holder gets the adapter itself, so it can read the factory and lifecycle owner while
        // binding.
        holder.bind(this, position, getItem(position));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return factory.createViewHolder(inflater, parent, viewType);
    }
}
