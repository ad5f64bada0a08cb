/*
 * Placeholder row with no model; every instance has value 0.
 */
package app.awards.ui;

public class EmptyItem extends BaseListItem {
    @Override
    public int value() {
        return 0;
    }

    /**
     * Protected, so only this package and subclasses can create it.
     */
    protected EmptyItem() {
        super(null);
    }
}
