package app.favourites;

import app.style.ToggleItem;

/**
 * A selectable filter option: its title is shown, its value is what rows are filtered on (null
 * means no narrowing), and its enabled state is whether it is selected.
 */
public class FavouriteViewModel extends ToggleItem {
    private final String value;

    public FavouriteViewModel(int code, String title, String value, SelectListener listener) {
        // Every option starts unselected.
        super(code, title, false, listener);
        this.value = value;
    }

    public String getTitle() {
        return getLabel();
    }

    public String getFilterValue() {
        return value;
    }

    /**
     * The key is the filter value, so options with the same value share a key.
     */
    public String getKey() {
        return value;
    }

    /**
     * Marks the option selected or not and returns its filter value.
     */
    public String withSelection(boolean selected) {
        // The value returned can be null, which means the option does not narrow the rows.
        withEnabled(selected);
        return value;
    }

    public String toFilter(boolean selected) {
        return withSelection(selected);
    }
}
