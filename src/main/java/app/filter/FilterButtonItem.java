package app.filter;

import app.style.SelectableItem;

/**
 * Tappable text row of the filter panel (item_filter_button), such as "Show all".
 */
public class FilterButtonItem extends SelectableItem {
    public FilterButtonItem(int code, String label, SelectListener listener) {
        // Only passes its arguments on; taps go to the listener.
        super(code, label, listener);
    }
}
