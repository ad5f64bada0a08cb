/*
 * Plain RecyclerView view holder that carries an inflated search button view.
 */
package search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class SearchButtonHolder extends RecyclerView.ViewHolder
{
    public SearchButtonHolder(View itemView) {
        super(itemView);
    }
}
