/*
 * Opens stream-content details when an ItemModel in a list is tapped. handle checks that the item
 * belongs to the fragment's category and that exclusive content may be shown, then takes one of
 * three routes: a pager over cropped-thumbnail items with no related items, a pager over available
 * items with related offers or events per page, or a single page. Every page is a
 * StreamDetailsFragment made by buildMessage, and sendPromoted opens one straight from a
 * ContentItem by looking up its category.
 */
package app.actions;

import app.callbacks.BaseItemFragment;
import app.callbacks.ListItem;
import app.feed.CroppedThumbnailItem;
import app.feed.ItemModel;
import listpager.ListPagerFragment;
import app.model.Category;
import app.model.ContentItem;
import app.model.StreamType;
import app.screens.StreamDetailsFragment;

import com.fenvaza.mallcomm.Helpers.CollectionUtils;
import com.fenvaza.mallcomm.Helpers.NavigationManager;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.Helpers.PluginType;
import com.fenvaza.mallcomm.api.managers.CategoryManager;

import java.util.Collections;
import java.util.List;

public class PostActionHandler extends ActionHandler {

    public PostActionHandler(ItemModel target) {
        super(target);
    }

    @Override
    public void handle(BaseItemFragment parent) {
        ItemModel item = castTo(ItemModel.class);
        // Items of a category other than the fragment's are ignored.
        if (item == null || item.target.value() != parent.getCategory().value()) {
            return;
        }
        // An exclusive item sends the user home instead when no account can be selected.
        if (item.isExclusive() && !ProfileHelper.isAccountSelectable()) {
            ProfileHelper.openHome();
            return;
        }
        NavigationTarget navigation = NavigationManager.getInstance().getCurrentNavigation();
        // Cropped thumbnails always get a pager here, whatever the config view setting.
        if (item instanceof CroppedThumbnailItem) {
            List<ItemModel> items = CollectionUtils.mapFilterEach(parent, PostActionHandler::findPost, PostActionHandler::isAvailable);
            // Cropped-thumbnail pages show no related items.
            sendAll(navigation, parent.getTitle(), items, item, ( current) -> Collections.<ContentItem>emptyList());
        } else if (item.target.getConfigView().isEnabled()) {
            List<ItemModel> items = CollectionUtils.mapFilterEach(parent, PostActionHandler::findPostForUser, PostActionHandler::isAvailable2);
            // The provider captures the tapped item and the full list; it is called with each
            // page's own item.
            sendAll(navigation, parent.getTitle(), items, item, ( current) -> filterForOffers(item, items, current));
        } else {
            // A disabled config view gives a single page with no related items.
            sendSingle(navigation, parent.getTitle(), item);
        }
    }

    /**
     * A payload that is not a CroppedThumbnailItem yields null.
     */
    private static ItemModel findPost(ListItem item) {
        return item.payloadAs(CroppedThumbnailItem.class);
    }

    private static boolean isAvailable(ItemModel item) {
        // Exclusive items are dropped unless an account can be selected, matching the check in
        // handle.
        return !item.isExclusive() || ProfileHelper.isAccountSelectable();
    }

    private static ItemModel findPostForUser(ListItem item) {
        return item.payloadAs(ItemModel.class);
    }

    /**
     * Applies the same exclusivity rule as isAvailable, for the config-view route.
     */
    private static boolean isAvailable2(ItemModel item) {
        return !item.isExclusive() || ProfileHelper.isAccountSelectable();
    }

    // Related offers/events: up to three items of the same stream type sharing a tag
    private static List<ContentItem> filterForOffers(ItemModel from, List<ItemModel> items, ItemModel current) {
        PluginType segueType = from.target.getContentType();
        // The tapped item's content type decides whether related items exist on any page; the
        // page's own stream type then decides whether it is an offer or event.
        if (segueType.isCategorised() || segueType.isHomeList()) {
            StreamType streamType = current.item.streamType;
            if (streamType == StreamType.Offer || streamType == StreamType.Event) {
                // At most three related items, drawn from the same list the pager shows and
                // compared with the page's item.
                return CollectionUtils.mapFilterLimit(items, 3L, PostActionHandler::postItem, ( content) -> isSameOffer(current, content));
            }
        }
        return Collections.emptyList();
    }

    private static ContentItem postItem(ItemModel item) {
        return item.item;
    }

    private static boolean isSameOffer(ItemModel item, ContentItem contentItem) {
        // Excludes the item's own content by reference, then requires the same stream type and at
        // least one shared tag; e.g. offers tagged food and food,drink match.
        return item.item != contentItem && item.item.streamType == contentItem.streamType && CollectionUtils.containsAny(item.item.tags, contentItem.tags);
    }

    public static void sendPromoted(NavigationTarget navigation, String parentTitle, ContentItem item) {
        Category category = CategoryManager.getInstance().findById(item.categoryId);
        // An unknown category id opens nothing.
        if (category != null) {
            navigation.showFragment(buildMessage(category, item, Collections.<ContentItem>emptyList(), parentTitle));
        }
    }

    /**
     * Supplies the related items shown on the page for a given item.
     */
    public interface ItemListProvider {
        List<ContentItem> provide(ItemModel current);
    }

    public static void sendAll(NavigationTarget navigation, final String listTitle, final List<ItemModel> items, final ItemModel current, final ItemListProvider provider) {
        // A one-item list opens current as a single page rather than a one-page pager.
        if (items.size() == 1) {
            sendSingle(navigation, listTitle, current);
        } else {
            navigation.showFragment(ListPagerFragment.newInstance(current.target, listTitle, new ListPagerFragment.PageProvider() {
                @Override
                public BaseItemFragment createPage(int position) {
                    ItemModel item = items.get(position);
                    // Related items are computed for each page's item when that page is created,
                    // not once up front.
                    return buildMessage(item.target, item.item, provider.provide(item), listTitle);
                }

                @Override
                public int getPageType() {
                    // Start page is current's index; indexOf gives -1 when current is not in the
                    // list.
                    return items.indexOf(current);
                }

                @Override
                public int getCount() {
                    return items.size();
                }
            }));
        }
    }

    public static void sendSingle(NavigationTarget navigation, String listTitle, ItemModel item) {
        navigation.showFragment(buildMessage(item.target, item.item, Collections.<ContentItem>emptyList(), listTitle));
    }

    /**
     * Every route in this class builds its details page through this method.
     */
    public static BaseItemFragment buildMessage(Category category, ContentItem item, List<ContentItem> relatedArticles, String listTitle) {
        return StreamDetailsFragment.newInstance(category, item, relatedArticles, listTitle);
    }
}
