package app.list;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RecyclerListBinding;
import app.callbacks.BaseItemFragment;
import app.callbacks.ItemAdapter;
import app.callbacks.ItemBackgroundHolder;
import app.callbacks.ItemViewFactory;
import app.callbacks.ListItem;
import app.style.EmptyStateModel;
import app.style.SearchState;
import app.util.ChangeListener;
import app.util.ValueCallback2;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MenuVisibility.MenuAction;

import filter.ItemFilter;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public abstract class ListFragment extends BaseItemFragment {
  /**
   * Both sources start empty and non-null, so callers can add sections before any view exists.
   */
  private SectionManager itemSource = new SectionManager();
  private SectionManager headerSource = new SectionManager();

  private RecyclerController primaryController;
  private RecyclerController headerController;

  public final SearchState searchState = new SearchState(0);
  public final EmptyStateModel selectionState = new EmptyStateModel();

  public final ItemBackgroundHolder viewModel;

  // saved scroll state of the item list
  Parcelable savedScrollState = null;

  /**
   * True only while onRefresh runs synchronously, which lets reentrant calls tell they are inside
   * a refresh.
   */
  private boolean refreshing = false;

  public ListFragment() {
    viewModel = new ItemBackgroundHolder(this);
  }

  /**
   * Clear all sections from the header and item lists
   */
  public void clearLists() {
    releaseRows(headerSource, null);
    releaseRows(itemSource, null);
    headerSource.clear();
    itemSource.clear();
  }

  /**
   * Apply the filter to all item sections
   *
   * @param filter Filter to add to the lists
   * @return The number of items in the list
   */
  public int addFilter(ItemFilter filter) {
    itemSource.applyFilter(filter);
    // The count returned is the flattened total after filtering, counting collapsed sections as at
    // most one.
    return itemSource.getItemCount();
  }

  /**
   * Filter the already filtered items of all item sections further
   *
   * @param filter Filter to apply to the lists
   * @return The number of items in the list
   */
  public int removeFilter(ItemFilter filter) {
    // Filtering narrows each section's previous filtered result, so it only removes items and
    // cannot bring back hidden ones.
    itemSource.refilter(filter);
    return itemSource.getItemCount();
  }

  /**
   * Clear the lists and load them again
   * {@inheritDoc}
   */
  @Override
  public void onRefresh() {
    refreshing = true;

    // Clearing before scheduleAlerts ensures reloaded data is not appended to stale sections.
    clearLists();
    scheduleAlerts();

    refreshing = false;
  }

  /**
   * Keep the layout manager state of the item list so the scroll position can be restored
   * {@inheritDoc}
   */
  @Override
  public void onSaveInstanceState(@Nullable Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
    // The controller exists only after setupRecyclerViews finds R.id.recycler_view; otherwise any
    // earlier saved state is kept.
    if (primaryController != null) {
      savedScrollState = primaryController.getLayoutManager().onSaveInstanceState();
    }
  }

  /**
   * Inflates the given layout into the floating footer stub of the root view. If the
   * listener is not `null`, it will be called after the inflation.
   *
   * @param rootView Root view to inflate from
   * @param layoutId Layout to inflate
   * @param onInflateListener callback to perform after inflation
   */
  protected void inflateFooter(View rootView, @LayoutRes int layoutId, ViewStub.OnInflateListener onInflateListener) {
    if (rootView != null) {
      ViewStub footer = rootView.findViewById(R.id.floating_footer);
      if (footer != null) {
        footer.setLayoutResource(layoutId);
        // The wrapper tolerates a null listener, so callers may pass null.
        footer.setOnInflateListener((stub, inflated) -> notifyInflate(onInflateListener, stub, inflated));
        footer.inflate();
      }
    }
  }

  /**
   * Function to notify a view has been inflated
   *
   * @param onInflateListener listener to notify
   * @param stub {@link ViewStub} to notify
   * @param inflated View that was inflated
   */
  private static void notifyInflate(ViewStub.OnInflateListener onInflateListener, ViewStub stub, View inflated) {
    if (onInflateListener != null) {
      onInflateListener.onInflate(stub, inflated);
    }
  }

  /**
   * Update the header source list and notify the controller of the change
   *
   * @param source New {@link SectionManager}
   */
  public void setHeaderSource(SectionManager source) {
    // The field is replaced even before a view exists, so a later setupRecyclerViews picks up this
    // source.
    releaseRows(headerSource, source);
    headerSource = source;
    if (headerController != null) {
      headerController.setSource(source);
    }
  }

  /**
   * Update the item source list and notify the adapter of the change
   *
   * @param source New {@link SectionManager}
   */
  public void setItemSource(SectionManager source) {
    releaseRows(itemSource, source);
    itemSource = source;
    if (primaryController != null) {
      primaryController.setSource(source);
    }
  }

  /**
   * Rows that register on the event bus when they are built are unregistered once their list is
   * dropped, except those that the list replacing it still holds.
   */
  private static void releaseRows(SectionManager dropped, @Nullable SectionManager kept) {
    Set<Object> keptRows = Collections.newSetFromMap(new IdentityHashMap<>());
    if (kept != null) {
      kept.observe(item -> keptRows.add(item.getPayload()));
    }
    dropped.observe(item -> {
      Object row = item.getPayload();
      if (row != null && !keptRows.contains(row) && EventBus.getDefault().isRegistered(row)) {
        EventBus.getDefault().unregister(row);
      }
    });
  }

  @Override
  public void onDestroy() {
    releaseRows(headerSource, null);
    releaseRows(itemSource, null);
    super.onDestroy();
  }

  /**
   * Find the recycler views in the given {@link View} root and construct the controllers
   *
   * @param rootView Root view to search
   */
  protected void setupRecyclerViews(View rootView) {
    // Y1 runs first so the base class has processed the root before the controllers are built.
    setupSwipeRefresh(rootView);

    RecyclerView headerView = rootView.findViewById(R.id.recycler_view_header);
    if (headerView != null) {
      // The header and item lists each get a separate adapter helper from createAdapterHelper.
      headerController = new RecyclerController(context, getViewLifecycleOwner(), headerView, createAdapterHelper(), headerSource);
    }

    RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
    if (recyclerView != null) {
      primaryController = new RecyclerController(context, getViewLifecycleOwner(), recyclerView, createAdapterHelper(), itemSource);
    }

    // An empty source triggers a load instead of a scroll restore; items arriving later do not
    // restore the saved position.
    if (itemSource.getItemCount() == 0) {
      // no data yet
      scheduleAlerts();
    } else if (savedScrollState != null) {
      // restore the saved scroll position after a short delay
      rootView.postDelayed(new Runnable() {
        // The 300 ms delay gives the adapter time to lay out its rows so the restored position
        // refers to bound items.
        @Override
        public void run() {
          if (primaryController != null) {
            primaryController.getLayoutManager().onRestoreInstanceState(savedScrollState);
          }
        }
      }, 300);
    }
  }

  /**
   * Pop up the items of the section below the header view of its first item
   *
   * @param section {@link FilterableSection} with keys to select from
   * @param onCloseCallback Callback to notify when the popup list is opened or closed
   */
  @SuppressWarnings("WeakerAccess")
  public void selectAndConfirm(FilterableSection section, ValueCallback2<Boolean> onCloseCallback) {
    // Without a header list the popup is silently skipped and the callback is never called.
    if (headerController != null) {
      headerController.showPopup(section, onCloseCallback);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ItemAdapter getAdapter() {
    // Returns null until setupRecyclerViews has found the main recycler view.
    return primaryController != null ? primaryController.getAdapter() : null;
  }

  /**
   * Observe the header sections, then the rest
   *
   * @param changeListener {@link ChangeListener} to send updates to
   */
  @Override
  public void observe(ChangeListener<ListItem> changeListener) {
    // Header items are reported before the base class reports the main items, so listeners see
    // header items first.
    SectionAdapter itemAdapter = headerController != null ? headerController.getAdapter() : null;
    if (itemAdapter != null) {
      itemAdapter.observe(changeListener);
    }
    super.observe(changeListener);
  }

  /**
   * Toggle the search on the search action, otherwise defer to the default handling
   *
   * @param actionType {@link MenuAction} to perform
   */
  @Override
  public void onMenuAction(MenuAction actionType) {
    switch (actionType) {
      case Search:
        // Search is consumed here and never reaches the base handling.
        searchState.toggle();
        break;
      default:
        super.onMenuAction(actionType);
        break;
    }
  }

  /**
   * When we use search, show that, otherwise follow the lead of the default state machine
   *
   * @param actionType Action to check for
   * @return `true` if the action is enabled
   */
  @Override
  public boolean isMenuActionEnabled(MenuAction actionType) {
    switch (actionType) {
      case Search:
        return searchState.isExpanded();
      default:
        return super.isMenuActionEnabled(actionType);
    }
  }

  /**
   * Read the fragment arguments when there are any
   * {@inheritDoc}
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setHasOptionsMenu(true) is called before the arguments are read.
    setHasOptionsMenu(true);
    // A fragment with no arguments skips readArguments entirely.
    Bundle args = getArguments();
    if (args != null) {
      readArguments(args);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    RecyclerListBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_list_fragment, container, false);
    View view = binding.getRoot();
    binding.setLifecycleOwner(getViewLifecycleOwner());

    binding.setFactoryModel(viewModel);
    binding.setListModel(searchState);
    binding.setAdapterModel(selectionState);

    setupRecyclerViews(view);
    return view;
  }

  public ListFragment(ItemBackgroundHolder viewModel, String title) {
    super(title);
    // The given view model replaces the self-created one used by the no-arg constructor.
    this.viewModel = viewModel;
  }

  /**
   * Helper to create the {@link ItemViewFactory} for the lists
   *
   * @return {@link ItemViewFactory} to handle populating the views
   */
  protected abstract ItemViewFactory createAdapterHelper();

  /**
   * default to showing header
   *
   * @return `true`
   */
  @Override
  public boolean isShowingHeader() {
    return true;
  }

  /**
   * Default to showing the footer
   *
   * @return `true`
   */
  @Override
  public boolean isShowingFooter() {
    return true;
  }

  /**
   * Can be used to allow us to not refresh when we are doing the refresh
   *
   * @return <code>true</code> if the list is refreshing now
   */
  @SuppressWarnings("WeakerAccess")
  protected boolean isRefreshing() {
    return refreshing;
  }
}
