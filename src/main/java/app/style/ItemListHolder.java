package app.style;

import app.util.Valued;

import java.util.Collection;

/**
 * Main part of a list of items with an associated grid style.
 */
public class ItemListHolder implements Valued {

    public Collection<?> items;
    public GridSpec layout;

    /**
     * Defaults to a GridSpec built with 0 and 3.
     */
    public ItemListHolder() {
        this.layout = new GridSpec(0, 3);
    }

    @Override
    public int value() {
        return layout.value();
    }
}
