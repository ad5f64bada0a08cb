/*
 * Immutable holder for a single int identifier, read back through getValue.
 */
package app.model4;

public class Identifier {
    private final int value;

    public Identifier(int value) {
        this.value = value;
    }

    public int getValue() { return value; }
}
