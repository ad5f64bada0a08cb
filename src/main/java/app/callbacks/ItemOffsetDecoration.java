/*
 * Keeps a spacing value for subclasses; by itself it adds no offsets.
 */
package app.callbacks;

import androidx.recyclerview.widget.RecyclerView;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration
{
    protected int spacing;

    public ItemOffsetDecoration(int spacing)
    {
        this.spacing = spacing;
    }
}
