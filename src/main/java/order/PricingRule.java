package order;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONObject;

import app.model.Money;
import app.model3.OrderingContext;

/**
 * One rule of a discount code: a percent of, or a fixed amount on, the items total or the
 * delivery fee. A "total" rule gives the (negative) change added to the items total; a "delivery"
 * rule gives the part of the fee taken off.
 */
public class PricingRule {
    private final OrderingContext context;
    private final RuleType type;
    /**
     * This is an Integer so that a missing percent stays null, and the rule then uses the fixed
     * amount.
     */
    private final Integer percent;
    private final long amount;

    public PricingRule(OrderingContext context, JSONObject json) {
        this.context = context;
        this.type = RuleType.parse(JsonHttpHelper.optStringOrEmpty(json, "type"));
        this.percent = JsonHttpHelper.optInteger(json, "percent");
        this.amount = JsonHttpHelper.optLongOrZero(json, "amount");
    }

    public RuleType getType() {
        return type;
    }

    public Money applyTo(Money value) {
        // A percent takes precedence when both percent and amount are present; amount is then
        // unused.
        if (percent != null) {
            return value.percentage(percent);
        }
        return Money.withAmount(value, amount);
    }
}
