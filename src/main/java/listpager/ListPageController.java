/*
 * Builds a horizontal, page-snapping list on a given RecyclerView by wiring a DiffItemAdapter, a
 * horizontal LinearLayoutManager, a PagerSnapHelper and a PageIndicatorDecoration together. It
 * then hands the adapter to the item view factory and loads the first items. After that, items are
 * read and replaced through the adapter. The layout manager is exposed so a host can save and
 * restore the scroll position.
 */
package listpager;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import app.callbacks.DiffItemAdapter;
import app.callbacks.ItemAdapter;
import app.callbacks.ItemViewFactory;
import app.callbacks.ListItem;

import java.util.List;

public class ListPageController {
    private DiffItemAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private PagerSnapHelper snapHelper;

    public ListPageController(Context context,  LifecycleOwner owner, RecyclerView recycler, ItemViewFactory listener, List<ListItem> items) {
        recyclerView = recycler;
        recycler.addItemDecoration(new PageIndicatorDecoration());

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        adapter = new DiffItemAdapter(context, owner, listener);
        adapter.setFillParent(Boolean.TRUE);
        recycler.setLayoutManager(layoutManager);
        recycler.setHasFixedSize(false);
        recycler.setAdapter(adapter);

        snapHelper = new PagerSnapHelper();
        // PagerSnapHelper settles each fling or drag on a single item, so the horizontal list
        // moves one page at a time.
        snapHelper.attachToRecyclerView(recycler);

        // Items are loaded last, once the recycler, the snap helper and the view factory all hold
        // the adapter.
        listener.attachAdapter(context, recycler, adapter);
        adapter.setItems(items);
    }

    public ItemAdapter getAdapter() {
        return adapter;
    }

    public List<ListItem> getItems() {
        return adapter.getItems();
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setItems(List<ListItem> items) {
        adapter.setItems(items);
    }
}
