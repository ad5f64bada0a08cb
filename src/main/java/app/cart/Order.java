/*
 * Keeps a shopping order: its lines of OrderItem, a HashMap from each line's ProductSelection to
 * that line for fast lookup, a status with three timestamps, and an OrderTotals that prices it.
 * Adding a selection equal to an existing key raises that line's quantity instead of adding a new
 * line. Removing a line, or failing to price one, drops it from both the list and the map, which
 * must stay in step. The totals read the items through totalPrice and totalBasePrice, so each
 * constructor builds them last. The order round-trips through toJson and the JSON constructor,
 * with an optional order summary nested in the first basket entry.
 */
package app.cart;

import androidx.core.util.ObjectsCompat;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.api.services.ordering.types.product.ProductPriceNotFoundException;

import app.model.Money;

import app.model3.OrderingContext;

import app.util.Timestamp;

import order.ButtonBarViewModel;

import app.data.JsonSerializable;

import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Order implements JsonSerializable {
    private final OrderingContext shop;
    private final String uuid;
    private final transient app.cart.OrderTotals totals;
    private final OrderItemList items;
    /**
     * Lookup index over items. ProductSelection equality covers product, dimensions and addons, so
     * two lines with the same choices share one key.
     */
    private final transient Map<ProductSelection, OrderItem> itemsByKey;
    private transient ButtonBarViewModel coupon;
    private transient order.OrderTotals orderSummary;
    private OrderStatus status;
    private Timestamp createdAt;
    private Timestamp updatedAt;
    private Timestamp deletedAt;

    public Order(OrderingContext store) {
        this.shop = store;
        this.uuid = UUID.randomUUID().toString();
        // A new order starts with status NULL, a creation time of now, and empty update and delete
        // times.
        this.status = OrderStatus.NULL;
        this.createdAt = Timestamp.now();
        this.updatedAt = Timestamp.empty();
        this.deletedAt = Timestamp.empty();
        this.items = new OrderItemList();
        this.itemsByKey = new HashMap<>();
        // Built last because the OrderTotals constructor calls recalculate, which reads items and
        // itemsByKey through totalPrice, so both must already exist.
        this.totals = new app.cart.OrderTotals(store, this);
    }

    /**
     * Orders are equal when their uuid and their item list match; hashCode uses the same two
     * fields.
     */
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || Order.class != obj.getClass()) return false;
        Order order = (Order)obj;
        if (!ObjectsCompat.equals(this.uuid, order.uuid)) return false;
        if (!ObjectsCompat.equals(this.items, order.items)) return false;
        return true;
    }

    /**
     * Counts lines, not units: lines with quantities 2 and 3 give 2 here and 5 from totalQuantity.
     */
    public int getItemCount() {
        return this.items.getItems().size();
    }

    /**
     * Returns the first non-empty product name in list order, or an empty string when the order
     * has no named product.
     */
    public String productName() {
        OrderItem item;
        for (OrderItem orderItem : this.items.getItems()) {
            item = orderItem;
            String name = item.getSelection().getProduct().getName();
            if (name.isEmpty()) continue;
            return name;
        }
        return "";
    }

    public int totalQuantity() {
        int count = 0;
        for (OrderItem item : this.items.getItems()) {
            count += item.getQuantity();
        }
        return count;
    }

    /**
     * Side effect: an item whose price cannot be resolved is removed from both the list and the
     * map.
     */
    Money totalPrice() {
        Money total = shop.formatPrice(0L);
        // Removing through the iterator keeps the walk valid while lines are being dropped.
        ListIterator<OrderItem> iterator = items.getItems().listIterator();
        while (iterator.hasNext()) {
            OrderItem item = iterator.next();
            try {
                total = total.add(item.getPrice());
            } catch (ProductPriceNotFoundException ex) {
                iterator.remove();
                this.itemsByKey.remove(item.getSelection());
            }
        }
        return total;
    }

    /**
     * Same walk as totalPrice but sums getAltPrice, the base price times quantity. It also removes
     * any line whose price cannot be resolved, from both the list and the map.
     */
    Money totalBasePrice() {
        Money total = shop.formatPrice(0L);
        ListIterator<OrderItem> iterator = items.getItems().listIterator();
        while (iterator.hasNext()) {
            OrderItem item = iterator.next();
            try {
                total = total.add(item.getAltPrice());
            } catch (ProductPriceNotFoundException ex) {
                iterator.remove();
                this.itemsByKey.remove(item.getSelection());
            }
        }
        return total;
    }

    /**
     * Reuses the existing line when an equal selection is already present and returns its raised
     * quantity. Otherwise the passed item is forced to quantity 1, whatever it held, and indexed
     * under its own selection.
     */
    public int addItem(OrderItem item) {
        OrderItem existing = this.itemsByKey.get(item.getSelection());
        if (existing != null) {
            return existing.increment();
        }
        item.setQuantity(1);
        this.items.add(item);
        this.itemsByKey.put(item.getSelection(), item);
        return 1;
    }

    public int addProduct(ProductSelection selection) {
        OrderItem existing = this.itemsByKey.get(selection);
        if (existing != null) {
            return existing.increment();
        }
        // The stored key is a copy with its own lists, so later changes to the caller's selection
        // cannot alter a key already in the map, whose hash depends on those lists.
        ProductSelection selectionCopy = selection.copy();
        OrderItem item = new OrderItem(selectionCopy, 1);
        this.items.add(item);
        this.itemsByKey.put(selectionCopy, item);
        return 1;
    }

    /**
     * Decrements the matching item and removes it once the quantity reaches 0. Returns the new
     * quantity, or 0 when the selection is absent.
     */
    public int decrementProduct(ProductSelection selection) {
        OrderItem existing = this.itemsByKey.get(selection);
        if (existing != null) {
            int qty = existing.decrement();
            if (qty == 0) {
                removeProduct(selection);
            }
            return qty;
        }
        return 0;
    }

    public int removeProduct(ProductSelection selection) {
        // Returns the quantity the removed line held, or 0 when no line matches.
        OrderItem item = this.itemsByKey.get(selection);
        if (item != null) {
            this.items.remove(item);
            // Removes by the line's own stored selection, the same object that was put into the
            // map.
            this.itemsByKey.remove(item.getSelection());
            return item.getQuantity();
        }
        return 0;
    }

    public JSONObject toJson() {
        JSONObject root = new JSONObject();
        try {
            root.put("uuid", this.uuid);
            root.put("status", this.status.toJson());
            root.put("created_at", this.createdAt.toJson());
            root.put("updated_at", this.updatedAt.toJson());
            root.put("deleted_at", this.deletedAt.toJson());
            JSONArray basketArray = this.items.toJson();
            // The summary rides inside the first basket element, the spot the JSON constructor
            // reads it from. With an empty basket it is not written at all.
            if (this.orderSummary != null) {
                JSONObject itemObj = JsonHttpHelper.optJsonObjectAt(basketArray, 0);
                if (itemObj != null) {
                    itemObj.put("order_summary", this.orderSummary.toJson());
                }
            }
            root.put("basket", basketArray);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return root;
    }

    /**
     * Copies status and the three timestamps only when the uuids match, and returns whether it
     * did. Items, coupon and summary are left as they were.
     */
    public boolean syncFrom(Order other) {
        if (other.getUuid().equals(this.uuid)) {
            this.status = other.status;
            this.createdAt = other.createdAt;
            this.updatedAt = other.updatedAt;
            this.deletedAt = other.deletedAt;
            return true;
        }
        return false;
    }

    /**
     * Any status other than ORDERED counts as open, including NULL.
     */
    public boolean isOpen() {
        return this.status != OrderStatus.ORDERED;
    }

    public app.cart.OrderTotals getTotals() {
        return this.totals;
    }

    public Timestamp getCreatedAt() {
        return this.createdAt;
    }

    public List<OrderItem> getItems() {
        return this.items.getItems();
    }

    public int getRestaurantId() {
        return this.shop.getRestaurantId();
    }

    /**
     * Rebuilds an order from the shape toJson writes. The uuid is taken from the JSON rather than
     * generated.
     */
    public Order(OrderingContext store, JSONObject root) {
        this.shop = store;
        this.uuid = JsonHttpHelper.optStringOrEmpty(root, "uuid");
        this.status = OrderStatus.fromJson(root, "status");
        this.createdAt = JsonHttpHelper.optPrimaryValue(root, "created_at");
        this.updatedAt = JsonHttpHelper.optPrimaryValue(root, "updated_at");
        this.deletedAt = JsonHttpHelper.optPrimaryValue(root, "deleted_at");
        JSONArray itemArray = JsonHttpHelper.optJsonArray(root, "basket");
        JSONObject itemObj = JsonHttpHelper.optJsonObjectAt(itemArray, 0);
        JSONObject summaryObj = JsonHttpHelper.optJsonObject(itemObj, "order_summary");
        if (summaryObj != null) {
            this.orderSummary = new order.OrderTotals(summaryObj);
        }
        this.items = new OrderItemList(store, JsonHttpHelper.optJsonArray(root, "basket"));
        this.itemsByKey = new HashMap<>();
        // Rebuilds the lookup from the parsed lines. If two lines hold equal selections, the later
        // one wins in the map.
        for (OrderItem orderItem : this.items.getItems()) {
            this.itemsByKey.put(orderItem.getSelection(), orderItem);
        }

        // Totals come last for the same reason as in the other constructor.
        this.totals = new app.cart.OrderTotals(store, this);
    }

    public String getUuid() {
        return this.uuid;
    }

    public int hashCode() {
        return ObjectsCompat.hash(this.uuid, this.items);
    }

    public ButtonBarViewModel getCoupon() {
        return this.coupon;
    }

    public order.OrderTotals getOrderSummary() {
        return this.orderSummary;
    }

    public void setCoupon(ButtonBarViewModel coupon) {
        this.coupon = coupon;
    }

    public void setOrderSummary(order.OrderTotals orderSummary) {
        this.orderSummary = orderSummary;
    }

    public String toString() {
        return this.toJson().toString();
    }
}
