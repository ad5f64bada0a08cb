package com.fenvaza.mallcomm.prelogin.fields;

import androidx.core.util.ObjectsCompat;

import com.fenvaza.mallcomm.Helpers.Logger;

import forms.ChoiceOption;
import forms.FieldStyle;
import forms.FieldType;
import app.util.ValueCallback2;

public class SelectionField extends FormField {
    private int selectedIndex;
    private final ChoiceOption[] options;
    private boolean deselectable = true;

    private ValueCallback2<ChoiceOption> changeListener;

    public SelectionField(String key, String label, String hint, FieldStyle validator, ChoiceOption[] options) {
        // -1 means no option is selected, and getValue returns the empty option until something is
        // picked.
        this(key, label, hint, validator, options, -1);
    }

    @Override
    public void clearValue() {
        super.clearValue();
        // The index is reset along with the stored value so getValue can't keep returning the old
        // option.
        selectedIndex = -1;
    }

    /**
     * Options are matched by identity first, because another option may compare equal while being
     * a separate duplicate entry.
     */
    @Override
    public void setValue(ChoiceOption o) {
        // Find the index that matches the given option
        // Actually verify that the option is a member of options
        for (int i = 0; i < options.length; i++) {
            // Yes -- we must do identity check here. Another option might be equal, but duplicate
            if (options[i] == o) {
                selectIndex(i);
                return;
            }
        }

        // This option isn't one of our options. Let's try to find it by looking up it's data string
        // in our options.
        Logger.warn("SelectionField", "Warning, SelectionField delegating to selectData()");
        // The fallback matches on the option's key, so an equal copy from elsewhere still selects
        // the matching entry here.
        selectData(o.key);
    }

    /**
     * i must be a valid index into options; the listener fires on every call, even when the same
     * index is picked again.
     */
    public void selectIndex(int i) {
        selectedIndex = i;
        getValueLive().setValue(options[i].value);
        if (changeListener != null) changeListener.accept(getValue());
    }

    public SelectionField selectData(final String key) {
        // The loop doesn't stop at the first match, so with duplicate keys the last one wins and
        // the listener fires once per match. A null or unknown key leaves the current selection as
        // it is.
        for (int i = 0; i < options.length; i++) {
            if (ObjectsCompat.equals(key, options[i].key)) {
                selectIndex(i);
            }
        }
        return this;
    }

    public SelectionField(String key, String label, String hint, FieldStyle validator, ChoiceOption[] options, int selection) {
        super(FieldType.Selection, key, label, hint, validator);
        this.options = options;
        this.selectedIndex = selection;
    }

    @Override
    public ChoiceOption getValue() {
        return selectedIndex >= 0 ? options[selectedIndex] : ChoiceOption.empty();
    }

    @Override
    public boolean isRefreshRequired() { return false; }

    public ChoiceOption[] getOptions() {
        return options;
    }

    boolean isDeselectable() { return deselectable; }

    public SelectionField setChangeListener(ValueCallback2<ChoiceOption> callback) {
        this.changeListener = callback;
        return this;
    }

    public SelectionField setDeselectable(boolean deselectable) {
        this.deselectable = deselectable;
        return this;
    }
}
