/*
 * Base feed item for a directory listing. It gives FeedItem lazy suppliers for the listing's
 * favourite record and its read record. View type, tag and search matching are delegated to the
 * listing. Selecting the item posts a ListingSelectedEvent on the default EventBus so that
 * subscribers elsewhere can react.
 */
package app.feed;

import com.fenvaza.mallcomm.DataBaseWithORM.DBFavourite;
import com.fenvaza.mallcomm.DataBaseWithORM.DBRead;

import app.events.ListingSelectedEvent;
import app.model.Category;
import app.model.Listing;
import app.share.ShareData;

import org.greenrobot.eventbus.EventBus;

public abstract class ListingItem extends FeedItem implements app.list.ListItem {
    public final Listing listing;

    public ListingItem(int feedId, Category category, Listing listing) {
        // Both suppliers are lambdas, so the favourite lookup runs only when FeedItem asks for it,
        // not at construction time.
        super(feedId, category, () -> getOrCreateFavourite(feedId, listing, category), () -> readRecord());
        this.listing = listing;
    }

    private static DBFavourite getOrCreateFavourite(int feedId, Listing listing, Category category) {
        DBFavourite favourite = DBFavourite.find(feedId, listing);
        // When no stored favourite exists for this feed and listing, a new record is built from
        // the feed id, the category id and the listing.
        return favourite == null ? new DBFavourite(feedId, category.getId(), listing) : favourite;
    }

    private static DBRead readRecord() {
        // Listings keep no read record, so the supplier always yields null.
        return null;
    }

    @Override
    public int getViewType() {
        return listing.getViewType();
    }

    @Override
    public boolean matchesTag(String tag) {
        return listing.matchesTag(tag);
    }

    @Override
    public boolean matchesSearch(String query) {
        return listing.matchesSearch(query);
    }

    public ShareData getShareData() {
        return ShareData.of(listing);
    }

    public void select() {
        EventBus.getDefault().post(new ListingSelectedEvent(this));
    }
}
