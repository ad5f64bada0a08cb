/*
 * Opens local details when a FavouriteItem in a list is tapped. handle acts only on items of the
 * fragment's own category, then shows either a single details page or a pager over the fragment's
 * favourite items, depending on whether the category's config view is enabled. Every page is a
 * LocalDetailsFragment built from an item's target, store label and store localId.
 */
package app.actions;

import app.callbacks.BaseItemFragment;
import app.callbacks.ListItem;
import app.feed.FavouriteItem;
import listpager.ListPagerFragment;
import app.screens.LocalDetailsFragment;

import com.fenvaza.mallcomm.Helpers.CollectionUtils;
import com.fenvaza.mallcomm.Helpers.NavigationManager;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;

import java.util.List;

public class ItemActionHandler extends ActionHandler {
    public ItemActionHandler(FavouriteItem target) {
        super(target);
    }

    @Override
    public void handle(BaseItemFragment parent) {
        FavouriteItem favourite = castTo(FavouriteItem.class);
        // Taps on items whose category value differs from the fragment's category value are
        // ignored.
        if (favourite == null || favourite.target.value() != parent.getCategory().value()) {
            return;
        }
        NavigationTarget navigation = NavigationManager.getInstance().getCurrentNavigation();
        // With the config view disabled, only this item's details are opened and no list is built.
        if (!favourite.target.getConfigView().isEnabled()) {
            sendOne(navigation, favourite);
            return;
        }
        // Builds the pager's list from the fragment's list items through findItem and isVisible.
        List<FavouriteItem> items = CollectionUtils.mapFilterEach(parent, ItemActionHandler::findItem, ItemActionHandler::isVisible);
        sendAll(navigation, items, favourite);
    }

    private static FavouriteItem findItem(ListItem item) {
        return item.payloadAs(FavouriteItem.class);
    }

    /**
     * Accepts every item, so the pager's list is limited only by findItem.
     */
    private static boolean isVisible(FavouriteItem item) {
        return true;
    }

    public static void sendAll(NavigationTarget navigation, final List<FavouriteItem> items, final FavouriteItem current) {
        // A one-item list shows the details page directly instead of a one-page pager, and it
        // shows current rather than items.get(0).
        if (items.size() == 1) {
            sendOne(navigation, current);
        } else {
            // The pager is titled with current's store label, and each page is built on request
            // from the captured items list.
            navigation.showFragment(ListPagerFragment.newInstance(current.target, current.store.getLabel(), new ListPagerFragment.PageProvider() {
                @Override
                public BaseItemFragment createPage(int position) {
                    FavouriteItem item = items.get(position);
                    return LocalDetailsFragment.newInstance(item.target, item.store.getLabel(), item.store.localId);
                }

                @Override
                public int getPageType() {
                    // Start page is current's index in items; indexOf gives -1 when current is not
                    // in the list.
                    return items.indexOf(current);
                }

                @Override
                public int getCount() {
                    return items.size();
                }
            }));
        }
    }

    /**
     * Opens a single details page for the given item, outside any pager.
     */
    public static void sendOne(NavigationTarget navigation, FavouriteItem currentItem) {
        navigation.showFragment(LocalDetailsFragment.newInstance(currentItem.target, currentItem.store.getLabel(), currentItem.store.localId));
    }
}
