/*
 * Listener that copies a source ItemModel's favourite state onto each other ItemModel it is given
 * whose content item has the same id.
 */
package app.actions;

import app.callbacks.ListItem;
import app.feed.ItemModel;

// Copies favourite state between different list instances
public class FavouriteSyncAction extends FavouriteHandler {

    public FavouriteSyncAction(ItemModel target) {
        super(target);
    }

    @Override
    public void onChange(ListItem position) {
        ItemModel from = castTo(ItemModel.class);
        ItemModel items = position.payloadAs(ItemModel.class);
        // Ignores the source item itself and list items whose payload is not an ItemModel.
        if (from == items || from == null || items == null) {
            return;
        }
        // A different content id or an already equal state means nothing is written.
        if (from.item.id != items.item.id || from.favouriteState.getValue() == items.favouriteState.getValue()) {
            return;
        }
        items.favouriteState.setValue(from.favouriteState.getValue());
    }
}
