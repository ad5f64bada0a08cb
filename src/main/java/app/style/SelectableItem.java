/*
 * LabeledCodeItem that hands itself to the SelectListener given at construction whenever
 * notifyListener is called.
 */
package app.style;

public class SelectableItem extends LabeledCodeItem {

    public interface SelectListener {

        void onSelect(SelectableItem item);
    }

    private final SelectListener listener;

    public SelectableItem(int code, String label, SelectListener listener) {
        super(code, label);
        this.listener = listener;
    }

    public void notifyListener() {
        listener.onSelect(this);
    }
}
