/*
 * Checkbox form field that keeps two live values in step. The first is the inherited string value,
 * which holds "1" or "0" once the box has been set. The second is a Boolean checkedLive that
 * observers such as CheckboxGroup watch. setChecked writes both, and setValue and toggle go
 * through it.
 */
package forms;

import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.prelogin.fields.FormField;

/**
 * Form field shown as a checkbox; its value is "1" when checked and "0" when not.
 */
public class CheckboxField extends FormField {
    public static final String CHECKED = "1";
    public static final String UNCHECKED = "0";

    private final MutableLiveData<Boolean> checkedLive = new MutableLiveData<>();
    private boolean required = true;

    public CheckboxField(String key, CharSequence label, FieldStyle validator) {
        // An empty initial value reads as unchecked.
        this(key, label, validator, "");
    }

    public CheckboxField(String key, CharSequence label, FieldStyle validator, String initialValue) {
        super(FieldType.Checkbox, key, label, null, validator, initialValue);
        checkedLive.setValue(isCheckedValue(initialValue));
    }

    /**
     * "1", "true" and "yes" count as checked, with case ignored for the words. Anything else,
     * including null and "", counts as unchecked.
     */
    private static boolean isCheckedValue(String value) {
        return CHECKED.equals(value) || "true".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value);
    }

    public boolean isChecked() {
        // Reads the string value rather than checkedLive, so the string is what decides the state.
        return isCheckedValue(getValueLive().getValue());
    }

    public void setChecked(boolean checked) {
        // The string is written first. An observer of checkedLive, for example CheckboxGroup, then
        // already sees this box as checked when it runs.
        getValueLive().setValue(checked ? CHECKED : UNCHECKED);
        checkedLive.setValue(checked);
    }

    @Override
    public void setValue(ChoiceOption value) {
        // The option's value goes through the same rule. For example, "yes" checks the box and is
        // then stored as "1".
        setChecked(isCheckedValue(value.value));
    }

    public void toggle() {
        setChecked(!isChecked());
    }

    public MutableLiveData<Boolean> getCheckedLive() {
        return checkedLive;
    }

    /** Required checkboxes ask the user to confirm yes or no before they change */
    public boolean requiresConfirmation() {
        // required starts as true, so this returns true until setRequired(false) is called.
        return required;
    }

    public boolean requiresConfirm() {
        return requiresConfirmation();
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    @Override
    public boolean isRefreshRequired() {
        return false;
    }
}
