/*
 * Draws a row of tab items from a TabBar and tracks which one is selected. A selection passes
 * through the optional listener in order: shouldHandleTab, then shouldSelectTab, then
 * onTabSelected. Each item redraws its own active state from the shared selected index. setTabBar
 * has to be called before tabs can be selected or redrawn.
 */
package bottombar;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.TabBar.TabBarItemView;

import java.util.ArrayList;
import java.util.List;

import app.invite.TabBar;
import app.invite.TabConfig;
import tabs.TabListener;

/**
 * The bottom tab bar: one TabBarItemView per tab of the server-configured TabBar, in a row.
 */
public class BottomBarView extends FrameLayout implements TabListener {

    public interface OnTabListener {
        boolean shouldSelectTab(int tabId, int position, TabConfig tab);

        void onTabSelected(int tabId, int position, TabConfig tab, boolean isReselect);

        boolean shouldHandleTab(int tabId, int position, TabConfig tab);
    }

    private final LinearLayout row;
    private final List<TabBarItemView> items = new ArrayList<>();
    private TabBar tabBar;
    private OnTabListener listener;
    /**
     * -1 until a tab bar is set.
     */
    private int selectedIndex = -1;

    public BottomBarView(Context context) {
        super(context);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int height = (int) context.getResources().getDimension(R.dimen.bottom_bar_height);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
        // Starts gone: BottomBarController shows it with the content's bottom margin.
        setVisibility(GONE);
    }

    public void setTabBar(TabBar tabBar) {
        this.tabBar = tabBar;
        // Clears earlier views and items so a repeated setTabBar does not stack rows.
        row.removeAllViews();
        items.clear();
        for (int i = 0; i < tabBar.getTabCount(); i++) {
            TabConfig tab = tabBar.getTab(i);
            // Writes the position into the tab; the listener later receives it as tabId through
            // getIndex().
            tab.index = i;
            TabBarItemView item = new TabBarItemView(getContext(), null);
            // Zero width with weight 1 gives every tab an equal share of the row.
            row.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            items.add(item);
            item.bind(this, tab);
        }
        int selected = tabBar.getSelectedIndex();
        // An out-of-range selection falls back to the first tab: -1 or 7 with five tabs becomes 0.
        selectedIndex = selected >= 0 && selected < items.size() ? selected : 0;
        // Not animated, because this is the initial state rather than a user tap.
        updateItems(false);
    }

    public int getTabCount() {
        return items.size();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnTabListener(OnTabListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTabSelected(int index, boolean fromUser) {
        selectTab(index, fromUser);
    }

    /**
     * Selects the tab at the position; the listener hears of it (as a reselect when it was already
     * selected) unless it declines the tab.
     */
    public void selectTab(int position, boolean fromUser) {
        // Ignored before setTabBar or for a position outside the items.
        if (tabBar == null || position < 0 || position >= items.size()) {
            return;
        }
        TabConfig tab = tabBar.getTab(position);
        // Computed before selectedIndex changes, so tapping the current tab reports a reselect.
        boolean isReselect = position == selectedIndex;
        // Either check returning false stops the selection: the selected index, the items and
        // onTabSelected all stay untouched.
        if (listener != null && !listener.shouldHandleTab(tab.getIndex(), position, tab)) {
            return;
        }
        if (listener != null && !listener.shouldSelectTab(tab.getIndex(), position, tab)) {
            return;
        }
        selectedIndex = position;
        // Items animate only for user taps.
        updateItems(fromUser);
        if (listener != null) {
            listener.onTabSelected(tab.getIndex(), position, tab, isReselect);
        }
    }

    private void updateItems(boolean animate) {
        for (TabBarItemView item : items) {
            // Each item receives the selected index and decides on its own whether it is active.
            item.updateActiveState(selectedIndex, animate);
        }
    }

    /** Rebinds every tab, e.g. after badge counts changed. */
    public void redraw() {
        if (tabBar == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            items.get(i).bind(this, tabBar.getTab(i));
        }
    }

    public void release() {
        // Drops the listener and clears badges; the items and the tab bar stay in place.
        listener = null;
        for (TabBarItemView item : items) {
            item.clearBadge();
        }
    }
}
