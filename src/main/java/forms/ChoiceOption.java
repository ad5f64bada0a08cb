package forms;

/**
 * One value of a form field: the text shown to the user, the key (data) sent to the server and an
 * optional object the option stands for (a centre, store or registration group).
 */
public class ChoiceOption {
    /**
     * A shared instance with empty key and text.
     */
    private static final ChoiceOption EMPTY = new ChoiceOption("");

    /** Data of the option; value is the same string */
    public final String key;
    public final String value;
    /** Text shown to the user; label is the same string */
    public final String text;
    public final String label;
    private final Object object;

    public ChoiceOption(String value) {
        this(value, value, null);
    }

    /**
     * The argument order differs: text comes first here, while the three-argument constructor
     * takes the key first.
     */
    public ChoiceOption(String text, String key) {
        this(key, text, null);
    }

    public ChoiceOption(String key, String text, Object object) {
        // Nulls become "", so key, value, text and label are never null.
        this.key = key != null ? key : "";
        this.value = this.key;
        this.text = text != null ? text : "";
        this.label = this.text;
        this.object = object;
    }

    public static ChoiceOption empty() {
        return EMPTY;
    }

    public <T> T getObject(Class<T> type) {
        // Null when there is no object or it is of another type.
        return type.isInstance(object) ? type.cast(object) : null;
    }

    @Override
    public String toString() {
        // Lists and adapters display the text.
        return text;
    }
}
