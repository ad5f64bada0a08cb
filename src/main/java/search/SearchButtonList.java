/*
 * Manages the horizontal RecyclerView of category buttons shown under the search box. When it is
 * given a list view, it attaches a SearchButtonAdapter to it. It passes query changes and resets
 * on to that adapter and then shows the list only while it holds buttons. Without a list view no
 * adapter exists, and isEmpty reports true.
 */
package search;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.Helpers.Logger;

public class SearchButtonList
{
    private RecyclerView list;
    private SearchButtonAdapter adapter;

    public SearchButtonList(SearchListFragment fragment, RecyclerView list)
    {
        this.list = list;

        // The adapter is created only when a RecyclerView was given; the adapter check always
        // passes here because the field starts out null.
        if (this.list != null && this.adapter == null) {
            // create an adapter
            adapter = new SearchButtonAdapter(fragment, getScreenWidth());

            // set layout manager to position the items
            LinearLayoutManager layoutManager = new LinearLayoutManager(list.getContext(), LinearLayoutManager.HORIZONTAL, false);

            // setup RecyclerView
            list.setAdapter(adapter);
            list.setLayoutManager(layoutManager);
        }

        // The new adapter starts empty, so the list is hidden until a query finds categories.
        updateVisibility();
    }

    public void reset()
    {
        if (adapter != null) {
            adapter.clearItems();
        }

        updateVisibility();
    }

    /**
     * Reads the full display width in pixels through the list's context. It needs a non-null list,
     * and the constructor calls it only after checking for one.
     */
    public int getScreenWidth()
    {
        // get display size
        Display display = ((WindowManager) list.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        return screenSize.x;
    }

    public boolean isEmpty()
    {
        if (adapter != null) {
            return adapter.isEmpty();
        }
        // No adapter means no buttons, so the fragment's empty-state checks treat a missing button
        // list like an empty one.
        return true;
    }

    public void updateQuery(String query)
    {
        if (adapter != null) {
            adapter.setSearchContent(query);
        }
        // Visibility is recomputed after the adapter has swapped its items, so a query matching no
        // categories collapses the row.
        updateVisibility();
    }

    /**
     * The list is shown only while the adapter holds at least one category and is removed from the
     * layout otherwise. With no adapter the list, when one was given, is hidden.
     */
    public void updateVisibility()
    {
        if (adapter != null) {
            if (list != null) {
                if (!adapter.isEmpty()) {
                    Logger.log("SearchFragmeent", "buttons list visible");
                    list.setVisibility(View.VISIBLE);
                } else {
                    Logger.log("SearchFragmeent", "buttons list invisible");
                    list.setVisibility(View.GONE);
                }
            }
        } else {
            Logger.log("SearchFragmeent", "buttons list invisible");
            if (list != null) {
                list.setVisibility(View.GONE);
            }
        }
    }

}
