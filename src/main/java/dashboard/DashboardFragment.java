/*
 * Home screen that pages the visible categories through a ViewPager with a CategoryAdapter, a
 * circle indicator and the centre logo. On resume it rebuilds from the cached items, or asks
 * CategoryManager to fetch when none are cached. The fetch callback reads the visible categories
 * and hands them to initAfterConnection2. That method stores them, creates or refreshes the
 * adapter, restores a page and loads the logo, and onDataLoaded then hides the loading indicator.
 * Refresh keeps the current page, while a long refresh also resets the app alerts task and starts
 * again at page 0.
 */
package dashboard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.ImageLoader;
import com.fenvaza.mallcomm.Helpers.LoginFlowHelper;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.managers.CategoryManager;
import com.viewpagerindicator.CirclePageIndicator;

import app.badge.BadgeSourceCache;
import app.fragments.BaseFragment;
import app.invite.ActionType;
import app.model.Category;
import app.resources.AnalyticsTracker;
import app.resources.CategoryAdapter;
import app.tasks.ScheduledTasks;
import apiresponse.ApiResponse;

import java.util.Collections;
import java.util.List;

public class DashboardFragment extends BaseFragment {

    private CategoryAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Empty until the first load, so the first resume fetches instead of rebuilding.
     */
    private List<Category> items = Collections.emptyList();
    /**
     * Set once loadAppAlerts has run while logged in; until then, each attach tries again.
     */
    private boolean adapterLoaded = false;

    @Override
    public void onResume() {
        super.onResume();
        LoginFlowHelper.getInstance().onInteraction();
        refreshDashboard();
    }

    /**
     * The response is only logged: the categories come from CategoryManager's current list, not
     * from the response body.
     */
    private void onDataLoaded(int page, ApiResponse response) {
        Logger.log("DashboardFragment", "get() - onResponse - " + response.toString());

        List<Category> result = CategoryManager.getInstance().listVisibleCategories();
        initAfterConnection2(result, page);
        // Hides the loading indicator even when initAfterConnection2 returned early.
        hideLoading();
    }

    private void loadAppAlerts() {
        if (!MallcommApplication.isLoggedIn()) return;

        AnalyticsTracker.initialize();
        adapterLoaded = true;
    }

    @Override
    public synchronized void onReload() {
        // Unlike refreshContent, this resets the alerts task, schedules a login refresh and starts
        // again at page 0.
        ScheduledTasks.resetTask(ScheduledTasks.TaskType.AppAlertsTask);
        LoginFlowHelper.getInstance().scheduleRefresh();

        clearAdapter();
        fetchDashboard(0);
    }

    /**
     * Has no effect until an adapter exists; new items always put the adapter back at
     * selectedIndex 0.
     */
    public void setPagerItems(List<Category> items) {
        if (pagerAdapter != null) {
            pagerAdapter.items = items;
            pagerAdapter.badgeSource = BadgeSourceCache.buttonsSource(false);
            pagerAdapter.selectedIndex = 0;
        }
    }

