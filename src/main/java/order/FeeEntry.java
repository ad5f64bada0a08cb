package order;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONObject;

import app.model.Money;
import app.model3.OrderingContext;

/**
 * One fee of the restaurant config: a name, a type, the amount and a secondary amount (for the
 * delivery fee, the items total above which delivery is free; for the admin fee, a surcharge).
 */
public class FeeEntry {
    private final OrderingContext store;
    private final String name;
    private final FeeType type;
    private final long amount;
    private final long secondaryAmount;

    public FeeEntry(OrderingContext store, JSONObject json) {
        // Missing fields read as empty or zero, and an unknown type as NULL.
        this(store,
                JsonHttpHelper.optStringOrEmpty(json, "name"),
                FeeType.parse(JsonHttpHelper.optStringOrEmpty(json, "type")),
                JsonHttpHelper.optLongOrZero(json, "amount"),
                JsonHttpHelper.optLongOrZero(json, "secondary_amount"));
    }

    public FeeEntry(OrderingContext store, String name, FeeType type, long amount, long secondaryAmount) {
        this.store = store;
        this.name = name;
        this.type = type;
        this.amount = amount;
        this.secondaryAmount = secondaryAmount;
    }

    public String getName() {
        return name;
    }

    public FeeType getType() {
        return type;
    }

    /**
     * Amounts are kept as raw numbers and formatted through the store on each call, so reading
     * them needs a non-null store.
     */
    public Money getAmount() {
        return store.formatPrice(amount);
    }

    /**
     * Its meaning depends on the type: for delivery it is the free-delivery threshold, for admin a
     * surcharge.
     */
    public Money getSecondaryAmount() {
        return store.formatPrice(secondaryAmount);
    }
}
