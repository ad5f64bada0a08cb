package forms;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkboxes of which at most one is checked: checking one unchecks the others.
 */
public class CheckboxGroup {
    private final List<CheckboxField> fields = new ArrayList<>();

    public void addField(CheckboxField field) {
        fields.add(field);
        // observeForever needs no lifecycle and delivers the current value at once, so adding a
        // checked field unchecks the others.
        field.getCheckedLive().observeForever(checked -> onChecked(field, checked));
    }

    private void onChecked(CheckboxField field, Boolean checked) {
        if (checked != null && checked) {
            for (CheckboxField other : fields) {
                // Unchecking another field calls onChecked with false, which does nothing, so
                // there is no loop.
                if (other != field && other.isChecked()) {
                    other.setChecked(false);
                }
            }
        }
    }

    /** Returns null when no box is checked */
    public CheckboxField getSelectedField() {
        // The first checked field in the order added.
        for (CheckboxField field : fields) {
            if (field.isChecked()) {
                return field;
            }
        }
        return null;
    }
}
