/*
 * Maps route strings from app configuration onto a fixed set of screen types and answers per-type
 * questions asked elsewhere: whether a type is a plugin, needs a reload or location, and which
 * title and icon it shows. fromRoute is the entry point from route text. The four app-section
 * constants carry negative codes, which buildItem matches back to a type and buildListItem turns
 * into a Category filled from string and colour resources. Icons for these sections are looked up
 * first in the bottom bar, then in the more menu, before falling back to a built-in file name.
 */
package com.fenvaza.mallcomm.Helpers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.managers.BottomBarViewManager;
import com.fenvaza.mallcomm.api.managers.MoreMenuManager;

import app.invite.ActionType;
import app.invite.AppTitle;
import app.invite.BaseItem;
import app.model.Category;

/**
 * Constants declared without an argument get code 0. The binary literals give app_favourites -2,
 * app_notifications -3, app_search -4, app_ordering -5 and segue_plugin_delete_my_profile -101, so
 * only these five codes are nonzero.
 */
public enum PluginType {
    app_favourites(-0b0010),
    app_notifications(-0b0011),
    app_search(-0b0100),
    app_ordering(-0b0101),
    segue_sub,
    segue1,
    segue2,
    segue_offers,
    segue_web_list,
    segue_calendar_list,
    segue_rss,
    segue_carousel,
    segue_home_list,
    segue_standard_categorised,
    segue_events_categorised,
    segue_offers_categorised,
    segue_news_categorised,
    segue_jobs_categorised,
    segue_my_events,
    segue_store_list,
    segue_web,
    segue_internal_auth_web,
    segue_web_item,
    segue_web_browser,
    segue_ticketing,
    segue_contact_form,
    segue_plugin,
    segue_plugin_no_nav,
    segue_plugin_panic_button,
    segue_plugin_mallcomm_feeds,
    segue_plugin_event_list,
    segue_plugin_delete_my_profile(-0b1100101),
    segue_qr_reader,
    seque_map_visioglobe,
    segue_door_access,
    segue_centre_loyalty,
    segue_plugin_awards;

    final int code;

    PluginType(int code) {
        this.code = code;
    }

    /**
     * Used by every constant declared without a code, giving 0.
     */
    PluginType() {
        this.code = 0;
    }

    public int getCode() {
        return code;
    }

    /**
     * Null and any unrecognised text give segue_web. Routes starting with "segue_plugin" are
     * handled first: a "segue_plugin_no_nav" prefix wins whatever follows it, four exact names
     * pick their own constant, and everything else, including "segue_plugin_delete_my_profile",
     * becomes segue_plugin. Example: "segue_plugin_no_nav_x" gives segue_plugin_no_nav, and
     * "segue_plugin_x" gives segue_plugin.
     */
    public static PluginType fromRoute(String route) {
        PluginType pluginType;
        if (route == null) {
            pluginType = segue_web;
        } else if (route.startsWith("segue_plugin")) {
            if (route.startsWith("segue_plugin_no_nav"))
                pluginType = segue_plugin_no_nav;
            else
                switch (route) {
                    case "segue_plugin_panic_button":
                        pluginType = segue_plugin_panic_button;
                        break;
                    case "segue_plugin_mallcomm_feeds":
                        pluginType = segue_plugin_mallcomm_feeds;
                        break;
                    case "segue_plugin_event_list":
                        pluginType = segue_plugin_event_list;
                        break;
                    case "segue_plugin_awards":
                        pluginType = segue_plugin_awards;
                        break;
                    default:
                        pluginType = segue_plugin;
                        break;
                }
        } else
            switch (route) {
                case "app_favourites":
                    pluginType = app_favourites;
                    break;
                case "app_notifications":
                    pluginType = app_notifications;
                    break;
                case "app_search":
                    pluginType = app_search;
                    break;
                case "segue_sub":
                    pluginType = segue_sub;
                    break;
                case "segue1":
                    pluginType = segue1;
                    break;
                case "segue2":
                    pluginType = segue2;
                    break;
                case "segue_offers":
                    pluginType = segue_offers;
                    break;
                case "segue_calendar_list":
                    pluginType = segue_calendar_list;
                    break;
                case "segue_rss":
                    pluginType = segue_rss;
                    break;
                case "segue_home_list":
                    pluginType = segue_home_list;
                    break;
                case "segue_standard_categorised":
                    pluginType = segue_standard_categorised;
                    break;
                case "segue_events_categorised":
                    pluginType = segue_events_categorised;
                    break;
                case "segue_offers_categorised":
                    pluginType = segue_offers_categorised;
                    break;
                case "segue_news_categorised":
                    pluginType = segue_news_categorised;
                    break;
                case "segue_jobs_categorised":
                    pluginType = segue_jobs_categorised;
                    break;
                case "segue_my_events":
                    pluginType = segue_my_events;
                    break;
                case "segue_store_list":
                    pluginType = segue_store_list;
                    break;
                case "segue_web_item":
                    pluginType = segue_web_item;
                    break;
                case "segue_internal_auth_web":
                    pluginType = segue_internal_auth_web;
                    break;
                case "segue_web_browser":
                case "segue_browser":
                    pluginType = segue_web_browser;
                    break;
                case "segue_ticketing":
                    pluginType = segue_ticketing;
                    break;
                case "segue_contact_form":
                    pluginType = segue_contact_form;
                    break;
                case "segue_qr_reader":
                    pluginType = segue_qr_reader;
                    break;
                case "seque_map_visioglobe":
                    pluginType = seque_map_visioglobe;
                    break;
                case "segue_web_list":
                case "segue_weblist":
                    pluginType = segue_web_list;
                    break;
                case "segue_centre_loyalty":
                    pluginType = segue_centre_loyalty;
                    break;
                case "segue_door_access":
                    pluginType = segue_door_access;
                    break;
                default:
                    pluginType = segue_web;
                    break;
            }
        return pluginType;
    }

