package app.callbacks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes the rows and views for one kind of list: it turns values into items, builds holders by
 * view type and attaches adapters.
 */
public abstract class ItemViewFactory
{
    /**
     * Convert a value into a list item.
     *
     * @param value the value to convert.
     */
    public abstract ListItem toItem(final Object value);

    /**
     * Build the view holder for the given view type.
     *
     * @param inflater  the LayoutInflater used to inflate the view.
     * @param container the parent view group.
     * @param viewType  the ListItem ViewType value.
     * @return the created Viewholder
     */
    public abstract ItemViewHolder createViewHolder(
        final LayoutInflater inflater, final ViewGroup container, final int viewType);

    /**
     * Sets the adapter and any layout on the given RecyclerView.
     */
    public abstract void attachAdapter(final Context context,
                                       RecyclerView recyclerView,
                                       final ItemAdapter adapter);
}
