/*
 * Wraps a menu and sets an item's visibility from a predicate, keyed by a MenuAction enum that
 * maps each action to its menu item id.
 */
package com.fenvaza.mallcomm;

import android.view.Menu;
import android.view.MenuItem;

import com.mallcommapp.petersoncos.R;

import java.util.function.Predicate;

/**
 * Shows or hides the action bar items of menu_dashboard, one per MenuAction.
 */
public class MenuVisibility {
    public enum MenuAction {
        Search(R.id.action_search),
        Refresh(R.id.action_refresh),
        MoreMenu(R.id.action_more_menu),
        Share(R.id.action_share),
        Document(R.id.action_document),
        Orders(R.id.action_orders),
        Notifications(R.id.action_notifications),
        Done(R.id.action_done),
        Cancel(R.id.action_cancel);

        public final int menuItemId;

        MenuAction(int menuItemId) {
            this.menuItemId = menuItemId;
        }

        /**
         * Linear search over the values; an id with no matching action gives null.
         */
        public static MenuAction fromMenuItemId(int itemId) {
            for (MenuAction action : values()) {
                if (action.menuItemId == itemId) {
                    return action;
                }
            }
            return null;
        }
    }

    private final Menu menu;

    public MenuVisibility(Menu menu) {
        this.menu = menu;
    }

    public Menu getMenu() {
        return menu;
    }

    /**
     * @return true if the item's visibility changed
     */
    public boolean updateVisibility(Predicate<MenuAction> isEnabled, MenuAction action) {
        // An action whose item is not in this menu is ignored and reports no change.
        MenuItem item = menu.findItem(action.menuItemId);
        if (item == null) {
            return false;
        }
        boolean visible = isEnabled.test(action);
        // Setting the same visibility again is skipped, so the return value tells callers whether
        // anything on screen changed.
        if (item.isVisible() == visible) {
            return false;
        }
        item.setVisible(visible);
        return true;
    }
}