    /**
     * True for six constants; segue_plugin_awards, though fromRoute reaches it through the plugin
     * prefix, is not among them.
     */
    public boolean isPlugin() {
        switch (this) {
            case segue_plugin:
            case segue_plugin_no_nav:
            case segue_plugin_panic_button:
            case segue_plugin_mallcomm_feeds:
            case segue_plugin_event_list:
            case segue_plugin_delete_my_profile:
                return true;
            default:
                return false;
        }
    }

    /**
     * Home list screens run the app alerts and the login-flow refresh while they are shown.
     */
    public boolean hasAppAlerts() {
        return isHomeList();
    }

    /**
     * Gives the same answer as hasAppAlerts, so it is true only for segue_home_list.
     */
    public boolean hasPolicy() {
        return hasAppAlerts();
    }

    /**
     * Plugin pages are loaded again each time their tab is picked.
     */
    public boolean requiresReload() {
        return isPlugin();
    }

    /**
     * Web pages and plugins can take shared files.
     */
    public boolean isEnabled() {
        return isPlugin() || this == segue_web;
    }

    /**
     * Only the map and door access types ask for location.
     */
    public boolean requiresLocation() {
        return this == seque_map_visioglobe || this == segue_door_access;
    }

    public boolean isPluginNoNav() {
        switch (this) {
            case segue_plugin_no_nav:
                return true;
            default:
                return false;
        }
    }

    /**
     * These are the four constants with codes -2 to -5, the only ones buildItem and buildListItem
     * fill in.
     */
    public boolean isAppSection() {
        switch (this) {
            case app_favourites:
            case app_notifications:
            case app_search:
            case app_ordering:
                return true;
            default:
                return false;
        }
    }

    /**
     * Counts app_favourites and segue_store_list alongside the five categorised types.
     */
    public boolean isCategorised() {
        switch (this) {
            case app_favourites:
            case segue_standard_categorised:
            case segue_events_categorised:
            case segue_offers_categorised:
            case segue_news_categorised:
            case segue_jobs_categorised:
            case segue_store_list:
                return true;
            default:
                return false;
        }
    }

    public boolean isHomeList() {
        switch (this) {
            case segue_home_list:
                return true;
            default:
                return false;
        }
    }

    /**
     * The name check in the default branch adds no constant today, since segue_ticketing is the
     * only name containing "ticketing"; it would also match any later constant whose name contains
     * it.
     */
    public boolean isTicketing() {
        switch (this) {
            case segue_ticketing:
                return true;
            default:
                return name().contains("ticketing");
        }
    }

    public boolean isMallcommFeeds() {
        switch (this) {
            case segue_plugin_mallcomm_feeds:
                return true;
            default:
                return false;
        }
    }

    /**
     * Each title comes from a string resource. Events and my-events share one title,
     * standard-categorised and home list share the items title, and every other type gets the
     * generic content title.
     */
    public String getTitle() {
        switch (this) {
            case app_favourites:
                return MallcommApplication.getStringResource(R.string.content_type_title_favourites);
            case segue_events_categorised:
            case segue_my_events:
                return MallcommApplication.getStringResource(R.string.content_type_title_events);
            case segue_offers_categorised:
                return MallcommApplication.getStringResource(R.string.content_type_title_offers);
            case segue_news_categorised:
                return MallcommApplication.getStringResource(R.string.content_type_title_news);
            case segue_jobs_categorised:
                return MallcommApplication.getStringResource(R.string.content_type_title_jobs);
            case segue_store_list:
                return MallcommApplication.getStringResource(R.string.content_type_title_stores);
            case segue_standard_categorised:
            case segue_home_list:
                return MallcommApplication.getStringResource(R.string.content_type_title_items);
            default:
                return MallcommApplication.getStringResource(R.string.content_type_title_content);
        }
    }

