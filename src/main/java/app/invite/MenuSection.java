/*
 * A menu item that also holds an ordered list of child items; a header item's fields can be copied
 * in through the copy constructor. Factories build a main section, a settings section with
 * settings then logout, and an empty section, each labelled from a string resource. Child lookups
 * match by action type or by object identity, and the badge count sums the children. equals and
 * hashCode depend only on the child list.
 */
package app.invite;

import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.ArrayList;
import java.util.List;

public class MenuSection extends MenuItem3 {

    private List<MenuItem3> items = new ArrayList<>();

    MenuSection() {
    }

    static MenuSection createSettingsSection() {
        MenuSection section = new MenuSection();
        section.setLabel(new AppTitle(MallcommApplication.getStringResource(R.string.app_name)));
        section.items = new ArrayList<>();
        section.items.add(MenuItem3.createSettings());
        section.items.add(MenuItem3.createLogout());
        return section;
    }

    static MenuSection createEmptySection() {
        MenuSection section = new MenuSection();
        section.setLabel(new AppTitle(MallcommApplication.getStringResource(R.string.app_name)));
        return section;
    }

    static MenuSection createMainSection() {
        MenuSection section = new MenuSection();
        section.setLabel(new AppTitle(MallcommApplication.getStringResource(R.string.fragment_title_main)));
        section.items = new ArrayList<>();
        section.items.add(MenuItem3.createMyProfile());
        section.items.add(MenuItem3.createFavourites());
        section.items.add(MenuItem3.createNotifications());
        return section;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof MenuSection) {
            MenuSection item = (MenuSection) obj;
            return ObjectsCompat.equals(items, item.items);
        }
        return false;
    }

    @Override
    public int getBadgeCount() {
        int count = 0;
        for (MenuItem3 item : items) {
            // Children whose badge is disabled or whose action is a more-menu entry are left out;
            // for three counted children with counts 2, 0 and 5, the section reports 7.
            if (item.getBadge().isEnabled() && !item.getAction().isMoreMenu()) {
                count += item.getBadgeCount();
            }
        }
        return count;
    }

    @Nullable
    public MenuItem3 getItem(int i) {
        if (i >= 0 && i < items.size()) {
            return items.get(i);
        }
        return null;
    }

    @Nullable
    public MenuItem3 findItem(ActionType itemType) {
        for (MenuItem3 item : items) {
            // Returns the first child of that type in list order, or null.
            if (item.getAction().type == itemType) {
                return item;
            }
        }
        return null;
    }

    public boolean containsNode(BaseItem node) {
        for (MenuItem3 item : items) {
            // Compares by identity, not equals, so a separate but equal item is not found;
            // MenuConfig.findSectionOf uses this to locate the exact item that findItem returned.
            if (item == node) {
                return true;
            }
        }
        return false;
    }

    public boolean containsItemType(ActionType itemType) {
        for (MenuItem3 item : items) {
            if (item.getAction().type == itemType) {
                return true;
            }
        }
        return false;
    }

    MenuSection(MenuItem3 copy) {
        super(copy);
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash(items);
    }

    void addItem(MenuItem3 item) {
        items.add(item);
    }

    public int getItemCount() {
        return items.size();
    }
}
