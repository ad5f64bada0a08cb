/*
 * Shows the children of one category as a paged button grid with nine buttons per page. The
 * category is not stored in the arguments, only its id; getCategory resolves it lazily from the
 * category manager and caches it in a field. If it cannot be found, loadContent shows a loader and
 * fetches categories, then onCategoryLoaded clears the field so the lookup runs again against the
 * fetched data. Analytics registration and the category dialog are each guarded by a flag so they
 * run at most once per instance. reload drops the cached category and adapter, so the next load
 * builds the pager from scratch.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.DialogHelper;
import com.fenvaza.mallcomm.Helpers.ImageLoader;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.managers.CategoryManager;
import com.viewpagerindicator.CirclePageIndicator;

import app.badge.BadgeSourceCache;
import app.invite.ActionType;
import app.model.Category;
import app.resources.AnalyticsTracker;
import app.resources.CategoryAdapter;

import apiresponse.ApiResponse;

import java.util.List;

public class SubDashboardFragment extends BaseFragment
{

    private Category category;
    /*
    Using the boolean flag 'analyticsPending' and 'categoryRegistered' to register the category and the showing of the Dialog.
    It should only happen once.
    */
    private boolean analyticsPending = true;
    private boolean categoryRegistered = false;
    /**
     * Set only inside getCategory, from the "category_id" argument; it stays 0 until a lookup has
     * run.
     */
    private int categoryId;

    /**
     * When null, the next populatePager builds a new adapter and starts on page 0; when kept, the
     * current page is restored.
     */
    private CategoryAdapter pagerAdapter;

    /**
     * Only the id is put in the arguments, so a recreated fragment looks the category up again.
     */
    public static SubDashboardFragment newInstance(Category category)
    {
        SubDashboardFragment fragment= new SubDashboardFragment();
        Bundle args = new Bundle();
        args.putInt("category_id", category.id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the field set by getCategory; if the category cannot be resolved yet, the flag stays
     * false and onCategoryLoaded tries again later.
     */
    private void registerCategory()
    {
        if(getCategory() != null)
        {
            AnalyticsTracker.trackCategory(getContext(), category);
            categoryRegistered = true;
        }
    }

    /**
     * Feeds the children, badge source and parent id into the adapter before it is attached. The
     * info text is hidden first and shown again only for a null or empty list, with a message
     * chosen by network availability.
     */
    private void updateInfoText(List<Category> children)
    {
        View rootView = getView();
        if(rootView!=null)
        {
            TextView infoTextView = rootView.findViewById(R.id.info_text_view);
            if(infoTextView!=null)
            {
                if(pagerAdapter!=null)
                {
                    infoTextView.setVisibility(View.INVISIBLE);
                    pagerAdapter.items = children;
                    pagerAdapter.badgeSource = BadgeSourceCache.buttonsSource(showHiddenItems());
                    pagerAdapter.parentId = categoryId;
                }
                if(children==null || children.size() == 0 )
                {
                    infoTextView.setVisibility(View.VISIBLE);
                    CentreHelper centreHelper = new CentreHelper(getContext());
                    if (!centreHelper.isNetworkAvailable())
                    {
                        infoTextView.setText(R.string.no_internet_connection);
                    }
                    else
                    {
                        infoTextView.setText(R.string.no_items_found);
                    }
                }
            }
            else
            {
                Logger.error("SubDashboardFragment", "Info_text_view is null!!!!");
            }

        }
    }

    /**
     * Returns the negation of the list state's enabled flag, and false when there is no list
     * state. The result selects both the visible children and the badge source.
     */
    private boolean showHiddenItems()
    {
        NavigationTarget tag = getListState();

        if(tag != null)
        {
            String keySHOW_HIDDEN = "SHOW_HIDDEN";
            Logger.debug(keySHOW_HIDDEN, "empty target: " + false);
            Logger.debug(keySHOW_HIDDEN, "isDashboard: " + tag.isEnabled());
            return !tag.isEnabled();
        }

        Logger.debug("SHOW_HIDDEN", "empty target: " + true);
        return false;
    }

    /**
     * Clearing the category forces getCategory to look it up again, and clearing the adapter makes
     * populatePager start fresh on page 0.
     */
    private void clearButtons()
    {
        Logger.debug("SubdashboardFragment", "clearButtons");
        category = null;
        pagerAdapter = null;

        if (getView() != null)
        {
            ViewPager categoryPager = getView().findViewById(R.id.viewPager);
            if (categoryPager != null)
            {
                categoryPager.setAdapter(null);
            }
        }
    }

    private void loadCentreLogo()
    {
        Activity activity = getActivity();
        if(activity != null)
        {
            Logger.debug("Dashboard", "getCentreLogo");
            AppCompatImageView centerLogo = activity.findViewById(R.id.centerLogo);
            if (centerLogo != null && MallcommApplication.isLoggedIn())
            {
                String imageUrl = CentreHelper.getDashboardLogoUrl();
                if (imageUrl != null && imageUrl.length() > 0)
                {
                    ImageLoader.getInstance().loadPath(imageUrl).into(centerLogo);
                    centerLogo.setVisibility(View.VISIBLE);
                }
                else
                {
                    centerLogo.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The pager is found through the activity, not the fragment view, and nothing is done if the
     * fragment is detached.
     */
    private void populatePager(List<Category> children)
    {
        Activity activity = getActivity();
        if(activity == null)
        {
            return;
        }

        ViewPager categoryPager = activity.findViewById(R.id.viewPager);

        boolean wasEmpty;

        int initPosition;

        if (pagerAdapter == null)
        {
            wasEmpty = true;
            initPosition = 0;
            pagerAdapter = new CategoryAdapter();
        }
        else
        {
            wasEmpty = false;
            // Read before the adapter is set again, so the user's page can be restored afterwards.
            initPosition = categoryPager.getCurrentItem();
        }

        updateInfoText(children);

        categoryPager.setAdapter(pagerAdapter);

        if (wasEmpty)
        {
            pagerAdapter.notifyDataSetChanged();
        }

        // nine buttons per page
        int pages = 1;
        if (children != null)
        {
            // For example, 10 children give ceil(10 / 9.0) = 2 pages, and 9 give 1. A null list
            // counts as a single page.
            pages = (int) Math.ceil((double) children.size() / 9.0);
        }
        // With one page there is no indicator wiring and no page listener is installed.
        if (pages > 1)
        {
            // A saved position beyond the new page count is not restored, so the pager stays where
            // setAdapter left it.
            if (initPosition < pages)
            {
                categoryPager.setCurrentItem(initPosition);
            }

            final CirclePageIndicator indicator = activity.findViewById(R.id.indicator);
            indicator.setViewPager(categoryPager);

            categoryPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
            {
                @Override
                public void onPageScrollStateChanged(int state)
                {
                    indicator.onPageScrollStateChanged(state);
                    // Pull-to-refresh is allowed only while the pager is idle, so a horizontal
                    // swipe does not trigger a refresh.
                    setRefreshEnabled(state == ViewPager.SCROLL_STATE_IDLE);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
                {
                    indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int state)
                {
                    indicator.onPageSelected(state);
                }
            });
        }

        if (MallcommApplication.getBooleanResource(R.bool.subdashboard_centre_logo_active))
        {
            loadCentreLogo();
        }

        finishLoading();
    }

    private void onCategoryLoaded(ApiResponse<Category> apiResponse)
    {
        // The fetch may have loaded data that an earlier lookup missed, so the cached category is
        // cleared and resolved again.
        category = null;

        if (getCategory() != null)
        {
            if (!categoryRegistered && getContext() != null)
            {
                registerCategory();
            }
            hideLoading();
            populatePager(category.getVisibleChildren(showHiddenItems()));
        }
        else
        {
            // A category that is still missing gives an empty pager with the no-items or
            // no-connection text.
            populatePager(null);
        }

        finishLoading();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        loadContent();
    }

    @Override
    public void reload()
    {
        clearButtons();
        loadContent();
    }

    @Override
    public String getTitle()
    {
        // Reads the field directly, so the title is null until some call has resolved the
        // category.
        return (this.category != null) ? this.category.name : null;
    }

    @Override
    public String getScreenName()
    {
        if (getCategory() != null)
        {
            // An unresolved category yields the same path with "?" in place of the id.
            return ActionType.PICKED.keyName() + "/category/" + category.id;
        }
        else
        {
            return ActionType.PICKED.keyName() + "/category/?";
        }
    }

    @Override
    public int getCategoryId()
    {
        return categoryId;
    }

    @Override
    public boolean isRefreshable()
    {
        return true;
    }

    @Override
    public boolean keepsState()
    {
        return true;
    }

    @Override
    public void onRetry()
    {
        loadContent();
    }

    @Override
    public void refreshPager()
    {
        if (pagerAdapter != null)
        {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The category is looked up from the arguments here, so the dialog shows when it is
        // already available.
        if (analyticsPending && getCategory() != null)
        {
            DialogHelper.showDialog(getActivity(), category);
            analyticsPending = false;
        }

    }

    @Override
    public void onAttach(Context contet)
    {
        super.onAttach(contet);

        // Runs before onCreate, so registration is tried as early as the context exists;
        // onCategoryLoaded retries if the category was not yet known.
        if (!categoryRegistered)
        {
            registerCategory();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The view is rebuilt here, so the old adapter is dropped and populatePager builds a new
        // one at page 0.
        pagerAdapter = null;
    }

    /**
     * Caches the looked-up category in the field. A failed lookup is repeated on each call,
     * because the field stays null.
     */
    public Category getCategory()
    {
        if (category == null)
        {
            Bundle args = getArguments();

            if (args != null && args.containsKey("category_id"))
            {
                categoryId = args.getInt("category_id");
                category = CategoryManager.getInstance().findById(categoryId);
            }
        }
        return (category);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(
                R.layout.content_dashboard,
                container,
                false);

        setupSwipeRefresh(rootView);

        return rootView;
    }

    /**
     * Not this method is asynchronous if the category is null it may take a while.
     * However, if getCategory() is not null it acts as a synchronous call.
     */
    public void loadContent()
    {
        try
        {
            Logger.debug("SubdashboardFragment", "init()");

            // A missing category triggers a fetch; an exception anywhere in loading is printed and
            // not passed on, so the screen may stay in its loading state.
            if (getCategory() == null)
            {
                showLoading();
                CategoryManager.getInstance().fetch(this::onCategoryLoaded);
            }
            else
            {
                hideLoading();
                populatePager(category.getVisibleChildren(showHiddenItems()));
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