    /**
     * For favourites, notifications and search, the configured item is taken from the bottom bar,
     * else from the more menu, and its label is returned; if neither has one, the built-in file
     * name is returned. app_ordering falls through to the default branch, so it always gets its
     * built-in name, and every other type returns null.
     */
    public static String getIconFileName(@NonNull PluginType pluginType) {
        String defaultIcon = null;
        BaseItem item;
        switch (pluginType) {
            case app_favourites:
                item = BottomBarViewManager.getInstance().getItemFor(ActionType.FAVOURITES);
                if (item == null)
                    item = MoreMenuManager.getInstance().getMenuItem(ActionType.FAVOURITES);
                defaultIcon = "IconStar.png";
                break;
            case app_notifications:
                item = BottomBarViewManager.getInstance().getItemFor(ActionType.NOTIFICATIONS);
                if (item == null)
                    item = MoreMenuManager.getInstance().getMenuItem(ActionType.NOTIFICATIONS);
                defaultIcon = "IconNotifications2.png";
                break;
            case app_search:
                item = BottomBarViewManager.getInstance().getItemFor(ActionType.SEARCH);
                if (item == null)
                    item = MoreMenuManager.getInstance().getMenuItem(ActionType.SEARCH);
                defaultIcon = "IconMysteryShopper.png";
                break;
            case app_ordering:
                defaultIcon = "IconShopping.png";
            default:
                item = null;
        }
        return (item != null) ? item.getLabel() : defaultIcon;
    }

    /**
     * Reverses getCode for the four app sections only; for example -3 gives app_notifications. Any
     * other code, including 0 and -101, returns null.
     */
    public static @Nullable Category buildItem(int code, AppTitle appTitle) {
        PluginType type;
        if (code == PluginType.app_favourites.getCode())
            type = PluginType.app_favourites;
        else if (code == PluginType.app_notifications.getCode())
            type = PluginType.app_notifications;
        else if (code == PluginType.app_search.getCode())
            type = PluginType.app_search;
        else if (code == PluginType.app_ordering.getCode())
            type = PluginType.app_ordering;
        else
            type = null;
        return (type != null) ? type.buildListItem(appTitle) : null;
    }

    /**
     * Only the four app sections get their fields filled; any other type returns a Category with
     * id 0 and default fields, apart from the title override at the end.
     */
    public Category buildListItem(AppTitle appTitle) {
        Category item = new Category();
        item.id = 0;
        switch (this) {
            case app_favourites:
                PluginType pluginType = PluginType.app_favourites;
                item.id = pluginType.getCode();
                item.setContentType(pluginType);
                item.name = MallcommApplication.getStringResource(R.string.action_favourites);
                item.icon = PluginType.getIconFileName(pluginType);
                item.showItemAge = false;
                item.colour = MallcommApplication.getColorResource(R.color.itemsListEmptyIconColour);
                // Only the favourites item has its config disabled.
                item.getConfig().enabled = false;
                break;
            case app_notifications:
                pluginType = PluginType.app_notifications;
                item.id = pluginType.getCode();
                item.setContentType(pluginType);
                item.name = MallcommApplication.getStringResource(R.string.notifications);
                item.icon = PluginType.getIconFileName(pluginType);
                item.showItemAge = false;
                item.colour = MallcommApplication.getColorResource(R.color.itemsListEmptyIconColour);
                // Only the notifications item sets a list limit, here 10.
                item.getConfig().listLimit = 10;
                break;
            case app_search:
                pluginType = PluginType.app_search;
                item.id = pluginType.getCode();
                item.setContentType(pluginType);
                item.name = MallcommApplication.getStringResource(R.string.action_search);
                item.icon = PluginType.getIconFileName(pluginType);
                item.showItemAge = false;
                item.colour = MallcommApplication.getColorResource(R.color.itemsListEmptyIconColour);
                break;
            case app_ordering:
                pluginType = PluginType.app_ordering;
                item.id = pluginType.getCode();
                item.setContentType(pluginType);
                item.name = MallcommApplication.getStringResource(R.string.action_search);
                item.icon = PluginType.getIconFileName(pluginType);
                item.showItemAge = false;
                item.colour = MallcommApplication.getColorResource(R.color.itemsListEmptyIconColour);
                break;
        }
        // A non-empty title text replaces the resource name; a null or empty text keeps it.
        if (appTitle != null) {
            String title = appTitle.getText();
            if (title != null && title.length() > 0) {
                item.name = appTitle.getText();
            }
        }
        return item;
    }
}
