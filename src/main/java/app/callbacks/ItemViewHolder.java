/*
 * Base holder that keeps the item's root view and can resize it. DiffItemAdapter uses resize to
 * make items fill their parent.
 */
package app.callbacks;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder
{
    protected final View rootView;

    public ItemViewHolder(View rootView)
    {
        super(rootView);
        this.rootView = rootView;
    }

    public static void applyLayoutSize(ViewGroup viewGroup, int width, int height)
    {
        final ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        // Views without layout params, such as ones not yet attached, are left unchanged.
        if (layoutParams != null)
        {
            layoutParams.width = width;
            layoutParams.height = height;
            viewGroup.setLayoutParams(layoutParams);
        }
    }

    public abstract ItemViewHolder bind(ItemAdapter adapter, int position, ListItem item);


    /**
     * Applies the size to the root view and to its first child view group.
     */

    public void resize(int width, int height)
    {
        if(rootView instanceof ViewGroup)
        {
            applyLayoutSize((ViewGroup) rootView, width, height);

            // Only the first child is resized, and only when it is itself a ViewGroup.
            if(((ViewGroup) rootView).getChildCount() > 0)
            {
                final View child = ((ViewGroup) rootView).getChildAt(0);
                if(child instanceof ViewGroup)
                {
                    applyLayoutSize((ViewGroup) child, width, height);
                }
            }
        }
    }
}
