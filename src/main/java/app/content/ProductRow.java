/*
 * A cart row with no Order that stands for the host's restaurant. Its title is the restaurant
 * name, its subtitle the host's notes, and value() is the restaurant id.
 */
package app.content;

import app.model3.OrderingContext;

public class ProductRow extends BaseCartItemViewModel{

    private final String notes;

    public ProductRow( OrderingContext host) {
        super( host, null);
        // Notes are read once here, so later changes to the host's notes do not show in this row.
        notes = host.getNotes();
    }

    @Override
    public int value() {
        return getRestaurantId();
    }

    public String getNotes(){
        return notes;
    }

    public String getRestaurantName() {
        // Read from the host on every call, unlike the notes.
        return getHost().getRestaurantName();
    }

    public String getTitle() {
        return getRestaurantName();
    }

    public String getSubtitle() {
        return getNotes();
    }
}
