/*
 * Parses a placed-order JSON object into fields in readFrom, which both the constructor and
 * updateFrom call, so a refresh replaces every field while the ordering context stays the one
 * given at construction. The context supplies a fallback restaurant id, Money formatting for the
 * total and the context for the basket's Order. The parsed JSON is kept and returned unchanged by
 * toJson, and the status can later move on through applyUpdate.
 */
package order;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import org.json.JSONObject;

import app.cart.Order;
import app.data.JsonSerializable;
import app.model.Money;
import app.model3.EntityCache;
import app.model3.OrderingContext;
import app.util.Timestamp;

import com.mallcommapp.petersoncos.R;

/**
 * A placed order as the food-ordering server returns it: ids, restaurant, status, total, the
 * basket it was made from and its editable/resolved flags. The dispute dialog binds it for the
 * label of its submit button.
 */
public class ButtonBarViewModel implements JsonSerializable {

    private final OrderingContext context;
    private String id;
    private String orderKey;
    private int localId;
    private Timestamp createdAt;
    private OrderStatus status;
    private long total;
    private OrderDetails details;
    private Order order;
    private boolean basketEditable;
    private boolean orderEditable;
    private boolean resolved;
    private JSONObject json;

    public ButtonBarViewModel(OrderingContext context, JSONObject json) {
        this.context = context;
        // A null json becomes an empty object, so every field takes the helpers' default for a
        // missing key and order is null.
        readFrom(json != null ? json : new JSONObject());
    }

    private void readFrom(JSONObject json) {
        // Kept first so that toJson and updateFrom work from exactly this object.
        this.json = json;
        this.id = JsonHttpHelper.optStringOrEmpty(json, "id");
        this.orderKey = JsonHttpHelper.optStringOrEmpty(json, "order_key");
        // The id may come under either key. When neither gives a non-zero value, the context's
        // restaurant id is used: with no local_id and a context for restaurant 42, localId becomes
        // 42. Without a context it stays 0.
        this.localId = JsonHttpHelper.optIntFromAny(json, "local_id", "localid");
        if (this.localId == 0 && context != null) {
            this.localId = context.getRestaurantId();
        }
        this.createdAt = JsonHttpHelper.optPrimaryValue(json, "created_at");
        this.status = OrderStatus.parse(JsonHttpHelper.optStringOrEmpty(json, "status"));
        this.total = JsonHttpHelper.optLongOrZero(json, "total");
        // OrderDetails reads number, status and totals from this same top-level object, not a
        // nested one, and keeps the status as raw text.
        this.details = new OrderDetails(json);
        JSONObject basket = JsonHttpHelper.optJsonObject(json, "basket");
        // An Order is built only when a "basket" object is present; otherwise getOrder returns
        // null.
        this.order = basket != null ? new Order(context, basket) : null;
        this.basketEditable = JsonHttpHelper.optBoolean(json, "basket_editable");
        this.orderEditable = JsonHttpHelper.optBoolean(json, "order_editable");
        this.resolved = JsonHttpHelper.optBoolean(json, "resolved");
    }

    /**
     * The ordering context of the restaurant named by the order ("local_id"), shared through the
     * entity cache; null when the order names no restaurant.
     */
    public static OrderingContext findContext(JSONObject json) {
        int localId = JsonHttpHelper.optIntFromAny(json, "local_id", "localid");
        if (localId == 0) {
            return null;
        }
        return EntityCache.getInstance().getEntry(localId);
    }

    public String getOrderId() {
        return id;
    }

    public String getId() {
        return id;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public int getCount() {
        return localId;
    }

    public Timestamp getTimestamp() {
        return createdAt;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public Money getTotal() {
        // The total is stored as a raw long and turned into Money by the context on each call.
        return context.formatPrice(total);
    }

    public OrderDetails getDetails() {
        return details;
    }

    public Order getOrder() {
        return order;
    }

    public boolean isBasketEditable() {
        return basketEditable;
    }

    public boolean isOrderEditable() {
        return orderEditable;
    }

    public boolean isResolved() {
        return resolved;
    }

    public String getSubmitText() {
        return MallcommApplication.getStringResource(R.string.ordering_dispute_submit);
    }

    public void applyUpdate(OrderStatusUpdate update) {
        // A null update, or one whose status is OrderStatus.NULL, leaves the current status
        // unchanged.
        if (update != null && update.getStatus() != OrderStatus.NULL) {
            this.status = update.getStatus();
        }
    }

    public void updateFrom(ButtonBarViewModel other) {
        // Re-parses the other model's JSON into this instance, overwriting any status set through
        // applyUpdate; this model keeps its own context.
        readFrom(other.json);
    }

    @Override
    public Object toJson() {
        // Returns the JSON last read, so a status set by applyUpdate does not appear in it.
        return json;
    }

    /**
     * Number, status text and totals of the placed order.
     */
    public static class OrderDetails {
        private final long number;
        private final String status;
        private final OrderTotals totals;

        OrderDetails(JSONObject json) {
            this.number = JsonHttpHelper.optLongOrZero(json, "number");
            this.status = JsonHttpHelper.optStringOrEmpty(json, "status");
            JSONObject totalsJson = JsonHttpHelper.optJsonObject(json, "totals");
            // totals is null when the JSON has no "totals" object.
            this.totals = totalsJson != null ? new OrderTotals(totalsJson) : null;
        }

        public long getNumber() {
            return number;
        }

        public String getStatus() {
            return status;
        }

        public OrderTotals getTotals() {
            return totals;
        }
    }
}
