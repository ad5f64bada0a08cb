package forms;

/**
 * Kind of a prelogin form field; decides how FieldView shows and edits it.
 */
public enum FieldType {
    Text,
    Postcode,
    Email,
    Password,
    Phone,
    /**
     * Shown by CheckboxField, whose value is "1" or "0".
     */
    Checkbox,
    Selection,
    Date
}
