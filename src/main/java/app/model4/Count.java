/*
 * Immutable holder for a single int count, read back through getValue.
 */
package app.model4;

public class Count {
    private final int value;

    public Count(int value) {
        this.value = value;
    }

    public int getValue() { return value; }
}
