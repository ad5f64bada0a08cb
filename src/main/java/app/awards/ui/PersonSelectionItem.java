/*
 * Holds the single text form field, keyed "person", that the give-award step uses to search for
 * people.
 */
package app.awards.ui;

import com.fenvaza.mallcomm.prelogin.fields.FormField;

import forms.FieldType;

import app.awards.AwardsContext;

/**
 * The person search field of the give-award step.
 */
public class PersonSelectionItem extends BaseListItem {
    /**
     * Created once for each row with an empty value, so the typed text stays with this row.
     */
    private final FormField field = new FormField(FieldType.Text, "person", "", "", null);

    public PersonSelectionItem(AwardsContext model) {
        super(model);
    }

    @Override
    public int value() {
        return 0;
    }

    public FormField getField() {
        return field;
    }
}
