package app.favourites;

import filter.ItemFilter;

/**
 * Makes the list filter for a filter group; a null group lets every row through.
 */
public class FilterFactory {
    public ItemFilter create(ItemFilter filter) {
        // The filter is captured when create is called. A null filter lets every row pass.
        return (item) -> filter == null || filter.accept(item);
    }
}
