/*
 * Builds and manages the bottom tab bar inside an activity's layout container. setup replaces any
 * earlier bar and attaches a new one bound to the tab configuration. It then creates the
 * navigation manager, wires tab taps to it and selects the bar's current tab. tabCount holds how
 * many tabs both the view and the config provide. Showing fades the bar in and gives the content
 * container a bottom margin of the bar height, while hiding removes both. Methods that read
 * bottomBar without a null check need setup to have run first.
 */
package com.fenvaza.mallcomm.Helpers;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.views.ActionBarView;

import bottombar.BottomBarView;
import app.invite.ActionType;
import app.invite.TabBar;
import app.invite.TabConfig;

public class BottomBarController {
    private ViewGroup container;
    private View bottomSpacer;
    private TabBar tabs;
    private BottomBarView bottomBar;
    private int tabCount;

    private void updateVisibility() {
        int visibility = bottomBar.getVisibility();
        if(visibility != View.GONE && hasSingleTab()){
            hideBar();
        }
        else if (visibility == View.GONE) {
            showBar();
        }
    }

    private void fadeIn(View view) {
        view.setVisibility(View.VISIBLE);
        // Alpha is reset to 0 before animating so the fade always starts transparent, even for a
        // view that was already visible.
        view.setAlpha(0.0f);
            view
                    .animate()
                    .setDuration(500)
                    .alpha(1.0f)
                    .start();
    }

    private void hideBar() {
        View spacer = this.bottomSpacer;

        if (spacer != null) {
            spacer.setVisibility(View.GONE);
        }

        FrameLayout bottomBar = this.bottomBar;

        if (bottomBar != null) {
            bottomBar.setVisibility(View.GONE);
        }

        ViewGroup container = this.container;

        if (container != null) {
            FrameLayout contentContainer = container.findViewById(R.id.contentContainer);
            FrameLayout.LayoutParams lp =
                    (FrameLayout.LayoutParams) contentContainer.getLayoutParams();

            // The cast needs the content container to sit in a FrameLayout; a zero margin lets
            // content extend into the space the bar used.
            lp.bottomMargin = 0;
            contentContainer.setLayoutParams(lp);
        }

    }

    private void showBar() {
        View spacer = this.bottomSpacer;
        if (spacer != null) {
            fadeIn(spacer);
        }

        BottomBarView bottomBar = this.bottomBar;
        if (bottomBar != null) {
            fadeIn(bottomBar);
        }

        ViewGroup container = this.container;
        if (container != null) {
            FrameLayout contentContainer = container.findViewById(R.id.contentContainer);
            FrameLayout.LayoutParams lp =
                    (FrameLayout.LayoutParams) contentContainer.getLayoutParams();

            // The margin equals the bar height dimension, so content ends above the bar instead of
            // under it.
            lp.bottomMargin = (int) this.container.getResources().getDimension(R.dimen.bottom_bar_height);
            contentContainer.setLayoutParams(lp);
        }
    }

    public TabBar getTabs() {
        return this.tabs;
    }

    public boolean hasSingleTab() {
        // Zero tabs also counts as single.
        return this.tabCount <= 1;
    }

    public boolean hasNoMoreMenu() {

        return !hasMoreMenu();
    }

    public boolean isTabSelected(int index) {
        BottomBarView bb = this.bottomBar;
        // False before setup, when there is no bar.
        return bb != null && bb.getSelectedIndex() == index;
    }

    public void release() {
        BottomBarView bottomBar = this.bottomBar;
        if (bottomBar != null) {
            bottomBar.release();
        }
    }

    public NavigationManager setup(Activity activity, ActionBarView actionBar, DrawerLayout drawerLayout, FrameLayout layoutContainer, TabBar tabs) {
        this.tabs = tabs;

        FrameLayout container;

        // Replace any bar left over from an earlier setup.
        View oldBar = layoutContainer.findViewWithTag("BottomBar");
        if( oldBar != null) layoutContainer.removeView(oldBar);

        this.bottomBar = new BottomBarView(layoutContainer.getContext());
        this.bottomBar.setTag("BottomBar");
        container = layoutContainer;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pins the bar to the container's bottom edge, on top of the content.
        params.gravity = Gravity.BOTTOM;
        container.addView(this.bottomBar, params);

        this.bottomBar.setTabBar(tabs);

        // The navigator must exist before the loop below, which registers each tab with it.
        final NavigationManager navigator = NavigationManager.initialize(actionBar, drawerLayout, this);

        // Only tabs present in both the view and the config are used; e.g. a view with 5 slots and
        // a config of 3 tabs gives 3.
        int min = Math.min(this.bottomBar.getTabCount(), tabs.getTabCount());
        this.tabCount = min;
        for (int index = 0; index < min; index++) {
            TabConfig tab = tabs.getTab(index);
            tab.index = index;
            navigator.configureTab(tab.getIndex(), index, tab);
        }
        this.bottomBar.setOnTabListener(new BottomBarView.OnTabListener() {
            @Override
            public boolean shouldSelectTab(int tabId, int position, TabConfig tab) {
                return true;
            }

            @Override
                public void onTabSelected(int tabId, int position, TabConfig tab, boolean isReselect) {
                if (isReselect) {
                    // Reselecting the current tab goes through forceSelectTab instead of the
                    // ordinary select.
                    navigator.forceSelectTab(tabId);
                }
                else {
                    navigator.selectTab(tabId);
                }
            }

            @Override
            public boolean shouldHandleTab(int tabId, int position, TabConfig tab) {
                return true;
            }
        });

        // Syncs navigation with the tab the new bar shows as selected.
        navigator.selectTab(this.bottomBar.getSelectedIndex());
        // Assigned only after wiring; updateVisibility below then adjusts the content margin
        // through it.
        this.container = container;

        updateVisibility();

        return navigator;
    }

    public boolean showIfMultipleTabs() {
        // True only when this call changed the bar from hidden to shown.
        boolean showBar = bottomBar.getVisibility() == View.GONE && !hasSingleTab();
        if (showBar) {
            showBar();
        }
        return showBar;
    }
    public boolean hideIfVisible() {

        boolean hideBar = bottomBar.getVisibility() != View.GONE ;
        if (hideBar) {
            hideBar();
        }
        return hideBar;
    }

    public boolean hasMoreMenu() {
        try {
            // A single-tab bar never reports a more menu, even if that one tab is a more menu.
            if (hasSingleTab()) {
                return false;
            }
            if (this.tabs == null) {
                return false;
            }
            // Scans only the tabs in use, not the whole configuration.
            for (int index = 0; index < this.tabCount; index++) {
                if (tabs.getTab(index).style.type == ActionType.MORE_MENU) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            // Any failure while reading a tab's style is reported and treated as no more menu.
            MallcommApplication.reportError(e);
            return false;
        }
    }

    public void redraw() {
        BottomBarView bb = this.bottomBar;
        if (bb != null) {
            bb.redraw();
        } else {
            Logger.log("HMM", "null");
        }
    }

    public void selectTab(int tabId) {
        BottomBarView bb = this.bottomBar;
        if (bb != null) {
            bb.selectTab(tabId, false);
        }

    }
}
