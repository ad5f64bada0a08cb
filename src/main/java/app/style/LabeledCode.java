/*
 * Pairs a fixed integer code, returned as the Valued value, with a display label set at
 * construction.
 */
package app.style;

import app.util.Valued;

public class LabeledCode implements Valued {

    private final int code;
    private String label;

    public LabeledCode(int code, String label) {
        this.code = code;
        this.label = label;
    }

    @Override
    public int value() {
        return this.code;
    }

    public String getLabel() {
        return label;
    }
}
