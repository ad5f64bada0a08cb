package app.list;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ListItem;
import app.util.ChangeListener;
import app.util.Observable;

import filter.ItemFilter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SectionManager implements Observable<ListItem> {
  /**
   * Section order defines the order of the flattened adapter positions.
   */
  private List<FilterableSection> sections = new ArrayList<>();
  private SectionAdapter adapter;

  /**
   * Clear all the data sets
   */
  public void clear() {
    // The sections are dropped while they still point to this manager; their later callbacks would
    // still notify the adapter.
    sections.clear();
    notifyChanged();
  }

  /**
   * Add an empty section to the source and return it
   */
  public FilterableSection addSection() {
    // The new section is not announced to the adapter; the next change notification includes it.
    FilterableSection section = new FilterableSection(this);
    sections.add(section);
    return section;
  }

  /**
   * Set the filter on all child sections
   *
   * @param filter Filter to apply to the lists
   */
  public void applyFilter(ItemFilter filter) {
    for (FilterableSection section: sections) {
      section.filter(filter);
    }
  }

  /**
   * Filter the already filtered items of all child sections further
   *
   * @param filter Filter to apply to the section
   */
  public void refilter(ItemFilter filter) {
    for (FilterableSection section: sections) {
      section.filterInPlace(filter);
    }
  }

  /**
   * Flatten the Sectionlist to fetch the item at the specified index
   *
   * @param index Item index to fetch
   * @return {@link ListItem} at the specified index
   */
  public ListItem getItemAt(int index) {
    int start = 0;
    int end = 0;

    for (FilterableSection section: sections) {
      // For sizes 2, 1 and 3, index 3 falls in the third section (range 3 to 5), at local index 0.
      start = end;
      end += section.size();
      if (index < end) {
        return section.getItem(index - start);
      }
    }
    // Negative indexes hit the first section and throw there; only indexes past the end reach
    // this.
    return ListItem.EMPTY;
  }

  /**
   * @return The number of items in all children
   */
  public int getItemCount() {
    int itemCount = 0;
    for (FilterableSection section: sections) {
      itemCount += section.size();
    }
    return itemCount;
  }

  /**
   * Notify the adapter that the data set has changed
   */
  public void notifyChanged() {
    // Before an adapter is attached, notifications are dropped and the first bind reads the
    // current state.
    RecyclerView.Adapter<?> adapter = this.adapter;
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Observe all sections
   *
   * @param observer ChangeListener to send items to
   */
  @Override
  public void observe(ChangeListener<ListItem> observer) {
    for (FilterableSection section: sections) {
      section.observe(observer);
    }
  }

  /**
   * Notify that the showing property of a section changed. This will notify the adapter
   *
   * @param section Section changing
   * @param visible New showing state
   */
  void onShowingChanged(FilterableSection section, boolean visible) {
    notifyChanged();
  }

  /**
   * Notify that a section filter was applied. This will notify the adapter
   *
   * @param section Section filter was applied to
   * @param filter Filter that was applied
   */
  void onFilterChanged(FilterableSection section, ItemFilter filter) {
    notifyChanged();
  }

  /**
   * Notify that a section was sorted. This will notify the adapter
   *
   * @param section Section sorted
   * @param sorter Sorter that was applied
   */
  void onSorted(FilterableSection section, Comparator<ListItem> sorter) {
    notifyChanged();
  }

  public void setAdapter(SectionAdapter adapter) {
    this.adapter = adapter;
  }
}
