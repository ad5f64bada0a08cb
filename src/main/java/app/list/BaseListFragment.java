package app.list;

import app.callbacks.ItemBackgroundHolder;

/**
 * Base list fragment that will allow lists fragments with no nav
 */
public abstract class BaseListFragment extends ListFragment {
  public BaseListFragment() {
    // Both constructors turn analytics off, matching DetailsListFragment.
    sendAnalytics = false;
  }

  public BaseListFragment(ItemBackgroundHolder viewModel, String title) {
    super(viewModel, title);
    sendAnalytics = false;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isShowingNavigation() {
    return false;
  }
}
