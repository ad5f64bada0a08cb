package app.favourites;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.ListItem;
import filter.ItemFilter;

/**
 * A group of filter options; subclasses decide in matches() whether a row passes for the values
 * of the selected options.
 */
public abstract class FilterGroup implements ItemFilter {
    /**
     * The list order is the order of the tabs and of selectedValues.
     */
    public final List<FavouriteViewModel> options = new ArrayList<>();

    public abstract boolean matches(ListItem item);

    @Override
    public boolean accept(ListItem item) {
        return matches(item);
    }

    public FilterGroup addItem(FavouriteViewModel option) {
        options.add(option);
        return this;
    }

    /**
     * The values of the selected options, in option order.
     */
    public List<String> selectedValues() {
        List<String> values = new ArrayList<>();
        for (FavouriteViewModel option : options) {
            // Only selected options add their value, so this list is empty when nothing is
            // selected.
            if (option.isEnabled()) {
                values.add(option.getFilterValue());
            }
        }
        return values;
    }

    /**
     * Clears every selection.
     */
    public FilterGroup allOptions() {
        // Leaves every option unselected.
        for (FavouriteViewModel option : options) {
            option.withEnabled(false);
        }
        return this;
    }

    /**
     * Toggles the options with the given value.
     */
    public FilterGroup filterFor(String value) {
        for (FavouriteViewModel option : options) {
            // A null value matches the options whose value is null.
            if (equal(value, option.getFilterValue())) {
                // Every matching option flips, so options that share a value toggle together.
                option.withEnabled(!option.isEnabled());
            }
        }
        return this;
    }

    /**
     * Selects only the options with the given value.
     */
    public FilterGroup filter(String value) {
        for (FavouriteViewModel option : options) {
            // All other options are deselected. A value no option has clears them all.
            option.withEnabled(equal(value, option.getFilterValue()));
        }
        return this;
    }

    public FilterGroup getFilter() {
        return this;
    }

    /**
     * The option with the given value, or the first option when none has it.
     */
    public FavouriteViewModel selectedItem(String value) {
        for (FavouriteViewModel option : options) {
            if (equal(value, option.getFilterValue())) {
                return option;
            }
        }
        // Returns null only when the group has no options.
        return options.isEmpty() ? null : options.get(0);
    }

    private static boolean equal(String a, String b) {
        // Null-safe equality: two nulls count as equal.
        return a == null ? b == null : a.equals(b);
    }
}
