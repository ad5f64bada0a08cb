/*
 * Builds one header link from a JSON object: the base fields through readJson, then title, icon
 * name, text and icon colours from a nested "colour" object, and a NavAction from a nested
 * "action" object. That action drives both availability and badges: isAvailable passes this link
 * and a NavigationTarget to NavAction.executeFor, and getBadgeCount asks BadgeManager for the
 * count tied to the action. equals and hashCode cover the base fields plus every field set here,
 * so two links parsed from identical JSON compare equal.
 */
package app.invite;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;

import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import app.badge.BadgeManager;

import org.json.JSONObject;

public class HeaderLink extends BaseItem {

    private String title;
    private String icon;
    private int iconColour;
    private int textColour;
    private NavAction action;

    HeaderLink(@NonNull JSONObject jsonObject) {
        readJson(jsonObject);
        title = JsonHttpHelper.optStringOrEmpty(jsonObject, "title");
        icon = JsonHttpHelper.optStringOrEmpty(jsonObject, "icon");
        // The colours object may be absent; black is the default passed for both the text and icon
        // keys.
        JSONObject colours = JsonHttpHelper.optJsonObject(jsonObject, "colour");
        textColour = JsonHttpHelper.optColorOrDefault(colours, "text", Color.BLACK);
        iconColour = JsonHttpHelper.optColorOrDefault(colours, "icon", Color.BLACK);
        action = NavAction.fromJson(JsonHttpHelper.optJsonObject(jsonObject, "action"));
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof HeaderLink) {
            HeaderLink item = (HeaderLink) obj;
            return (super.equals(obj) &&
                    ObjectsCompat.equals(title, item.title) &&
                    ObjectsCompat.equals(icon, item.icon) &&
                    ObjectsCompat.equals(iconColour, item.iconColour) &&
                    ObjectsCompat.equals(textColour, item.textColour) &&
                    ObjectsCompat.equals(action, item.action));
        }
        return false;
    }

    /**
     * Relies on icon being non-null, as set in the constructor; an empty icon name counts as no
     * icon.
     */
    public boolean hasIcon() {
        return icon.length() > 0;
    }

    @Override
    public String getLabel() {
        // Returns the icon name rather than the title; the title is reached through getTitle,
        // wrapped in an AppTitle, or getTitle2 as a plain string.
        return icon;
    }

    @NonNull
    @Override
    public AppTitle getTitle() {
        return new AppTitle(title);
    }

    public boolean isAvailable(NavigationTarget target) {
        return action.executeFor(this, target);
    }

    // *******************************************************************
    // * Data access
    // *******************************************************************

    public int getBadgeCount() {
        // The count is read from the shared BadgeManager instance using this link's action, so it
        // reflects badge state at call time rather than anything stored in the link.
        return BadgeManager.getInstance().countForNavItem(action);
    }

    public int getIconColour() {
        return iconColour;
    }

    public String getTitle2() {
        return title;
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash(super.hashCode(), title, icon, iconColour, textColour, action);
    }

    public int getTextColour() {
        return textColour;
    }
}
