package app.menuholder;

import android.view.View;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

/**
 * Base of the more menu's child rows (accounts and the menu list).
 */
public class ViewHolder extends AbstractExpandableItemViewHolder {
    /**
     * Expand state handling comes from AbstractExpandableItemViewHolder; nothing is added here.
     */
    public ViewHolder(View itemView) {
        super(itemView);
    }
}
