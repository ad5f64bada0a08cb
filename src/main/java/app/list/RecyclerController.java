package app.list;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ItemViewFactory;
import app.callbacks.ListItem;
import app.util.ValueCallback2;

/**
 * Connects a {@link RecyclerView} with a linear layout manager and a {@link SectionAdapter}
 */
public class RecyclerController {
  private RecyclerView recyclerView;
  private SectionAdapter adapter;

  private RecyclerView.LayoutManager layoutManager;

  public RecyclerController(Context context, LifecycleOwner lifecycleOwner, RecyclerView recyclerView, ItemViewFactory adapterHelper, SectionManager itemSource) {
    this.recyclerView = recyclerView;
    layoutManager = new LinearLayoutManager(context);
    adapter = new SectionAdapter(context, lifecycleOwner, adapterHelper, itemSource);
    // Stable ids are required so showPopup can locate a row with findViewHolderForItemId.
    adapter.setHasStableIds(true);

    this.recyclerView.setLayoutManager(layoutManager);
    // Sizes are not fixed because sections can collapse, filter or grow.
    this.recyclerView.setHasFixedSize(false);
    this.recyclerView.setAdapter(adapter);

    // The helper is attached last, after the recycler view already has its layout manager and
    // adapter.
    adapterHelper.attachAdapter(context, recyclerView, adapter);
  }

  /**
   * Show the item popup view for the first {@link ListItem} in the {@link FilterableSection} specified
   *
   * @param source Section of items
   * @param closeCallback Callback when the popup is opened or closed
   */
  public void showPopup(FilterableSection source, ValueCallback2<Boolean> closeCallback) {
    // An empty or fully filtered section shows no popup.
    if (source.size() > 0) {
      ListItem item = source.getItem(0);
      // The holder is null when the row is off-screen or not yet laid out; then no popup appears
      // and the callback is not called.
      RecyclerView.ViewHolder holder = recyclerView.findViewHolderForItemId(item.getStableId());
      if (holder != null) {
        adapter.showItemPopup(source, item, holder.itemView, closeCallback);
      }
    }
  }

  /**
   * @return The current adapter
   */
  public SectionAdapter getAdapter() {
    return adapter;
  }

  /**
   * @return The current {@link RecyclerView.LayoutManager}
   */
  public RecyclerView.LayoutManager getLayoutManager() {
    return layoutManager;
  }

  /**
   * Replace the data source for the {@link SectionAdapter} and notify it has changed.
   *
   * @param source New {@link SectionManager}
   */
  public void setSource(SectionManager source) {
    // The controller keeps its layout manager, so scroll state survives a source swap.
    adapter.setOwner(source);
  }
}
