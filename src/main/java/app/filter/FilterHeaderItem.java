package app.filter;

import androidx.lifecycle.MutableLiveData;

import app.style.ToggleItem;

/**
 * Toggle header row of the filter panel (item_filter_header), such as "Refine"; its checked
 * state shows whether the options are open.
 */
public class FilterHeaderItem extends ToggleItem {
    public FilterHeaderItem(int code, String label, boolean checked, SelectListener listener) {
        super(code, label, checked, listener);
    }

    public MutableLiveData<Boolean> getToggled() {
        // The same LiveData as the enabled state, so checking and enabling are one value.
        return getEnabled();
    }

    public void setChecked(boolean checked) {
        // Updates the LiveData that getToggled returns.
        withEnabled(checked);
    }
}
