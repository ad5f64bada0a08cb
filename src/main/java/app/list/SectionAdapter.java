package app.list;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import app.callbacks.ItemAdapter;
import app.callbacks.ItemViewFactory;
import app.callbacks.ListItem;
import app.util.ChangeListener;
import app.util.ValueCallback2;

import filter.ItemFilter;

public class SectionAdapter extends ItemAdapter {
  private SectionManager owner;

  public SectionAdapter(Context context, LifecycleOwner owner, ItemViewFactory itemFactory, SectionManager sectionManager) {
    super(context, owner, itemFactory);
    this.owner = sectionManager;
      // Registering here links the manager back to this adapter so section changes notify it.
      sectionManager.setAdapter(this);
  }

  public void setOwner(SectionManager owner) {
    this.owner = owner;
    // The old manager still references this adapter and can keep triggering refreshes.
    owner.setAdapter(this);
    // A full refresh is needed because positions from the old source are meaningless.
    notifyDataSetChanged(); // refresh
  }

  /**
   * Get number of items in the owner
   * {@inheritDoc}
   */
  @Override
  public int getItemCount() {
    // Counts collapsed sections as at most one row, so adapter positions follow section
    // visibility.
    return owner.getItemCount();
  }

  /**
   * Get the item by flattening the owners sections
   *
   * @param position Item position to fetch
   * @return {@link ListItem} at the specified position
   */
  @Override
  public ListItem getItem(int position) {
    // Positions past the end return ListItem.EMPTY instead of throwing.
    return owner.getItemAt(position);
  }

  /**
   * Delegate to the section manager
   * {@inheritDoc}
   */
  @Override
  public void observe(ChangeListener<ListItem> changeListener) {
    owner.observe(changeListener);
  }

  /**
   * Apply the specified filter to the list
   *
   * @param filter Filter to apply to the lists
   */
  public void applyFilter(ItemFilter filter) {
    owner.applyFilter(filter);
  }

  /**
   * Pop the list to display all versions that can be chosen
   *
   * @param source {@link FilterableSection} with keys to select from
   * @param base Base {@link ListItem} to show selected
   * @param relativeView Positioned view
   * @param onCloseCallback Callback to be triggered when shown and after closing
   */
  public void showItemPopup(FilterableSection source, ListItem base, View relativeView, ValueCallback2<Boolean> onCloseCallback) {
    source.showItemPopup(getInflater(), getLifecycleOwner(), getFactory(), base, relativeView, onCloseCallback);
  }
}
