/*
 * Listener that copies a source FavouriteItem's favourite state onto each other FavouriteItem it
 * is given that has the same store localId.
 */
package app.actions;

import app.callbacks.ListItem;
import app.feed.FavouriteItem;

// Copies favourite state between different list instances
public class FavouriteCopyAction extends FavouriteHandler {

    public FavouriteCopyAction(FavouriteItem target) {
        super(target);
    }

    @Override
    public void onChange(ListItem position) {
        FavouriteItem from = castTo(FavouriteItem.class);
        FavouriteItem items = position.payloadAs(FavouriteItem.class);
        // Skips the source item itself and list items whose payload is not a FavouriteItem.
        if (from == items || from == null || items == null) {
            return;
        }
        // Only items of the same store are changed, and an already equal state is left without a
        // write.
        if (from.store.localId != items.store.localId || from.favouriteState.getValue() == items.favouriteState.getValue()) {
            return;
        }
        items.favouriteState.setValue(from.favouriteState.getValue());
    }
}
