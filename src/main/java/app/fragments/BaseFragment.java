/*
 * Base for the app's screens: it logs lifecycle steps under logName, pushes the screen's title to
 * the MainActivity singleton whenever it becomes visible, and wires an optional swipe-refresh
 * layout and RecyclerView so gestures reach onRefresh or onLongRefresh. Most public methods are
 * aliases of a few core hooks, such as isPullDownEnabled for refresh availability, getScreenTag
 * for keys, getTitle for titles and startRefresh and stopRefresh for indicators, so overriding a
 * core hook changes every alias with it.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.badge.BadgeManager;
import app.invite.AppTitle;
import app.list.ListFragment;
import app.resources.BaseActivity;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.LoginFlowHelper;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.MenuVisibility;
import com.fenvaza.mallcomm.views.LongSwipeRefreshLayout;

/**
 * base fragment that handles basic stuff like pull to refresh etc.
 */

public abstract class BaseFragment extends Fragment {

    /**
     * Navigation target this screen was opened for; null until setListState, and then
     * getListDescriptor also returns null.
     */
    private NavigationTarget listState;
    /**
     * Title from setTitle; subclasses may override getTitle, and syncWithActivity reads it through
     * getTitle.
     */
    private String title;
    /**
     * Prefix for lifecycle log lines; empty until setLogName, and getScreenName returns it.
     */
    private String logName = "";

    /**
     * Holds whatever setupSwipeRefresh last found, which may be null, so every user checks it
     * first.
     */
    public LongSwipeRefreshLayout swipeRefreshLayout = null;

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("MallcommFragment", logName + ".onPause()");
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        if (isVisible) {
            syncWithActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("MallcommFragment", logName + ".onResume()");

        // The soft input mode is set only when the host is a BaseActivity; while detached or under
        // another activity it is skipped.
        BaseActivity activity = getHostActivity();
        if (activity != null) {
            activity.getWindow().setSoftInputMode(getSoftInputMode());
        }
        // A list's category, and so its title, is read after onCreate's sync; a screen shown again takes its title back.
        if (getUserVisibleHint()) syncWithActivity();
    }

