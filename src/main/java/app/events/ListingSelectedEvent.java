package app.events;

import app.feed.ListingItem;

/**
 * Posted on the event bus when a listing row is chosen.
 */
public class ListingSelectedEvent {
    public final ListingItem item;

    public ListingSelectedEvent(ListingItem item) {
        // Subscribers read the chosen row from this field.
        this.item = item;
    }
}