    @Override
    public void invalidateContent() {
        // invalidate views
        if (pagerAdapter != null)
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                // Child adapters for pages not created yet come back null and are skipped.
                BaseAdapter adapter = pagerAdapter.getChildAdapter(viewPager, i);
                if (adapter != null) adapter.notifyDataSetInvalidated();
            }
    }

    @Override
    public void refreshContent() {
        // Read before clearAdapter, since replacing the adapter sends the ViewPager back to its
        // first page.
        int page = getCurrentPage();
        clearAdapter();
        fetchDashboard(page);
        ScheduledTasks.runTaskIfDue(ScheduledTasks.TaskType.AppAlertsTask, getActivity());
    }

    @Override
    public void onRefresh() {
        refreshContent();
    }

    @Override
    public void onLongRefresh() {
        onReload();
    }

    @Override
    public boolean isTopLevelScreen() {
        return true;
    }

    @Override
    public String getScreenKey() {
        return ActionType.HOME.keyName();
    }

    @Override
    public boolean isHomeScreen() {
        return true;
    }

    @Override
    public String getToolbarTitle() {
        return "$LOGO$";
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        if (!adapterLoaded) loadAppAlerts();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.log("DashboardFragment", "onCreate()");
    }

    public void clearAdapter() {
        // Dropping the adapter makes initAfterConnection2 build a new CategoryAdapter, and the
        // zero-page placeholder empties the pager in the meantime.
        pagerAdapter = null;
        if (viewPager != null) {
            viewPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return 0;
                }

                @Override
                public boolean isViewFromObject(View view, Object o) {
                    return false;
                }
            });
        }
    }

    public int getCurrentPage() {
        // 0 before the view exists.
        return viewPager != null ? viewPager.getCurrentItem() : 0;
    }

    public void fetchDashboard(int pageTo) {

        Logger.log("DashboardFragment", "get()");
        showLoading();
        // pageTo is carried through the callback so the rebuilt pager can return to that page.
        CategoryManager.getInstance().fetch(response -> onDataLoaded(pageTo, response));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_dashboard, container, false);

        viewPager = view.findViewById(R.id.viewPager);
        setupSwipeRefresh(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void loadCentreLogo() {
        Activity activity = getActivity();
        if (activity != null) {
            Logger.log("Dashboard", "getCentreLogo");
            AppCompatImageView logoImage = activity.findViewById(R.id.centerLogo);
            if (logoImage != null && MallcommApplication.isLoggedIn()) {
                String url;
                // The logo is hidden when the URL is null or empty; nothing changes when logged
                // out or when the image view is missing.
                if ((url = CentreHelper.getDashboardLogoUrl()) != null && url.length() > 0) {
                    ImageLoader.getInstance().loadPath(url).into(logoImage);
                    logoImage.setVisibility(View.VISIBLE);
                } else {
                    logoImage.setVisibility(View.GONE);
                }
            }
        }
    }

    public void refreshDashboard() {
        // With cached items the pager is rebuilt at the current page without fetching; children
        // are invalidated first so their pages redraw.
        if (items.size() > 0) {
            invalidateContent();
            initAfterConnection2(items, getCurrentPage());
        } else {
            fetchDashboard(0);
        }
    }

    public void initAfterConnection2(@NonNull List<Category> result, int pageTo) {
        // Items are stored even when logged out, so the next resume can reuse them.
        items = result;
        Logger.log("DashboardFragment", "initAfterConnection()");
        try {
            // Returning here skips the hideLoading at the end; onDataLoaded hides it after this
            // call.
            if (!MallcommApplication.isLoggedIn()) return;
            if (viewPager != null) {
                // A cleared adapter is rebuilt from scratch, an existing one is refreshed, and
                // either way it is set on the pager again.
                if (pagerAdapter == null) {
                    pagerAdapter = new CategoryAdapter();
                    setPagerItems(items);
                    viewPager.setAdapter(pagerAdapter);
                } else {
                    setPagerItems(items);
                    pagerAdapter.refresh();
                    viewPager.setAdapter(pagerAdapter);
                }

                try {
                    int pages = 0;
                    if (items.size() > 0) {
                        // Rounded up: 10 items give ceil(10 / 9.0) = 2 pages, 9 give 1, and an
                        // empty list stays at 0.
                        pages = (int) Math.ceil((double) items.size() / 9.0);
                    }
                    // Indicator and page listener are wired only when there is more than one page;
                    // swipe refresh stays enabled only on the first page.
                    if (pages > 1) {
                        Logger.log("DashboardFragment", "set ViewPAger");
                        final CirclePageIndicator indicator = getActivity().findViewById(R.id.indicator);
                        indicator.setViewPager(viewPager);
                        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                indicator.onPageSelected(position);

                                setRefreshEnabled(position == 0);
                            }

                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                                indicator.onPageScrollStateChanged(state);
                            }
                        });
                    }
                    // The page is restored only when it is in range, so 0 or a page beyond the new
                    // count leaves the pager where the adapter placed it.
                    if (pageTo > 0 && pageTo < pages) {
                        viewPager.setCurrentItem(pageTo);
                    }
                } catch (Exception ex) {
                    CentreHelper.logStackTrace(ex, Thread.currentThread().getStackTrace()[2]);
                    // A failure in the paging setup hides loading and stops, skipping the logo and
                    // the alerts task.
                    hideLoading();
                    return;
                }
            }
            try {
                Logger.log("LOGO", "initAfterConnection call getCentreLogo");
                loadCentreLogo();
                ScheduledTasks.runTaskIfDue(ScheduledTasks.TaskType.AppAlertsTask, getActivity());
                // The normal path returns here and leaves hideLoading to the caller.
                return;
            } catch (Exception ex) {
                CentreHelper.logStackTrace(ex, Thread.currentThread().getStackTrace()[2]);
            }
        } catch (Exception ex) {
            CentreHelper.logStackTrace(ex, Thread.currentThread().getStackTrace()[2]);
        }
        // Reached only after an exception in the logo or alerts step or in the outer block.
        hideLoading();
    }
}
