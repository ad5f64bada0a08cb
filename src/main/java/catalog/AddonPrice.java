/*
 * Reads one addon price entry from catalog JSON and turns its stored minor-unit amounts into Money
 * through the shared ordering context. A price_id of 0 marks the entry that applies whatever
 * dimension option is chosen, and a nonzero id ties the entry to that one option.
 */
package catalog;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONObject;

import app.model.Money;
import app.model3.OrderingContext;

/**
 * The price of an addon, for one dimension option ("price_id") or for any (0).
 */
public final class AddonPrice {
    private final OrderingContext context;
    private final int priceId;
    private final long price;
    private final long salePrice;

    public AddonPrice(OrderingContext context, JSONObject json) {
        this.context = context;
        this.priceId = JsonHttpHelper.optIntOrZero(json, "price_id");
        this.price = JsonHttpHelper.optLongOrZero(json, "price");
        // A missing or JSON-null sale_price falls back to the regular amount, so an entry priced
        // 250 with no sale gives 250 for both.
        this.salePrice = json.has("sale_price") && !json.isNull("sale_price")
                ? JsonHttpHelper.optLongOrZero(json, "sale_price") : this.price;
    }

    public int getPriceId() {
        return priceId;
    }

    public Money getAmount() {
        return context.formatPrice(price);
    }

    public Money regularPrice() {
        return context.formatPrice(price);
    }

    public Money salePrice() {
        return context.formatPrice(salePrice);
    }
}
