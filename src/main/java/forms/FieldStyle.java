package forms;

/**
 * Validation rule of a form field: returns true when the given text is acceptable.
 */
@FunctionalInterface
public interface FieldStyle {
    /**
     * Returning false marks the given text as not acceptable.
     */
    boolean validate(String value);
}
