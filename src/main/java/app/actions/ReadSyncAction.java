/*
 * Listener that copies a source ItemModel's read state onto each other ItemModel it is given whose
 * content item has the same id.
 */
package app.actions;

import app.callbacks.ListItem;
import app.feed.ItemModel;

// Copies read state between different list instances
public class ReadSyncAction extends ReadHandler {

    public ReadSyncAction(ItemModel target) {
        super(target);
    }

    @Override
    public void onChange(ListItem position) {
        ItemModel from = castTo(ItemModel.class);
        ItemModel items = position.payloadAs(ItemModel.class);
        // Ignores the source item itself and payloads that are not ItemModels.
        if (from == items || from == null || items == null) {
            return;
        }
        // A different content id or an already equal state means nothing is written.
        if (from.item.id != items.item.id || from.readState.getValue() == items.readState.getValue()) {
            return;
        }
        items.readState.setValue(from.readState.getValue());
    }
}
