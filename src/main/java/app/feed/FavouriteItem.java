package app.feed;

import com.fenvaza.mallcomm.DataBaseWithORM.DBFavourite;

import org.greenrobot.eventbus.EventBus;

import app.actions.ItemActionHandler;
import app.model.Category;
import app.model.Store;
import app.style.FavouriteStarStyle;

/**
 * Store row (item_local) with its favourite state; tapping the row opens the store details.
 */
public class FavouriteItem extends FeedItem {
    public final Store store;

    public FavouriteItem(int feedId, Category category, Store store) {
        // Stores have no read record, so the read provider gives null.
        super(feedId, category, () -> loadFavourite(feedId, category, store), () -> null);
        this.store = store;
    }

    /**
     * Returns a new, unsaved favourite when none is stored, so callers never get null.
     */
    private static DBFavourite loadFavourite(int feedId, Category category, Store store) {
        // Looks the favourite up by feed and store.
        DBFavourite favourite = DBFavourite.find(feedId, store);
        if (favourite == null) {
            // The new favourite is not saved here.
            favourite = new DBFavourite(feedId, category.getId(), store);
        }
        return favourite;
    }

    /**
     * Posts the open action, which the list fragment showing this row handles.
     */
    public void post() {
        // The handler carries this row, so the receiver knows which store to open.
        EventBus.getDefault().post(new ItemActionHandler(this));
    }

    @Override
    public int value() {
        // The row's value is the store's value, so its identity follows the store.
        return store.value();
    }

    @Override
    public boolean accepts(String tag) {
        return store.accepts(tag);
    }

    @Override
    public boolean matches(String query) {
        return store.matches(query);
    }

    @Override
    public FavouriteStarStyle createRow() {
        return FavouriteStarStyle.forDefault(store);
    }
}
