/*
 * Holds an int that only app.style classes can assign, read through getValue.
 */
package app.style;

public class IntHolder {

    int value;

    public int getValue() {
        return this.value;
    }
}