    /**
     * Null when the fragment is detached or hosted by an activity that is not a BaseActivity, so
     * callers must check.
     */
    public BaseActivity getHostActivity() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof BaseActivity) {
            return (BaseActivity) fragmentActivity;
        }
        return null;
    }

    /**
     * Default soft input mode applied in onResume; subclasses override it per screen.
     */
    public int getSoftInputMode() {
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.debug("MallcommFragment", logName + ".onSaveInstanceState()");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug("MallcommFragment", logName + ".onStart()");
    }


    @Override
    public void onStop() {
        super.onStop();
        Logger.debug("MallcommFragment", logName + ".onStop()");
    }

    /**
     * Must run after the view is inflated; if the view has no R.id.swipeRefreshLayout the field
     * becomes null and no listener is set. Long refresh is offered only when both short and long
     * refresh are available.
     */
    public void setupSwipeRefresh(final View view) {
        //find views found in all layouts
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        //set refresh listener
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setIsLongRefreshAvailable(isShortRefreshAvailable() && isLongRefreshAvailable());
            swipeRefreshLayout.setOnRefreshListener(new LongSwipeRefreshLayout.RefreshListener() {
                @Override
                public void onRefresh() {
                    // A short pull falls back to a long refresh when only that is available; with
                    // neither, stopRefresh is called to end the indicators.
                    if (isShortRefreshAvailable()) {
                        BaseFragment.this.onRefresh();
                    }
                    else {
                        Logger.warn("MallcommFragment", "Someone is trying to use pull down refresh (SHORT) on not refreshable list!");

                        if (isLongRefreshAvailable()) {
                            BaseFragment.this.onLongRefresh();
                        }
                        else {
                            Logger.error("MallcommFragment", "Someone is trying to use pull down refresh (LONG) on not refreshable list!");
                            stopRefresh();
                        }
                    }
                }

                @Override
                public void onLongRefresh() {
                    // A long pull never falls back to a short refresh.
                    if (isLongRefreshAvailable()) {
                        BaseFragment.this.onLongRefresh();
                    }
                    else {
                        Logger.error("MallcommFragment", "Someone is trying to use pull down refresh on not refreshable list!");
                        stopRefresh();
                    }
                }
            });
        }
    }

    public boolean isLongRefreshAvailable() {
        return canLongRefresh();
    }

    public boolean isShortRefreshAvailable() {
        return canPullRefresh();
    }

    /**
     * Only the Refresh action is handled, and only while short refresh is available; every other
     * action is refused.
     */
    public boolean canHandleAction(MenuVisibility.MenuAction action) {
        switch (action) {
            case Refresh:
                return isShortRefreshAvailable();
            default:
                return false;
        }
    }

    public void setRefreshEnabled(boolean isEnable) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(isEnable);
        }
    }

    /**
     * setupSwipeRefresh runs first because the scroll listener is added only when a swipe layout
     * was found.
     */
    public void setupRecyclerView(final View view, final RecyclerView recyclerView) {
        setupSwipeRefresh(view);

        //set scroll listener that disables swipe during scroll
        if (swipeRefreshLayout != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Swiping is disabled while the list is dragging or settling, so a scroll
                    // cannot start a refresh.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        setRefreshEnabledForScroll(false);
                    }
                    else {
                        setRefreshEnabledForScroll(true);
                    }
                }
            });
        }
    }

    /**
     * Called by the scroll listener: on return to idle it re-enables swiping even if
     * setRefreshEnabled or setAtTop had turned it off.
     */
    public void setRefreshEnabledForScroll(boolean isEnable) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(isEnable);
        }
    }

    public void onUpdate() {
    }

    /**
     * Fetches badges only with a network connection, content shown by the login flow and an
     * attached activity; otherwise nothing happens. When the fetch calls back, onUpdate runs,
     * which is empty here.
     */
    public void requestRefresh() {
        boolean hasInternetConnection = MallcommApplication.isNetworkAvailable();
        if (hasInternetConnection && LoginFlowHelper.getInstance().isContentShown() && getActivity() != null) {
            BadgeManager.fetchAsync(getActivity(), this::onUpdate);
        }
    }

    public boolean shouldShowBackButton() {
        return false;
    }

    public void onRefresh() {
    }

    /**
     * Only Refresh has an effect, and it calls onRefresh without checking canHandleAction first.
     */
    public void handleAction(MenuVisibility.MenuAction action) {
        switch (action) {
            case Refresh:
                this.onRefresh();
                break;

            default:
                break;
        }
    }

    public void onLongRefresh() {
    }

    /**
     * Syncs at creation only if the screen is already marked visible; otherwise setUserVisibleHint
     * or onResume do it later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getUserVisibleHint()) {
            syncWithActivity();
        }
    }

    /**
     * No-op when MainActivity has no instance. When applyActionBarMessage returns false for this
     * screen's descriptor, either the action bar menu is cleared and no title is set, or getTitle
     * is applied if non-null; a null title leaves the current title in place.
     */
    public void syncWithActivity() {
        MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity != null) {
            if (!mainActivity.applyActionBarMessage(getListDescriptor())) {
                String title = null;
                if (shouldClearNavigation()) {
                    mainActivity.clearActionBarMenu();
                }
                else {
                    title = getTitle();
                }
                if (title != null) {
                    mainActivity.setActionBarTitle(title);
                }
            }
        }
    }

    public AppTitle getListDescriptor() {
        return listState == null ? null : listState.getHandler();
    }

    public boolean shouldClearNavigation() {
        return false;
    }

    public String getTitle() {
        return title;
    }

    /**
     * @return true if pull down refresh should be enabled
     */
    public boolean isPullDownEnabled() {
        return true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public NavigationTarget getListState() {
        return listState;
    }

    public void setLogName(String logName) {
        this.logName = logName;
    }

    /**
     * Default tag is the class's simple name; getFragmentTag, getScreenKey, getKeyName, getTabKey
     * and getActionKey all return this, so overriding it changes them all.
     */
    public String getScreenTag() {
        return getClass().getSimpleName();
    }

    /**
     * Uses the fragment's own swipe layout when present and falls back to MainActivity's indicator
     * only without one.
     */
    public void startRefresh() {
        Logger.debug("MallcommFragment", "startRefreshing");

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.startRefreshing();
        }
        else {
            MainActivity mainActivity = MainActivity.getInstance();
            if (mainActivity != null) {
                mainActivity.startRefreshing();
            }
        }
    }

    /**
     * Unlike startRefresh, this stops both indicators, so one started on either side is cleared.
     */
    public void stopRefresh() {
        Logger.debug("MallcommFragment", "stopRefreshing");

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.stopRefreshing();
        }

        MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity != null) {
            mainActivity.stopRefreshing();
        }
    }

    public void setListState(NavigationTarget listState) {
        this.listState = listState;
    }

    public boolean hasCustomToolbar() {
        return false;
    }

    public String getLogName() {
        return logName;
    }

    /**
     * Returns the id of the category this fragment shows, or -1 if there is none.
     */
    public int getCategoryId() {

        // ScreenId is checked before ListFragment; a fragment that is neither gets -1.
        if (this instanceof ScreenId) {
            return ((ScreenId) this).getCategory().id;
        }
        else if (this instanceof ListFragment)
            return ((ListFragment) this).getCategory().id;

        return -1;
    }

    /**
     * Matches by id first, then by tag. Example: for categoryId 7, a fragment whose getCategoryId
     * is -1 still matches if its screen tag is "CATEGORY/7".
     */
    public boolean matchesCategory(int categoryId) {
        if (getCategoryId() == categoryId) {
            return true;
        }
        String categoryTag = ScreenId.buildCategoryTag(categoryId);
        return categoryTag.equals(getScreenTag());
    }

    /**
     * Forwards to onActivityResult, which is empty in this class, so a subclass must override
     * onActivityResult to act on results.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    /**
     * isMenuActionAvailable, isMenuActionEnabled and hasMenuAction all end in canHandleAction.
     */
    public boolean isMenuActionEnabled(MenuVisibility.MenuAction action) {
        return hasMenuAction(action);
    }

    public boolean hasMenuAction(MenuVisibility.MenuAction action) {
        return canHandleAction(action);
    }

    /**
     * Same routing as handleAction, so by default only Refresh has an effect.
     */
    public void onMenuAction(MenuVisibility.MenuAction action) {
        handleAction(action);
    }

    public String getFragmentTag() {
        return getScreenTag();
    }

    public String getScreenName() {
        return getLogName();
    }

    public String getScreenKey() {
        return getScreenTag();
    }

    public String getKeyName() {
        return getScreenTag();
    }

    public String getTabKey() {
        return getScreenTag();
    }

    public String getActionKey() {
        return getScreenTag();
    }

    public String getScreenTitle() {
        return getTitle();
    }

    public String getToolbarTitle() {
        return getTitle();
    }

    public String getTitleText() {
        return getTitle();
    }

    public AppTitle getAppTitle() {
        return getListDescriptor();
    }

    public AppTitle getToolbarState() {
        return getListDescriptor();
    }

    /**
     * Root of the refresh chain: canPullRefresh and canLongRefresh both reach isPullDownEnabled
     * through supportsRefresh and isRefreshable, so by default short and long refresh are on or
     * off together.
     */
    public boolean isRefreshable() {
        return isPullDownEnabled();
    }

    public boolean supportsRefresh() {
        return isRefreshable();
    }

    public boolean canPullRefresh() {
        return supportsRefresh();
    }

    public boolean canLongRefresh() {
        return supportsRefresh();
    }

    public void startRefreshing() {
        startRefresh();
    }

    public void stopRefreshing() {
        stopRefresh();
    }

    /**
     * refresh and reload both call onRefresh directly, without the availability checks the swipe
     * listener makes.
     */
    public void refresh() {
        onRefresh();
    }

    public void reload() {
        onRefresh();
    }

    /**
     * Empty hooks; subclasses override the ones they need.
     */
    public void reloadData() {
    }

    public void onReload() {
    }

    public void clearAndReload() {
    }

    public void refreshContent() {
    }

    public void invalidateContent() {
    }

    public void refreshFields() {
    }

    public void refreshPager() {
    }

    public void scheduleAlerts() {
    }

    public boolean isShowingNavigation() {
        return true;
    }

    /**
     * Follows isShowingNavigation, which is true by default.
     */
    public boolean isShowingMenu() {
        return isShowingNavigation();
    }

    public boolean isMenuActionAvailable(MenuVisibility.MenuAction action) {
        return isMenuActionEnabled(action);
    }

    public NavigationTarget getNavigationTarget() {
        return getListState();
    }

    public BaseActivity getBaseActivity() {
        return getHostActivity();
    }

    /** Loading indicator of the screen (the swipe-refresh spinner, else the activity's). */
    public void showLoading() {
        startRefresh();
    }

    public void hideLoading() {
        stopRefresh();
    }

    /**
     * The progress, load and update aliases below all end in startRefresh or stopRefresh through
     * showLoading and hideLoading.
     */
    public void showProgress() {
        showLoading();
    }

    public void hideProgress() {
        hideLoading();
    }

    public void beginLoad() {
        showLoading();
    }

    public void finishLoading() {
        hideLoading();
    }

    public void beginUpdate() {
        showLoading();
    }

    public void endUpdate() {
        hideLoading();
    }

    public void stopLoading() {
        hideLoading();
    }

    public boolean isShowingHeader() {
        return true;
    }

    public boolean isShowingFooter() {
        return true;
    }

    public boolean isHomeScreen() {
        return false;
    }

    public boolean isTopLevelScreen() {
        return false;
    }

    public boolean showsShareButton() {
        return false;
    }

    public boolean showsFilterButton() {
        return false;
    }

    public boolean showsSearchButton() {
        return false;
    }

    public boolean hasSearchBar() {
        return false;
    }

    public boolean keepsState() {
        return false;
    }

    public boolean allowsSaveState() {
        return true;
    }

    public boolean isOverlay() {
        return false;
    }

    public boolean isFullscreen() {
        return false;
    }

    public boolean hasPendingLoad() {
        return false;
    }

    public int getMenuType() {
        return 0;
    }

    /**
     * @return true if the fragment consumed back (e.g. went back in its own history)
     */
    public boolean onBackPressed() {
        return false;
    }

    public boolean canHandleBack() {
        return false;
    }

    /**
     * Back handling here only requests a badge refresh; it does not navigate.
     */
    public void handleBackPress() {
        requestRefresh();
    }

    public void onPauseContent() {
    }

    /** Called when the user asks to try a failed load again. */
    public void onRetry() {
    }

    /**
     * Treats the key code as a category id. Example: keyCode 4 matches a screen whose category id
     * is 4 or whose tag is "CATEGORY/4".
     */
    public boolean handlesKey(int keyCode) {
        return matchesCategory(keyCode);
    }

    public void stopWebView() {
    }

    public void onKeyPreIme(int keyCode, android.view.KeyEvent keyEvent) {
    }

    /**
     * Allows swiping only at the top; the scroll listener may change this again on the next scroll
     * state change.
     */
    public void setAtTop(boolean atTop) {
        setRefreshEnabled(atTop);
    }

    /**
     * Empty and does not call super, so results reach only subclasses that override it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
