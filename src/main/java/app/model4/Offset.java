/*
 * Holds a single int offset, fixed once when the object is constructed.
 */
package app.model4;

public class Offset {
    private final int value;

    public Offset(int value) {
        this.value = value;
    }
}
