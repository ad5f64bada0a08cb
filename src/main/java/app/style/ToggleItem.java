/*
 * SelectableItem with an enabled flag held as LiveData so a bound view can restyle on change.
 */
package app.style;

import androidx.lifecycle.MutableLiveData;

/**
 * Toggled style feedback on selection.
 */
public class ToggleItem extends SelectableItem {

    private MutableLiveData<Boolean> enabled;

    //region Constructors

    public ToggleItem(int code, String label, boolean enabled, SelectListener listener) {
        super(code, label, listener);
        this.enabled = new MutableLiveData<>();
        this.enabled.setValue(enabled);
    }

    //endregion

    public boolean isEnabled() {
        Boolean e = this.enabled.getValue();
        // A null value counts as disabled.
        return null != e && e;
    }

    public ToggleItem withEnabled(boolean enabled) {
        // Sets only on change, sparing observers a redundant update; returns this for chaining.
        if (enabled != this.isEnabled()) {
            this.enabled.setValue(enabled);
        }
        return this;
    }

    public MutableLiveData<Boolean> getEnabled() {
        return this.enabled;
    }
}
