/*
 * Base for a page fragment whose items are shown in a paged horizontal list, with subclasses
 * supplying the item view factory. Each call of onCreateView inflates the layout and runs
 * setupRecycler, which builds a new ListPageController and carries over the previous controller's
 * items. The layout manager's state is captured in onSaveInstanceState and re-applied shortly
 * after a rebuilt view gets items. When the list is empty, scheduleAlerts is called instead.
 */
package listpager;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ListBinding;
import app.callbacks.BaseItemFragment;
import app.callbacks.ItemAdapter;
import app.callbacks.ItemViewFactory;
import app.callbacks.ListItem;
import app.style.EmptyStateModel;

import com.mallcommapp.petersoncos.R;

import java.util.Collections;
import java.util.List;

public abstract class ListPageFragment extends BaseItemFragment {
    private ListPageController listAdapter;
    public final EmptyStateModel scrollState = new EmptyStateModel();

    /**
     * Set only in onSaveInstanceState and never written into the Bundle, so it lasts only as long
     * as this fragment instance does.
     */
    Parcelable savedState = null;

    protected abstract ItemViewFactory createListener();

    protected void setupRecycler(View container) {
        RecyclerView recycler = container.findViewById(R.id.recycler_view);
        setupRecyclerView(container, recycler);
        // A rebuilt view starts with the previous controller's items, so content shows at once;
        // the first build starts empty.
        List<ListItem> items = listAdapter != null ? listAdapter.getItems() : Collections.<ListItem>emptyList();
        listAdapter = new ListPageController(context, this.getViewLifecycleOwner(), recycler, this.createListener(), items);
        // Scroll restore is posted 300 ms later so the new layout manager has children laid out;
        // with no items there is nothing to restore, so alerts are scheduled instead.
        if (getAdapter().getItemCount() == 0) { scheduleAlerts(); }
        else if (savedState != null) container.postDelayed(()-> restoreScroll(), 300);
    }

    public void updateItems(List<ListItem> items) {
        if (listAdapter != null) {
            listAdapter.setItems(items);
        }
    }

    @Override
    public void onRefresh() {
        if (listAdapter != null) {
            // Clears the shown items before scheduling alerts; the guard covers a refresh that
            // arrives before any view exists.
            listAdapter.setItems(Collections.<ListItem>emptyList());
        }
        scheduleAlerts();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (listAdapter != null) {
            // The controller exists only after the first onCreateView, so before that no state is
            // captured.
            savedState = listAdapter.getLayoutManager().onSaveInstanceState();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        Bundle args = getArguments();
        if (args != null) {
            readArguments(args);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_page_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this.getViewLifecycleOwner());
        setupRecycler(view);
        binding.setAdapter(scrollState);

        return view;
    }

    private void restoreScroll() {
        // Only reached through the runnable posted by setupRecycler, after listAdapter has been
        // assigned.
        listAdapter.getLayoutManager().onRestoreInstanceState(savedState);
    }

    @Override
    public boolean isShowingHeader() {
        return true;
    }

    @Override
    public boolean isShowingFooter() {
        return true;
    }

    @Override
    public ItemAdapter getAdapter() {
        // Returns null until the first view is built, so callers must handle null.
        return listAdapter != null ? listAdapter.getAdapter() : null;
    }
}
