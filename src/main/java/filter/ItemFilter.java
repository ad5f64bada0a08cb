package filter;

import app.callbacks.ListItem;

/**
 * Decides whether a list row stays visible.
 */
public interface ItemFilter {
    /**
     * Returning false hides the row.
     */
    boolean accept(ListItem item);
}
