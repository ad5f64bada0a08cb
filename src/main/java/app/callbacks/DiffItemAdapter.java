/*
 * Adapter whose items live in an AsyncListDiffer. setItems hands a new list to the differ, which
 * works out the changes off the main thread and then sends item updates to this adapter. The
 * count, item lookups and observe all read the differ's current list, so they see the new list
 * only after the diff has been applied.
 */
package app.callbacks;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import app.util.ChangeListener;

public class DiffItemAdapter extends ItemAdapter
{
    private boolean fillParent = false;
    private final static DiffUtil.ItemCallback<ListItem> ITEM_CALLBACK = new DiffUtil.ItemCallback<ListItem>()
    {
        @Override
        public boolean areItemsTheSame(
            @androidx.annotation.NonNull ListItem oldItem, @androidx.annotation.NonNull ListItem newItem)
        {
            // Items match only when their stable ids are equal and both have a non-zero item id.
            // An item with id 0 never matches, so a change to it is shown as a removal plus an
            // insertion.
            return oldItem.getStableId() == newItem.getStableId() &&
                oldItem.getItemId() != 0 && newItem.getItemId() != 0;
        }

        @Override
        public boolean areContentsTheSame(
            @androidx.annotation.NonNull ListItem oldItem, @androidx.annotation.NonNull ListItem newItem)
        {
            return oldItem.equals(newItem);
        }
    };

    private AsyncListDiffer<ListItem> differ;

    @Override
    public void observe(ChangeListener<ListItem> callback)
    {
        // Calls the callback once per item in the current list; for an empty list it is never
        // called.
        final List<ListItem> items = differ.getCurrentList();
        for(ListItem item : items)
        {
            callback.onChange(item);
        }
    }

    public DiffItemAdapter(Context context, LifecycleOwner lifecycleOwner, ItemViewFactory factory)
    {
        super(context, lifecycleOwner, factory);
        this.differ = new AsyncListDiffer<>(this, ITEM_CALLBACK);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        ItemViewHolder itemViewHolder = super.onCreateViewHolder(parent, viewType);

        // The flag is read only when a holder is created, so changing it later affects new holders
        // only, not ones already built.
        if (fillParent)
            itemViewHolder.resize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return itemViewHolder;
    }

    @Override
    public int getItemCount()
    {
        return differ.getCurrentList().size();
    }

    @Override
    public ListItem getItem(int position)
    {
        return differ.getCurrentList().get(position);
    }

    public List<ListItem> getItems()
    {
        return differ.getCurrentList();
    }

    public void setFillParent(Boolean fillparent)
    {
        fillParent = fillparent;
    }

    public void setItems(List<ListItem> items)
    {
        differ.submitList(items);
    }
}
