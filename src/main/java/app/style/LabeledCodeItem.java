/*
 * LabeledCode whose second constructor can upper-case the label; a null label then throws.
 */
package app.style;

public class LabeledCodeItem  extends LabeledCode {
    public LabeledCodeItem(int code, String label) {
        super(code, label);
    }
    public LabeledCodeItem(int code, String label, boolean useCaps) {
        this(code, (useCaps ? label.toUpperCase() : label) );
    }
}
