/*
 * Hosts a ViewPager whose pages are fragments built by a PageProvider. newInstance stores the
 * provider in a static map under a random key kept in the arguments. onCreateView looks the
 * provider up with that key, builds a state-saving pager adapter on the child fragment manager and
 * opens at the provider's chosen page. The adapter tracks the primary page, sending onDataCleared
 * to the old one and onDataLoaded to the new one. Menu, navigation and adapter queries are
 * forwarded to that page. onDestroy drops the map entry unless the activity is changing
 * configuration.
 */
package listpager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.binding.PagerBinding;
import app.callbacks.BaseItemFragment;
import app.callbacks.ItemAdapter;
import app.callbacks.ListItem;
import app.fragments.PlaceholderFragment;
import app.model.Category;
import app.util.ChangeListener;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MenuVisibility;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ListPagerFragment extends BaseItemFragment {
    ViewPager viewPager;
    PageProvider provider;
    ListPagerAdapter pagerAdapter;

    // Providers handed from newInstance to the created fragment's view setup, by a key kept in
    // its arguments, so a fragment re-created after a configuration change finds its own one.
    static final Map<String, PageProvider> pendingProviders = new HashMap<>();

    public static ListPagerFragment newInstance(Category category, String parentTag, PageProvider provider) {
        ListPagerFragment output = new ListPagerFragment();

        Bundle args = BaseItemFragment.createArgs(category, parentTag);
        // A random key per instance keeps two pagers for the same category from overwriting each
        // other's provider.
        String key = UUID.randomUUID().toString();
        pendingProviders.put(key, provider);
        args.putString("provider_key", key);
        output.setArguments(args);

        return output;
    }

    /**
     * Supplies the page count and builds a page per position; getPageType is used as the index of
     * the page shown first.
     */
    public interface PageProvider {
        int getPageType();
        BaseItemFragment createPage(int position);
        int getCount();
    }

    /**
     * Being a FragmentStatePagerAdapter, off-screen pages are destroyed with only their saved
     * state kept, so getItem may be asked again for the same position.
     */
    private class ListPagerAdapter extends FragmentStatePagerAdapter {
        BaseItemFragment currentFragment;

        ListPagerAdapter(FragmentManager mgr) {
            super(mgr);
        }

        @Override
        public Fragment getItem(int position) {
            if (provider != null) {
                BaseItemFragment output = provider.createPage(position);
                // Each page gets this pager as its parent host.
                output.setParentHost(ListPagerFragment.this);
                return output;
            }
            // Fallback page when no provider was found; getCount is then 0.
            return new PlaceholderFragment();
        }

        @Override
        public int getCount() {
            return provider != null ? provider.getCount() : 0;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // setPrimaryItem is called repeatedly for the same page while scrolling; the identity
            // check fires the cleared/loaded callbacks only when the primary page really changes.
            if (currentFragment != object) {
                if (currentFragment != null) {
                    currentFragment.onDataCleared();
                }
                if (object instanceof BaseItemFragment) {
                    currentFragment = (BaseItemFragment) object;

                    currentFragment.onDataLoaded();
                } else {
                    currentFragment = null;
                }
            }

            super.setPrimaryItem(container, position, object);
        }

        ItemAdapter currentController() {
            return currentFragment != null ? currentFragment.getAdapter() : null;
        }
    }

    @Override
    protected String buildTag() {
        // Tag is derived from the category id, so a category with id 7 gives "LIST_PAGER_7".
        return "LIST_PAGER_" + getCategory().getId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PagerBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_list_pager_fragment, container, false);
        View v = binding.getRoot();
        binding.setLifecycleOwner(this.getViewLifecycleOwner());

        // The provider comes from the hand-off by the key in the arguments, for a new fragment and
        // a re-created one alike; the field keeps it across view rebuilds.
        if (provider == null) {
            // Relies on the arguments set by newInstance; if the key has no entry, the provider
            // stays null and the pager shows no pages.
            provider = pendingProviders.get(getArguments().getString("provider_key"));
        }

        // The child fragment manager nests the pages in this fragment's lifecycle.
        this.pagerAdapter = new ListPagerAdapter(getChildFragmentManager());
        viewPager = v.findViewById(R.id.view_pager);
        viewPager.setAdapter(this.pagerAdapter);
        if (provider != null) {
            // ViewPager clamps the index to the page range, so an out-of-range page type lands on
            // the first or last page.
            viewPager.setCurrentItem(provider.getPageType());
        }

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The hand-off is kept while the fragment is re-created for a configuration change.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            pendingProviders.remove(getArguments().getString("provider_key"));
        }
    }

    @Override
    public void onMenuAction(MenuVisibility.MenuAction action) {
        // Menu actions go only to the current page and are dropped when there is none.
        if (pagerAdapter != null) {
            if (pagerAdapter.currentFragment != null) {
                pagerAdapter.currentFragment.onMenuAction(action);
            }
        }
    }

    public BaseItemFragment getCurrentFragment() {
        return pagerAdapter != null ? pagerAdapter.currentFragment : null;
    }

    @Override
    public boolean isShowingMenu() {
        if (pagerAdapter != null) {
            if (pagerAdapter.currentFragment != null) {
                return pagerAdapter.currentFragment.isShowingMenu();
            }
        }
        return false;
    }

    @Override
    public boolean isShowingNavigation() {
        if (pagerAdapter != null) {
            if (pagerAdapter.currentFragment != null) {
                return pagerAdapter.currentFragment.isShowingNavigation();
            }
        }
        return false;
    }

    @Override
    public void observe(ChangeListener<ListItem> observer) {
        super.observe(observer);
    }

    @Override
    public boolean isMenuActionAvailable(MenuVisibility.MenuAction action) {
        if (pagerAdapter != null) {
            if (pagerAdapter.currentFragment != null) {
                return pagerAdapter.currentFragment.isMenuActionAvailable(action);
            }
        }
        return false;
    }

    @Override
    public ItemAdapter getAdapter() {
        // Follows the primary page, so the returned adapter changes as the user swipes.
        return pagerAdapter != null ? pagerAdapter.currentController() : null;
    }
}
