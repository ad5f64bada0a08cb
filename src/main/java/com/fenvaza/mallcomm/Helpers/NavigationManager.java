/*
 * Tracks the app's tabs and switches the content area between them. A single instance is created
 * by initialize and read through getInstance. configureTab must run for every tab, in position
 * order, before any navigation, since tab ids, section types and the weak TabFragment list are all
 * indexed by that position. navigateTo, handleSelection and handleBackPressed ask the bottom bar
 * controller to select a tab. selectTab and forceSelectTab map a tab id to a position, record it
 * in the short history, get or recreate that tab's TabFragment, and post a fragment transaction
 * that shows it. The current position and fragment are shared state that the back, side bar and
 * reset logic read.
 */
package com.fenvaza.mallcomm.Helpers;

import android.os.Bundle;
import android.os.Handler;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.managers.BottomBarViewManager;
import com.fenvaza.mallcomm.api.managers.MoreMenuManager;
import com.fenvaza.mallcomm.views.ActionBarView;

import app.fragments.BaseFragment;
import app.fragments.TabFragment;
import app.invite.ActionType;
import app.invite.TabConfig;
import app.tasks.ScheduledTasks;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class NavigationManager
{
    /**
     * Replaced on each initialize call. It stays null until the first call.
     */
    private static NavigationManager instance;

    /**
     * Most recent position last. recordPosition holds it to at most 11 entries by dropping the
     * oldest.
     */
    private List<Integer> history;
    /**
     * Maps a section type to its tab position. If two tabs share a type, the one configured last
     * wins.
     */
    private HashMap<ActionType, Integer> sectionPositions;
    /**
     * Maps a tab id, the first argument of configureTab, to its tab position.
     */
    private final HashMap<Integer, Integer> tabPositions;
    private ArrayList<TabConfig> tabConfigs;
    
    private BottomBarController tabNavigator;
    private DrawerHelper drawerToggle;
    
    /**
     * Weak references, so a TabFragment the system has released is rebuilt by getTabFragment
     * instead of being kept alive here.
     */
    private ArrayList<WeakReference<TabFragment>> tabFragments;
    /**
     * -1 until a first tab is shown.
     */
    private int currentPosition = -1;
    private TabFragment currentFragment;
    
    private TabFragment createTabFragment(int tabIndex) 
    {
        // Removing and then re-inserting at the same index keeps the list size and every other
        // tab's slot unchanged. tabIndex must already be a valid slot.
        tabFragments.remove(tabIndex);
        final TabFragment tabFragment = new TabFragment();
        tabFragment.setTabIndex(tabIndex);
        tabFragment.setMenuChild(tabConfigs.get(tabIndex));
        tabFragments.add(tabIndex, new WeakReference<>(tabFragment));
        return tabFragment;
    }
    
    /**
     * Returns false when position is already current, so re-selecting the open tab does not
     * re-show it unless history is being cleared.
     */
    private boolean recordPosition(int position) 
    {
        if (currentPosition != position) 
        {
            this.currentPosition = position;
            if (history.size() > 10) 
                history.remove(0);
            
            history.add(position);
            return true;
        } 
        return false;
    }

    private void commitFragment(TabFragment tabFragment, MainActivity mainActivity) 
    {
        // The tag joins the current position and the fragment tag, for example position 2 gives
        // "2:" followed by the tag.
        String newHistoryTag = currentPosition + ":" + tabFragment
            .getFragmentTag();

        Logger.debug("NavigationManager", "TabFragment history tag with " +
            "position: " + newHistoryTag);

        tabFragment.setHistoryTag(newHistoryTag);
        FragmentManager fm = mainActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.contentContainer, tabFragment,
            tabFragment.getFragmentTag());
        ft.addToBackStack(tabFragment.getBackStackName());
        ft.commit();
        
        // Runs the transaction at once, so that the current fragment and the activity's top
        // fragment below match what is actually on screen.
        fm.executePendingTransactions();
        currentFragment = tabFragment;
        mainActivity.setCurrentFragment(tabFragment.getTopFragment());
    }
    
    private synchronized void showTabFragment(final TabFragment tabFragment) 
    {
        final MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity != null)
        {
            // This compares against currentFragment, which is only updated when the posted commit
            // runs. Two quick calls can therefore both pass this check.
            if (currentFragment == tabFragment) 
            {
                Logger.warn("NavigationManager", "TabFragment already open.");
            }
            else if (tabFragment != null) 
            {
                Logger.debug("NavigationManager", "TabFragment changing to: " +
                    tabFragment.getFragmentTag());
                if (currentFragment != null) 
                {
                    Logger.debug("NavigationManager", "TabFragment save sate of: " + currentFragment.getFragmentTag());
                    // The outgoing tab's state is saved before the switch, into a throwaway Bundle
                    // plus its own saveCurrentState.
                    currentFragment.onSaveInstanceState(new Bundle());
                    currentFragment.saveCurrentState();
                }
        
                // The commit is posted to the calling thread's looper, so it runs after the
                // current message finishes rather than inside it.
                Handler handler = new Handler();
                handler.post(() -> commitFragment(tabFragment, mainActivity));
            } 
            else 
                Logger.warn("NavigationManager", "Someone was trying to open " + "null fragment.");
        }
    }
    
    public static synchronized NavigationManager initialize(ActionBarView actionBarView, DrawerLayout drawerLayout,
                                                            BottomBarController tabNavigator) 
    {
        instance = new NavigationManager(actionBarView, drawerLayout, tabNavigator);
        return instance;
    }

    /**
     * Returns the first tab whose section type is a home screen. If none is, it reports an error
     * and falls back to tab 0.
     */
    private int findDashboardPosition() 
    {
        for (int i = 0; i < tabConfigs.size(); i++) 
        {
            if (tabConfigs.get(i).style.type.isHomeScreen()) 
                return i;
        }

        MallcommApplication.reportError(new Error("App has no dashboard"));
        return 0;
    }

    /**
     * Returns null when the slot holds no reference, and throws for an index outside the list. A
     * collected fragment is rebuilt. With forceNew, a live fragment is rebuilt only when it cannot
     * handle back, so a tab with its own history is kept.
     */
    private TabFragment getTabFragment(int index, boolean forceNew) 
    {
        TabFragment tabFragment = null;
        if (tabFragments.get(index) != null) 
        {
            tabFragment = tabFragments.get(index).get();
            if (tabFragment != null) 
            {
                boolean needNoHistory = forceNew && !tabFragment.canHandleBack();
                if (needNoHistory) 
                    return createTabFragment(index);
            }
            else 
                tabFragment = createTabFragment(index);
        }
        
        return tabFragment;
    }

    private NavigationManager(ActionBarView actionBarView, DrawerLayout drawerLayout,
                              BottomBarController tabNavigator)
    {
        this.drawerToggle = new DrawerHelper(actionBarView, drawerLayout);
        this.history = new LinkedList<>();
        this.tabPositions = new HashMap<>();
        this.sectionPositions = new HashMap<>();
        this.tabConfigs = new ArrayList<>();
        this.tabFragments = new ArrayList<>();
        this.tabNavigator = tabNavigator;
    }
    
    private void selectTabById(int tabId, boolean clearHistory) 
    {
        if (drawerToggle.isDrawerOpen())
            drawerToggle.closeDrawer();
        
        // Unknown tab ids are ignored.
        Integer position = tabPositions.get(tabId);
        if (position != null)
            switchToPosition(position, clearHistory);
    }
    
    private void switchToPosition(int tabPosition, boolean clearHistory) 
    {
        if (this.drawerToggle.isDrawerOpen())
            this.drawerToggle.closeDrawer();
        
        // A clearHistory call re-shows the tab even when it is already current. That lets
        // forceSelectTab replace a tab that has no back history.
        if (this.recordPosition(tabPosition) || clearHistory) 
        {
            showTabFragment(getTabFragment(currentPosition, clearHistory));
            // At most one scheduled task starts per navigation: alerts first, and reviews only
            // when alerts were not due.
            if (! ScheduledTasks.runTaskIfDue(ScheduledTasks.TaskType.AppAlertsTask, MainActivity.getInstance()))
                ScheduledTasks.runTaskIfDue(ScheduledTasks.TaskType.Reviews, MainActivity.getInstance());
            
            LoginFlowHelper.getInstance().onNavigation();
        }
    }
    
    public NavigationTarget navigateToDashboard() 
    {
        int dashboardTabIndex = this.findDashboardPosition();
        return navigateTo(dashboardTabIndex);
    }

    public static synchronized NavigationManager getInstance() 
    {
        return instance;
    }

    public boolean isFragmentLocked() 
    {
        return currentFragment != null && currentFragment.hasBackStack();
    }
    
    NavigationTarget navigateTo(int tabPosition) 
    {
        // Asks the controller to select only a valid position that is not current. A target for
        // the given position is still returned either way.
        if (tabPosition >= 0 && tabPosition != this.currentPosition) 
            tabNavigator.selectTab(tabPosition);
        
        return new NavigationTarget(tabPosition);
    }

    int getCurrentPosition() 
    {
        return currentPosition;
    }
    
    public boolean isSideBarAvailable() 
    {
        // The side bar is offered only when the current tab has no back stack, is a home-screen
        // tab, and the app type is one of those listed. It must also not already appear as an item
        // in the bottom bar or the more menu.
        if (isFragmentLocked()) return false;
        if (!isTabEnabled(currentPosition)) return false;
        if (!AppTypeHelper.isAppType35()
            && !AppTypeHelper.isAppType16()
            && !AppTypeHelper.isSideBarAppType()
            && !AppTypeHelper.isAppType45()
            && !AppTypeHelper.isAppType47()
            && !AppTypeHelper.isAppType75()
            && !AppTypeHelper.isAppType53()
            && !AppTypeHelper.isAppType88()) 
            return false;
        
        BottomBarViewManager bottomBar = BottomBarViewManager.getInstance();
        if (bottomBar.containsItem(ActionType.SIDE_BAR))
            return false;
        
        return !MoreMenuManager.getInstance().containsItem(ActionType.SIDE_BAR);
    }
    
    void showFragmentInTab(int tabPosition, BaseFragment page) 
    {
        Logger.debug("Target", "Try to change fragment in Tab: " + tabPosition + " with Fragment: " + page.getFragmentTag());
        TabFragment tabFragment = this.getTabFragment(tabPosition, false);
        if (tabFragment != null)
            tabFragment.changeFragment(page);
        else
            Logger.debug("Target", "Couldn't find TabFragment for positions: " + tabPosition);
    }
    
    /**
     * tabFragments.add appends, so its indices match tabIndex only when tabs are configured from 0
     * upward in order. tabConfigs.add(tabIndex, …) throws if tabIndex is past the end.
     */
    void configureTab(int index, int tabIndex, TabConfig tabConfig) 
    {
        Logger.debug("", "Configure TabFragment[" + tabIndex + "]: " + index);
        tabPositions.put(index, tabIndex);
        sectionPositions.put(tabConfig.style.type, tabIndex);
        TabFragment tabFragment = new TabFragment();
        tabFragment.setTabIndex(tabIndex);
        tabFragment.setMenuChild(tabConfig);
        tabFragments.add(new WeakReference<>(tabFragment));
        tabConfigs.add(tabIndex, tabConfig);
    }
    
    public boolean handleSelection(int itemId, boolean forceHistory,
                                   boolean forceTab) 
    {
        // Each live tab first gets a chance to handle the item itself. The first one that does is
        // brought to the front if its tab is not already selected.
        for (WeakReference<TabFragment> fragmentRef : tabFragments) 
        {
            TabFragment tabFragment = fragmentRef.get();
            if (tabFragment != null 
                && tabFragment.dispatchKeyAction(itemId, forceHistory, forceTab)) 
            {
                if (! tabNavigator.isTabSelected(tabFragment.getTabIndex())) 
                    tabNavigator.selectTab(tabFragment.getTabIndex());
                return true;
            }
        }

        // Otherwise the item is matched against tab category ids. If the matching tab is already
        // current, it is re-selected only when forceHistory or forceTab is set. Returns false when
        // nothing matches.
        for (TabConfig tabConfig : this.tabConfigs) 
        {
            if (tabConfig.style.categoryId == itemId) 
            {
                if (currentFragment != null
                    && currentFragment.getTabIndex() == tabConfig.index) 
                {
                    if (forceHistory || forceTab) 
                    {
                        tabNavigator.selectTab(tabConfig.index);
                    }
                } 
                else 
                {
                    tabNavigator.selectTab(tabConfig.index);
                }

                return true;
            }
        }
        return false;
    }
    
    public void selectTab(int tabId) 
    {
        selectTabById(tabId, false);
    }
    
    public void forceSelectTab(int tabId) 
    {
        selectTabById(tabId, true);
    }
    
    ActionType getSectionForPosition(int tabPosition) 
    {
        // Positions past the end give ActionType.NULL.
        if (this.tabConfigs.size() > tabPosition) 
        {
            TabConfig tabConfig = this.tabConfigs.get(tabPosition);
            if (tabConfig != null)
                return tabConfig.style.type;
        }
        
        return ActionType.NULL;
    }
    
    public int getHistoryPosition(int distanceToCurrent) 
    {
        // A distance of 0 gives the current entry and -1 the previous one. For example, with
        // history [0, 3, 1], -1 gives 3. Any positive distance, or one reaching before the oldest
        // entry, gives -1.
        int historyIndex = this.history.size() - 1 + distanceToCurrent;
        if (historyIndex >= 0 && historyIndex <= this.history.size() - 1)
            return this.history.get(historyIndex);
        else
            return -1;
    }
    
    int getPositionForSection(ActionType actionType) 
    {
        boolean containsKey = sectionPositions.containsKey(actionType);
        if (containsKey) 
        {
            Integer tabPosition = this.sectionPositions.get(actionType);
            if (tabPosition != null)
                return tabPosition;
        }
        // An unknown section gives 0, the same value as the first tab.
        return 0;
    }
    
    public boolean isTabEnabled(int position) 
    {
        TabConfig tabConfig = this.tabConfigs.get(position);
        return tabConfig.style.type.isHomeScreen();
    }
    
    public void handleBackPressed() 
    {
        Logger.debug("NavigationManager", "onBackPressed()");
        // Back is handled in order: close an open drawer, then let the current tab pop its own
        // history, then fall back to the dashboard.
        if (this.drawerToggle.isDrawerOpen()) 
        {
            this.drawerToggle.closeDrawer();
            return;
        } 
        else if ( currentFragment != null && currentFragment.onBackPressed()) 
            return;
        
        Logger.warn("NavigationManager", "No more fragments in the history.");
        int dashboardTabIndex = this.findDashboardPosition();
        // On the dashboard itself, back asks whether to exit. On any other tab, it switches to the
        // dashboard.
        if (dashboardTabIndex == this.currentPosition) 
        {
            MainActivity mainActivity = MainActivity.getInstance();
            if (mainActivity != null)
                AlertCreator.showExitDialog(mainActivity);
        } 
        else 
        {
            tabNavigator.selectTab(dashboardTabIndex);
        }
    }
    
    public void toggleSideBar() 
    {
        // For these two app types the side bar runs as an action on the current tab instead of as
        // the drawer.
        if (AppTypeHelper.isAppType35() || AppTypeHelper.isAppType16()) 
        {
            ActionType.SIDE_BAR.performPlain(getCurrentNavigation(), null, 0, 0);
        }
        else 
        {
            this.drawerToggle.toggle();
        }
    }
    
    public void propagateTitle(String title) 
    {
        for (WeakReference<TabFragment> fragmentRef : this.tabFragments) 
        {
            TabFragment tabFragment = fragmentRef.get();
            if (tabFragment != null)
                tabFragment.popBackStackTo(title);
        }
    }
    
    public void propagateFragment(Fragment fragment) 
    {
        for (WeakReference<TabFragment> fragmentRef : this.tabFragments) 
        {
            TabFragment tabFragment = fragmentRef.get();
            if (tabFragment != null)
                tabFragment.removeFragment(fragment);
        }
    }
    
    boolean resetTab(int position) 
    {
        // A reset applies only to the current tab, and only while it shows no top fragment.
        // Clearing its weak reference makes the next getTabFragment build a new TabFragment, and
        // the simulated back then leaves the tab.
        if (currentPosition == position 
            && currentFragment != null 
            && currentFragment.getTopFragment() == null) 
        {
            tabFragments.get(position).clear();
            handleBackPressed();
            return true;
        }
        
        return false;
    }

    public NavigationTarget getCurrentNavigation() 
    {
        // Before any tab is shown, the target carries position -1.
        return new NavigationTarget(getCurrentPosition());
    }
}
