/*
 * A list fragment without navigation that inflates the details layout, binds the shared view model
 * as its presenter and passes the root view to the common recycler setup. It can also post an item
 * to the default EventBus.
 */
package app.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.actions.DefaultContextHolder;
import app.binding.ListRefreshBinding;
import app.callbacks.ItemBackgroundHolder;
import app.util.ValueUtils;
import app.util.Valued;

import com.mallcommapp.petersoncos.R;

import org.greenrobot.eventbus.EventBus;

public abstract class DetailsListFragment extends ListFragment {
  public DetailsListFragment() {
    sendAnalytics = false;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ListRefreshBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_list_details_fragment, container, false);
    View view = binding.getRoot();
    binding.setLifecycleOwner(getViewLifecycleOwner());
    binding.setPresenter(viewModel);
    // This builds controllers for whichever recycler views the layout holds, and it schedules a
    // load when the item list is still empty.
    setupRecyclerViews(view);
    return view;
  }

  public DetailsListFragment(ItemBackgroundHolder viewModel, String title) {
    super(viewModel, title);
    sendAnalytics = false;
  }

  /**
   * Post an event for the item on the {@link EventBus}, or for a default value when it is null
   *
   * @param item Item to post
   */
  public void postItemEvent(Valued item) {
    // A null item is replaced with ValueUtils.zero(), so subscribers get a holder in either case.
    EventBus.getDefault().post(new DefaultContextHolder(item == null ? ValueUtils.zero() : item));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isShowingNavigation() {
    return false;
  }
}
