/*
 * Pairs two action menu entries on the same content or store record, wrapping each in its own
 * FeedItemActions so both buttons act on one item; the pair's value is the primary action's id.
 */
package app.feed;

import app.invite.MenuItem2;
import app.model.ContentItem;
import app.model.StoreDetails;
import app.util.Valued;

public class DualActionItem implements Valued {
    public final FeedItemActions primary;
    public final FeedItemActions secondary;

    public DualActionItem(ContentItem feedItem, MenuItem2 primaryItem, MenuItem2 secondaryItem) {
        primary = new FeedItemActions(feedItem, primaryItem);
        secondary = new FeedItemActions(feedItem, secondaryItem);
    }

    public DualActionItem(StoreDetails pendingItem, MenuItem2 primaryItem, MenuItem2 secondaryItem) {
        primary = new FeedItemActions(pendingItem, primaryItem);
        secondary = new FeedItemActions(pendingItem, secondaryItem);
    }

    /**
     * Delegates to the primary action, so the pair is keyed by the primary menu entry's id alone.
     */
    @Override
    public int value() {
        return primary.value();
    }

    public FeedItemActions getPrimary() {
        return primary;
    }

    public FeedItemActions getSecondary() {
        return secondary;
    }
}
