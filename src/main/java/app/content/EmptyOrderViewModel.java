/*
 * Hostless placeholder whose value() is always 0; it passes null to BaseViewModel.
 */
package app.content;

public class EmptyOrderViewModel extends BaseViewModel {
    public EmptyOrderViewModel() {
        super(null);
    }

    @Override
    public int value() {
        return 0;
    }
}
