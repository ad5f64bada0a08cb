/*
 * Message that carries an untyped list of items; it keeps the reference it was given.
 */
package sync;

import messages.Message;

import java.util.List;

public final class ItemList implements Message {
    public final List items;

    public ItemList(List items) {
        this.items = items;
    }
}
