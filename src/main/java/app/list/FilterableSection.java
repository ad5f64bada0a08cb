package app.list;

import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.lifecycle.LifecycleOwner;

import app.binding.ItemListBinding2;
import app.callbacks.ItemViewFactory;
import app.callbacks.ListItem;
import app.util.ChangeListener;
import app.util.Observable;
import app.util.ValueCallback2;

import com.fenvaza.mallcomm.Helpers.CollectionUtils;

import filter.ItemFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Model list of items to be used with the {@link SectionAdapter}.
 */
public class FilterableSection implements Observable<ListItem> {
  private SectionManager owner;
  /**
   * allItems is the master list. visibleItems aliases either allItems or filteredItems and is
   * never a copy.
   */
  private List<ListItem> allItems;

  private boolean showing = true;
  private List<ListItem> visibleItems;
  private List<ListItem> filteredItems;

  FilterableSection(SectionManager owner) {
    this.owner = owner;
    allItems = new ArrayList<>();
    filteredItems = new ArrayList<>();

    // Starting unfiltered, so edits via add are visible at once.
    visibleItems = allItems;
  }

  /**
   * Grow the view from a height of 1 to the given height
   *
   * @param view View to animate
   * @param height Final height
   */
  private static void animateHeight(View view, int height) {
    // Starting from 1 rather than 0 avoids a zero height, which layout could treat as a special
    // size.
    ValueAnimator animator = ValueAnimator.ofInt(1, height);
    animator.addUpdateListener(animation -> updateHeight(view, animation));
    animator.setDuration(250L);
    animator.start();
  }

  private static void updateHeight(View view, ValueAnimator animator) {
    view.getLayoutParams().height = (Integer) animator.getAnimatedValue();
    view.requestLayout();
  }

  /**
   * @param item Item to add to the section
   * @return Section to set chain
   */
  public FilterableSection add(ListItem item) {
    // Adding does not notify the adapter or rerun the current filter; callers must trigger a
    // refresh.
    allItems.add(item);
    return this;
  }

  /**
   * Collapse the section if it is showing all its items
   *
   * @return Section to chain
   */
  public FilterableSection collapse() {
    if (isShowing()) {
      toggleShowing();
    }
    return this;
  }

  /**
   * Expand the section if it is collapsed
   *
   * @return Section to chain
   */
  public FilterableSection show() {
    if (!isShowing()) {
      toggleShowing();
    }
    return this;
  }

  /**
   * @param filter {@link ItemFilter} to apply to the dataset
   */
  public void filter(ItemFilter filter) {
    if (filter == null) {
      visibleItems = allItems;
    } else {
      filteredItems.clear();
      for (ListItem li: allItems) {
        if (filter.accept(li)) {
          filteredItems.add(li);
        }
      }

      // When every item passes, the full list is shown again, so later sort and add calls act on
      // allItems.
      if (filteredItems.size() != allItems.size()) {
        visibleItems = filteredItems;
      } else {
        visibleItems = allItems;
      }
    }
    owner.onFilterChanged(this, filter);
  }

  /**
   * @param filter {@link ItemFilter} to apply to the dataset
   */
  public void filterInPlace(ItemFilter filter) {
    if (filter == null) {
      return;
    }

    // This narrows filteredItems; after an unfiltered state filteredItems may be stale or empty,
    // so a prior filter call is expected.
    Iterator<ListItem> iterator = filteredItems.iterator();
    while (iterator.hasNext()) {
      if (!filter.accept(iterator.next())) {
        iterator.remove();
      }
    }

    if (filteredItems.size() != allItems.size()) {
      visibleItems = filteredItems;
    } else {
      visibleItems = allItems;
    }
    owner.onFilterChanged(this, filter);
  }

  /**
   * @param index Index of the item to get
   * @return {@link ListItem} at the specified index
   */
  public ListItem getItem(int index) {
    // The index is not bounded by size(); when collapsed only index 0 is reachable through the
    // manager.
    return visibleItems.get(index);
  }

  /**
   * @return The number of {@link ListItem}s in the collection, at most one when not showing
   */
  public int size() {
    // A collapsed section still shows its first item as a single row, for example 5 items
    // collapsed gives 1, and 0 items gives 0.
    return showing ? visibleItems.size() : (visibleItems.size() > 0 ? 1 : 0);
  }

  /**
   * @return `true` if showing all items
   */
  public boolean isShowing() {
    return showing;
  }

  /**
   * Notify observers of all elements
   *
   * @param observer ChangeListener to send changes to
   */
  @Override
  public void observe(ChangeListener<ListItem> observer) {
    // Observers get every visible item even while collapsed, unlike size().
    for (ListItem item: visibleItems) {
      observer.onChange(item);
    }
  }

  /**
   * Pop up a view with all versions
   *
   * @param inflater {@link LayoutInflater} to use for dialog
   * @param owner Owner to attach to binding
   * @param adapterHelper Model to attach to binding
   * @param base Root item to view
   * @param relativeView Relatively posiitoned view
   * @param onDismissCallback Callback when shown and dismissed
   */
  void showItemPopup(LayoutInflater inflater, LifecycleOwner owner,
                     ItemViewFactory adapterHelper, ListItem base, View relativeView, ValueCallback2<Boolean> onDismissCallback) {
    FrameLayout rootView = new FrameLayout(inflater.getContext());
    ItemListBinding2 binding = ItemListBinding2.inflate(inflater, rootView, true);
    binding.setLifecycleOwner(owner);
    binding.setItem(adapterHelper);
    // The popup lists every visible payload except the base item's, compared by reference rather
    // than equals.
    binding.setData(CollectionUtils.mapFilter(visibleItems, ListItem::getPayload, (v) -> isNotSelected(base, v)));

    int popupWidth = relativeView.getWidth();
    // The height is two thirds of the anchor width, for example a 300 px wide row gives a 300 by
    // 200 popup.
    int popupHeight = relativeView.getWidth() * 2 / 3;

    PopupWindow popupWindow = new PopupWindow(rootView, popupWidth, popupHeight, true);
    popupWindow.showAsDropDown(relativeView);

    popupWindow.setOnDismissListener(() -> notifyPopupDismissed(onDismissCallback));
    // The callback gets true on show and false on dismiss, so callers can track the open state.
    onDismissCallback.accept(true);

    animateHeight(rootView, popupHeight);
  }

  /**
   * Sort the underlying data set, and notify the adapter
   *
   * @param sorter New {@link Comparator} to sort the underlying collections
   */
  public void sort(Comparator<ListItem> sorter) {
    // Both lists are sorted so they stay consistent whichever one visibleItems points at.
    Collections.sort(filteredItems, sorter);
    Collections.sort(allItems, sorter);

    owner.onSorted(this, sorter);
  }

  /**
   * Switch between showing all items and showing only the first one
   *
   * @return The new showing state
   */
  public boolean toggleShowing() {
    showing = !showing;
    owner.onShowingChanged(this, showing);
    return showing;
  }

  /**
   * Helper function for mapping {@link ListItem} payloads to compare to the base payload
   *
   * @param base Current {@link ListItem} that we are comparing
   * @param v Potential value to map to
   * @return `true` if the value is not the payload of the base item
   */
  private static boolean isNotSelected(ListItem base, Object v) {
    return v != base.getPayload();
  }

  /**
   * Helper function for notifying that we are dismissed
   *
   * @param onDismissCallback Callback to inform
   */
  private static void notifyPopupDismissed(ValueCallback2<Boolean> onDismissCallback) {
    onDismissCallback.accept(false);
  }
}
