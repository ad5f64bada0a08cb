/*
 * Represents one menu entry: a position, a NavAction, a label, text and icon colours, and an icon
 * file name. Entries come either from JSON through parse, which reads the action from the item
 * object itself, or from the create factories, which build fixed entries with a localised label, a
 * set action type and a bundled icon name. Availability and badge counts both derive from the
 * action, and isHeader lets MenuConfig.parse decide where a section begins. The copy constructor
 * lets MenuSection take over a header item's display fields.
 */
package app.invite;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import app.badge.BadgeManager;

import org.json.JSONObject;

public class MenuItem3 extends BaseItem {

    private int position = 0;
    /**
     * Defaults form the starting point for the factories: NavAction.DEFAULT, an empty title, black
     * colours and a null icon.
     */
    private NavAction action = NavAction.DEFAULT;
    private AppTitle label = AppTitle.empty();
    private int textColour = Color.BLACK;
    // Icon file name
    private String icon = null;
    private int iconColour = Color.BLACK;

    static MenuItem3 createFavourites() {
        MenuItem3 item = new MenuItem3();
        item.label = new AppTitle(MallcommApplication.getStringResource(R.string.action_favourites));
        item.action = new NavAction(ActionType.FAVOURITES);
        item.icon = "IconStar.png";
        return item;
    }

    static MenuItem3 createLogout() {
        MenuItem3 item = new MenuItem3();
        item.label = new AppTitle(MallcommApplication.getStringResource(R.string.action_logout));
        item.action = new NavAction(ActionType.LOGOUT);
        item.icon = "IconPower.png";
        return item;
    }

    static MenuItem3 createMyProfile() {
        MenuItem3 item = new MenuItem3();
        item.label = new AppTitle(MallcommApplication.getStringResource(R.string.fragment_title_my_profile));
        item.action = new NavAction(ActionType.MY_PROFILE);
        item.icon = "IconPerson.png";
        return item;
    }

    static MenuItem3 createNotifications() {
        MenuItem3 item = new MenuItem3();
        item.label = new AppTitle(MallcommApplication.getStringResource(R.string.notifications));
        item.action = new NavAction(ActionType.NOTIFICATIONS);
        item.icon = "IconNotifications2.png";
        return item;
    }

    static MenuItem3 createSettings() {
        MenuItem3 item = new MenuItem3();
        item.label = new AppTitle(MallcommApplication.getStringResource(R.string.title_activity_settings));
        item.action = new NavAction(ActionType.SETTINGS);
        item.icon = "IconFacilities.png";
        return item;
    }

    @Nullable
    public static MenuItem3 parse(@Nullable JSONObject jsonObject, int position) {
        if (jsonObject != null) {
            MenuItem3 item = new MenuItem3();
            item.readJson(jsonObject);
            item.position = position;
            // The action is read from the item object itself, not from a nested "action" object as
            // in HeaderLink.
            item.action = NavAction.fromJson(jsonObject);
            item.label = new AppTitle(JsonHttpHelper.optStringOrEmpty(jsonObject, "text"));
            item.textColour = JsonHttpHelper.optColorOrDefault(jsonObject, "text_colour", Color.BLACK);
            item.icon = JsonHttpHelper.optStringOrEmpty(jsonObject, "icon");
            item.iconColour = JsonHttpHelper.optColorOrDefault(jsonObject, "icon_colour", Color.BLACK);
            // Every non-null object yields an item; only a null argument gives null.
            return item;
        }
        return null;
    }

    @Override
    public String getLabel() {
        // An icon named "none" is reported as an empty label, the same as an empty icon name; an
        // item built with no icon returns null.
        return "none".equals(icon) ? "" : icon;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof MenuItem3) {
            MenuItem3 item = (MenuItem3) obj;
            return (super.equals(obj) &&
                    ObjectsCompat.equals(position, item.position) &&
                    ObjectsCompat.equals(action, item.action) &&
                    ObjectsCompat.equals(label, item.label) &&
                    ObjectsCompat.equals(textColour, item.textColour) &&
                    ObjectsCompat.equals(icon, item.icon) &&
                    ObjectsCompat.equals(iconColour, item.iconColour));
        }
        return false;
    }

    /**
     * Copies only the fields declared in this class, so base fields set by readJson keep their
     * defaults; action and label are shared references with the source.
     */
    MenuItem3(MenuItem3 copy) {
        position = copy.position;
        action = copy.action;
        label = copy.label;
        textColour = copy.textColour;
        icon = copy.icon;
        iconColour = copy.iconColour;
    }

    @NonNull
    @Override
    public AppTitle getTitle() {
        return label;
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash(super.hashCode(), position, action, label, textColour, icon, iconColour);
    }

    public boolean isAvailable(NavigationTarget target) {
        // Hands this item and the target to its action, which decides whether the item is
        // available.
        return action.executeFor(this, target);
    }

    // *******************************************************************
    // * Data access
    // *******************************************************************

    @NonNull
    public NavAction getAction() {
        return action;
    }

    public int getBadgeCount() {
        return BadgeManager.getInstance().countForNavItem(action);
    }

    public int getIconColour() {
        return iconColour;
    }

    public int getTextColour() {
        return textColour;
    }

    public boolean isHeader() {
        // Header detection depends only on the action type, so any item with a HEADER action
        // starts a new section in MenuConfig.parse.
        return action.type == ActionType.HEADER;
    }

    MenuItem3() {
    }

    void setLabel(AppTitle label) {
        this.label = label;
    }
}
