/*
 * Parses menu JSON into a header style and an ordered list of sections, or builds a fixed default
 * menu, and then makes sure settings and logout items can be reached. parse walks "menu_items" in
 * order; each header item starts a new MenuSection and every other item is appended to the most
 * recent one. ensureSettingsItem works on the sections built by parse or createDefault, so it has
 * to run after one of them and appends to what they produced. The lookup methods search sections
 * in list order and stop at the first match.
 */
package app.invite;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;

import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Menu configuration: the profile header style and the menu sections with their items.
 */
public class MenuConfig {

    public long modifiedDate = 0;
    public HeaderStyle header = new HeaderStyle();
    public List<MenuSection> sections = new ArrayList<>();

    @Nullable
    public static MenuConfig parse(@Nullable JSONObject jsonObject) {
        try {
            // Without a "menu_items" key parse returns null rather than an empty config.
            if (jsonObject != null && jsonObject.has("menu_items")) {
                MenuConfig config = new MenuConfig();
                config.modifiedDate = JsonHttpHelper.optLongParsed(jsonObject, "modified_date");
                config.header.update(JsonHttpHelper.optJsonObject(jsonObject, "profile_header"));
                JSONArray jsonMenuItems = JsonHttpHelper.optJsonArray(jsonObject, "menu_items");
                if (jsonMenuItems != null) {
                    // Header items open a new section, other items go into the current one
                    MenuSection section = null;
                    // For items [A, H1, B, C, H2], where H marks a header: A has no section yet,
                    // so an untitled section holding A is created; H1 opens a second section that
                    // B and C join; H2 opens an empty third section.
                    for (int i = 0; i < jsonMenuItems.length(); i++) {
                        JSONObject jsonMenuItem = JsonHttpHelper.optJsonObjectAt(jsonMenuItems, i);
                        // The loop index becomes the item's position, so positions count every
                        // array entry, including null ones that yield no item.
                        MenuItem3 item = MenuItem3.parse(jsonMenuItem, i);
                        if (item != null) {
                            if (item.isHeader()) {
                                // The header is copied into the section, which takes its label,
                                // action, colours and icon but starts with no children.
                                section = new MenuSection(item);
                                config.addSection(section);
                            } else if (section != null) {
                                section.addItem(item);
                            } else {
                                section = new MenuSection();
                                config.addSection(section);
                                section.addItem(item);
                            }
                        }
                    }
                }
                return config;
            }
        } catch (Exception e) {
            // Any exception is reported and swallowed, and parse then returns null.
            MallcommApplication.reportError(e);
        }
        return null;
    }

    @NonNull
    public static MenuConfig createDefault() {
        MenuConfig uiSettings = new MenuConfig();
        // The default already has settings and logout in its second section, so ensureSettingsItem
        // adds nothing to it for either kind of account.
        uiSettings.sections.add(MenuSection.createMainSection());
        uiSettings.sections.add(MenuSection.createSettingsSection());
        return uiSettings;
    }

    public void ensureSettingsItem() {
        // Restricted accounts only need a settings item; otherwise both settings and logout must
        // be present, and a missing one is added beside the other in the same section.
        if (ProfileHelper.isAccountRestricted()) {
            if (findItem(ActionType.SETTINGS) == null) {
                sections.add(MenuSection.createSettingsSection());
            }
        } else {
            BaseItem logoutItem = findItem(ActionType.LOGOUT);
            BaseItem settingsItem = findItem(ActionType.SETTINGS);
            if (logoutItem == null && settingsItem == null) {
                sections.add(MenuSection.createSettingsSection());
            } else if (logoutItem == null) {
                // findSectionOf matches by object identity; if it finds no section, a new labelled
                // empty section is appended to hold the added item.
                MenuSection section = findSectionOf(settingsItem);
                if (section == null) {
                    section = MenuSection.createEmptySection();
                    sections.add(section);
                }
                section.addItem(MenuItem3.createLogout());
            } else if (settingsItem == null) {
                MenuSection section = findSectionOf(logoutItem);
                if (section == null) {
                    section = MenuSection.createEmptySection();
                    sections.add(section);
                }
                section.addItem(MenuItem3.createSettings());
            }
        }
    }

    @Nullable
    public MenuSection getSection(int i) {
        // Indices outside the list, including negative ones, give null instead of throwing.
        if (i >= 0 && i < sections.size()) {
            return sections.get(i);
        }
        return null;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof MenuConfig) {
            MenuConfig uiSettings = (MenuConfig) obj;
            return (ObjectsCompat.equals(modifiedDate, uiSettings.modifiedDate) &&
                    ObjectsCompat.equals(header, uiSettings.header) &&
                    ObjectsCompat.equals(sections, uiSettings.sections));
        }
        return false;
    }

    @Nullable
    public BaseItem findItem(ActionType itemType) {
        // Only each section's children are searched; a section's own action, copied from a header
        // item, never matches here.
        for (MenuSection section : sections) {
            MenuItem3 item = section.findItem(itemType);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    @Nullable
    public MenuSection findSectionOf(BaseItem item) {
        for (MenuSection section : sections) {
            if (section.containsNode(item)) {
                return section;
            }
        }
        return null;
    }

    public boolean containsItemType(ActionType itemType) {
        for (MenuSection section : sections) {
            if (section.containsItemType(itemType)) {
                return true;
            }
        }
        return false;
    }

    public void addSection(MenuSection section) {
        sections.add(section);
    }

    public int getSectionCount() {
        return sections.size();
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash(modifiedDate, header, sections);
    }
}
