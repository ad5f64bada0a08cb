/*
 * Tab bar entry settings parsed from JSON: action, labels, nav title, and the active and inactive
 * colours for background, icon and indicator line. listFromJson turns an array into tabs with
 * contiguous indices. equals and hashCode use the same fields, and visibility and badge counts are
 * delegated to the tab's action.
 */
package app.invite;

import android.graphics.Color;

import androidx.core.util.ObjectsCompat;

import com.fenvaza.mallcomm.Helpers.ColorAlphaHelper;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;

import app.badge.BadgeManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TabConfig extends BaseItem
{
    static TabConfig createDefault()
    {
        // Fallback tab bound to the HOME action with a fixed icon; its other fields keep their
        // declared defaults.
        TabConfig result = new TabConfig();
        result.style = new NavAction(ActionType.HOME);
        result.icon = "IconBuilding4.png";
        return result;
    }

    public int index;
    /**
     * These field defaults apply only to tabs not built by fromJson. fromJson uses white with
     * alpha 150 for inactive icons and white for line colours, while the field defaults here are
     * gray and 0.
     */
    public NavAction style = NavAction.DEFAULT;
    public String label;
    public AppTitle navItem = AppTitle.empty();
    public boolean primary;

    public int activeBackground = Color.BLACK;
    public int inactiveBackground = Color.BLACK;

    public String icon;
    public int activeIconColour = Color.WHITE;
    public int inactiveIconColour = Color.GRAY;

    public Placement linePosition = Placement.TOP;
    public int activeLineColour;
    public int inactiveLineColour;

    public static TabConfig fromJson(JSONObject json, int index)
    {
        TabConfig result = null;
        if(json != null)
        {
            result = new TabConfig();
            // Shared BaseItem fields are read first; the tab-specific fields below are then set
            // from the same object.
            result.readJson(json);
            result.index = index;
            result.style = NavAction.fromJson(json);

            result.label = JsonHttpHelper.optStringOrEmpty(json, "tab_label");
            result.navItem = new AppTitle(JsonHttpHelper.optStringOrEmpty(json, "nav_label"),
                                          JsonHttpHelper.optStringOrEmpty(json, "nav_image"));

            result.primary = JsonHttpHelper.optBoolean(json, "primary");

            // Background
            {
                result.activeBackground = JsonHttpHelper.optColorOrDefault(json, "active_background_colour", Color.BLACK);
                result.inactiveBackground = JsonHttpHelper.optColorOrDefault(json, "inactive_background_colour", Color.BLACK);
            }

            // Icon
            {
                result.icon = JsonHttpHelper.optStringOrEmpty(json, "icon");
                result.activeIconColour = JsonHttpHelper.optColorOrDefault(json, "active_icon_colour", Color.WHITE);
                result.inactiveIconColour = JsonHttpHelper.optColorOrDefault(json, "inactive_icon_colour", ColorAlphaHelper.withAlpha(Color.WHITE, 150));
            }

            // Line
            {
                // A missing line_position uses TOP's own string, so the result is TOP unless the
                // JSON names another placement.
                result.linePosition = Placement.fromString(JsonHttpHelper.optTrimmedString(json, "line_position", Placement.TOP.value));
                result.activeLineColour = JsonHttpHelper.optColorOrDefault(json, "active_line_colour", Color.WHITE);
                result.inactiveLineColour = JsonHttpHelper.optColorOrDefault(json, "inactive_line_colour", ColorAlphaHelper.withAlpha(Color.WHITE, 150));
            }
        }
        return result;
    }

    public static List<TabConfig> listFromJson(JSONArray jsonArray)
    {
        // A null or empty array returns Collections.emptyList(), which cannot be modified.
        List<TabConfig> result = Collections.emptyList();

        if(jsonArray != null)
        {
            int cnt = jsonArray.length();
            if(cnt > 0)
            {
                result = new ArrayList<>(cnt);
                int index = 0;
                for(int i = 0; i < cnt; i++)
                {
                    TabConfig item = TabConfig.fromJson(JsonHttpHelper.optJsonObjectAt(jsonArray, i), index);
                    // Entries that give no tab do not advance index, so indices stay contiguous.
                    // With entries 0 and 2 parsed and entry 1 skipped, the tabs get indices 0 and
                    // 1.
                    if(item != null)
                    {
                        index++;
                        result.add(item);
                    }
                }
            }
        }

        return result;
    }

    public TabConfig()
    {

    }

    @Override
    public AppTitle getTitle()
    {
        return navItem;
    }

    @Override
    public boolean equals(Object obj)
    {
        if(obj instanceof TabConfig)
        {
            TabConfig tc = (TabConfig) obj;
            // The base fields are compared first, then each tab field; primitives are boxed for
            // ObjectsCompat.equals.
            if(!super.equals(obj))
                return false;
            if(!ObjectsCompat.equals(index, tc.index))
                return false;
            if(!ObjectsCompat.equals(style, tc.style))
                return false;
            if(!ObjectsCompat.equals(label, tc.label))
                return false;
            if(!ObjectsCompat.equals(navItem, tc.navItem))
                return false;
            if(!ObjectsCompat.equals(primary, tc.primary))
                return false;
            if(!ObjectsCompat.equals(activeBackground, tc.activeBackground))
                return false;
            if(!ObjectsCompat.equals(inactiveBackground, tc.inactiveBackground))
                return false;
            if(!ObjectsCompat.equals(icon, tc.icon))
                return false;
            if(!ObjectsCompat.equals(activeIconColour, tc.activeIconColour))
                return false;
            if(!ObjectsCompat.equals(inactiveIconColour, tc.inactiveIconColour))
                return false;
            if(!ObjectsCompat.equals(linePosition, tc.linePosition))
                return false;
            if(!ObjectsCompat.equals(activeLineColour, tc.activeLineColour))
                return false;
            if(!ObjectsCompat.equals(inactiveLineColour, tc.inactiveLineColour))
                return false;

            return true;
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same fields equals compares, so tabs that are equal always get the same hash.
        return ObjectsCompat.hash(super.hashCode(),
                index, style, label,
                navItem, primary,
                activeBackground, inactiveBackground,
                icon, activeIconColour, inactiveIconColour,
                linePosition, activeLineColour, inactiveLineColour);
    }

    public boolean isVisibleTo(NavigationTarget target)
    {
        // Visibility is decided by the tab's action for the given navigation target.
        return style.executeFor(this, target);
    }

    /**
     * Returns the badge count for the tab's action.
     */
    public int getBadgeCount()
    {
        // The count is keyed by the tab's action, not by its index.
        return BadgeManager.getInstance().countForNavItem(style);
    }

    public int getIndex()
    {
        return index;
    }

    @Override
    public String getLabel()
    {
        // Returns the icon name as the label, with "none" giving an empty string; the text label
        // comes from getTabLabel.
        if("none".equals(icon))
        {
            return "";
        }
        return icon;
    }

    public String getTabLabel()
    {
        return label;
    }
}
