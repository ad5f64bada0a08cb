/*
 * Adapts a per-item click to one shared handler: each instance keeps the position given at
 * construction and passes it along with the clicked view.
 */
package app.listeners;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    final ItemClickHandler listener;
    final int position;

    public PositionClickListener(ItemClickHandler listener, int position){
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View item) {
        // The position is whatever was passed to the constructor, even if the item has moved
        // since.
        listener.onItemClick(position,item);
    }

    public interface ItemClickHandler{
        void onItemClick(int position, View controlView);
    }
}
