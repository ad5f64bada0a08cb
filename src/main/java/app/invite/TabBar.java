/*
 * Parses a tab bar from JSON into a modification date, an ordered tab list and a selected index,
 * or builds a default bar holding one default tab. The selected index comes from the tabs
 * themselves: parse takes it from the primary tab. Lookups by action type return the first match,
 * and equals and hashCode cover all three fields.
 */
package app.invite;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class TabBar {

    private long modifiedDate;
    private List<TabConfig> tabs = Collections.emptyList();
    private int selectedIndex;

    @Nullable
    public static TabBar parse(@Nullable JSONObject jsonObject) {
        try {
            // Without a "tabs" key, or after any exception, parse returns null instead of an empty
            // bar; an exception is reported first.
            if (jsonObject != null && jsonObject.has("tabs")) {
                TabBar tabBar = new TabBar();
                tabBar.modifiedDate = JsonHttpHelper.optLongParsed(jsonObject, "modified_date");
                tabBar.tabs = TabConfig.listFromJson(JsonHttpHelper.optJsonArray(jsonObject, "tabs"));
                // If several tabs are primary the last one wins, and if none is, selectedIndex
                // stays 0; the tab's own index field is used, not its list position, so for index
                // values 3, 5 (primary) and 7 the result is 5.
                for (TabConfig tab : tabBar.tabs) {
                    if (tab.primary) {
                        tabBar.selectedIndex = tab.index;
                    }
                }
                return tabBar;
            }
        } catch (Exception e) {
            MallcommApplication.reportError(e);
        }
        return null;
    }

    @NonNull
    public static TabBar createDefault() {
        TabBar config = new TabBar();
        // The immutable empty list from the field initialiser is replaced with a mutable one
        // before the single tab is added.
        config.tabs = new ArrayList<>();
        config.tabs.add(TabConfig.createDefault());
        return config;
    }

    public TabConfig findTab(ActionType tabType) {
        for (TabConfig tab : tabs) {
            // Matches on the tab's style type and returns the first hit in list order, or null.
            if (tab.style.type == tabType) {
                return tab;
            }
        }
        return null;
    }

    public void clear() {
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof TabBar) {
            TabBar tabBar = (TabBar) obj;
            return (ObjectsCompat.equals(modifiedDate, tabBar.modifiedDate) &&
                    ObjectsCompat.equals(tabs, tabBar.tabs) &&
                    ObjectsCompat.equals(selectedIndex, tabBar.selectedIndex));
        }
        return false;
    }

    public int getTabCount() {
        return tabs.size();
    }

    // *******************************************************************
    // * Data access
    // *******************************************************************

    public long getModifiedDate() {
        return modifiedDate;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public TabConfig getTab(int index) {
        // Unlike MenuConfig.getSection, an out-of-range index throws instead of returning null.
        return tabs.get(index);
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash(modifiedDate, tabs, selectedIndex);
    }

    public boolean hasTab(ActionType tabType) {
        return findTab(tabType) != null;
    }
}
