/*
 * Holds one order line: a ProductSelection, a quantity, and an id that is random for new lines and
 * read back from JSON otherwise. Prices scale the selection's unit price by the quantity. The JSON
 * form flattens the selection's fields into the line's own object.
 */
package app.cart;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.api.services.ordering.types.product.ProductPriceNotFoundException;

import app.model.Money;

import app.model3.OrderingContext;

import java.util.UUID;

import org.json.JSONObject;

import app.data.JsonSerializable;

public final class OrderItem implements JsonSerializable {
    private final ProductSelection selection;
    private final String id;
    private int quantity;

    public OrderItem(ProductSelection selection, int quantity) {
        this.selection = selection;
        this.id = UUID.randomUUID().toString();
        this.quantity = quantity;
    }

    public ProductSelection getSelection() {
        return this.selection;
    }

    public int getQuantity() {
        return this.quantity;
    }

    /**
     * Unit price times quantity; for example, 450 at quantity 3 gives 1350. Throws when the
     * selection's price cannot be resolved.
     */
    public Money getPrice() throws ProductPriceNotFoundException {
        return this.selection.getPrice().multiply(this.quantity);
    }

    /**
     * Applies the same scaling to the selection's base price; Order.totalBasePrice sums this
     * value.
     */
    public Money getAltPrice() throws ProductPriceNotFoundException {
        return this.selection.getBasePrice().multiply(this.quantity);
    }

    @Override
    public Object toJson() {
        JSONObject root = new JSONObject();
        try {
            root.put("id", this.id);
            root.put("quantity", this.quantity);
            // If the price cannot be resolved, the exception also skips the selection fields,
            // leaving only id and quantity in the object.
            root.put("total", this.getPrice().getMinorAmount());
            this.selection.fillJson(root);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return root;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Returns the new quantity, which Order.addItem and addProduct pass on to their callers.
     */
    public int increment() {
        return ++this.quantity;
    }

    /**
     * Can go to 0 or below; removal at 0 is left to Order.decrementProduct.
     */
    public int decrement() {
        return --this.quantity;
    }

    /**
     * Reads the flat object toJson writes, parsing the selection from that same object. A missing
     * id becomes an empty string and a missing quantity becomes 0.
     */
    public OrderItem(OrderingContext store, JSONObject root) {
        this.selection = new ProductSelection(store, root);
        this.id = JsonHttpHelper.optStringOrEmpty(root, "id");
        this.quantity = JsonHttpHelper.optIntOrZero(root, "quantity");
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
