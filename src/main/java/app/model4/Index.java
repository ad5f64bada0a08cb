/*
 * Immutable holder for a single int index, read back through getValue.
 */
package app.model4;

public class Index {
    private final int value;

    public Index(int value) {
        this.value = value;
    }

    public int getValue() { return value; }
}
