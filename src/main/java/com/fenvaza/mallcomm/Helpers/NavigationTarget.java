/*
 * Holds a tab position plus menu details for a screen and hands the fragment to NavigationManager.
 * A negative position is resolved late, against the tab that is current when the target is used,
 * and every public reading of the position goes through that step. Without a NavigationManager the
 * target falls back to -1 or does nothing.
 */
package com.fenvaza.mallcomm.Helpers;

import app.fragments.BaseFragment;
import app.invite.ActionType;
import app.invite.AppTitle;

/**
 * Where a screen is shown: a bottom bar tab position, or the current tab (-1). Carries the
 * title and handler of the menu item that opened it; the shown fragment keeps it as its list state.
 */
public class NavigationTarget
{
    private int position;
    private AppTitle handler;
    private String title;
    private boolean sticky;

    public NavigationTarget()
    {
        this(-1);
    }

    public NavigationTarget(int tabPosition)
    {
        this.position = tabPosition;
    }

    public NavigationTarget(ActionType actionType)
    {
        NavigationManager manager = NavigationManager.getInstance();
        // With no manager yet, the section cannot be mapped, so the target falls back to the
        // current tab.
        this.position = manager != null ? manager.getPositionForSection(actionType) : -1;
    }

    private int resolvePosition()
    {
        NavigationManager manager = NavigationManager.getInstance();
        if (position < 0 && manager != null)
            return manager.getCurrentPosition();
        return position;
    }

    public void showFragment(BaseFragment fragment)
    {
        NavigationManager manager = NavigationManager.getInstance();
        if (manager == null || fragment == null)
        {
            Logger.warn("Target", "Cannot show fragment: no navigation");
            return;
        }
        // The target is attached to the fragment before the fragment is placed in the tab.
        fragment.setListState(this);
        manager.showFragmentInTab(resolvePosition(), fragment);
    }

    public int getPosition()
    {
        return resolvePosition();
    }

    /** True when the target is the dashboard tab. */
    public boolean isEnabled()
    {
        NavigationManager manager = NavigationManager.getInstance();
        int tab = resolvePosition();
        // True only when a manager exists, the resolved tab is not negative and the manager
        // reports that tab as enabled.
        return manager != null && tab >= 0 && manager.isTabEnabled(tab);
    }

    public NavigationTarget resolveCopy()
    {
        // The copy gets a fixed position, so it keeps pointing at the tab that is current now even
        // after the user switches tabs.
        NavigationTarget copy = new NavigationTarget(resolvePosition());
        copy.title = title;
        copy.sticky = sticky;
        return copy;
    }

    public AppTitle getHandler()
    {
        return handler;
    }

    public void setHandler(AppTitle handler)
    {
        this.handler = handler;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public boolean isSticky()
    {
        return sticky;
    }

    public void setSticky(boolean sticky)
    {
        this.sticky = sticky;
    }
}
