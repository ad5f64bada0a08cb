package app.filter;

import app.callbacks.ListItem;
import filter.ItemFilter;

/**
 * Filters for the content rows of a feed: with no filter every row passes.
 */
public class FilterRowFactory implements ItemFilter {
    @Override
    public boolean accept(ListItem item) {
        // With no filter, every row passes.
        return true;
    }

    /**
     * Every row the given filter accepts, or every row when it is null.
     */
    public ItemFilter allRows(ItemFilter filter) {
        // The filter is captured when this is called. A null filter accepts every row.
        return (item) -> filter == null || filter.accept(item);
    }

    /**
     * The rows matching the given search or selection filter.
     */
    public ItemFilter searchRows(ItemFilter filter) {
        // Behaves exactly like allRows.
        return (item) -> filter == null || filter.accept(item);
    }
}
