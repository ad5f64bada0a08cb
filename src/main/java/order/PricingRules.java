/*
 * Reads the code and turns each element of the "rules" array into a PricingRule. Every rule shares
 * the ordering context passed in, which it uses for its Money values.
 */
package order;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONObject;

import app.data.ItemList;
import app.model3.OrderingContext;

/**
 * A discount code and its rules, as GET discount/{code}/single returns it.
 */
public class PricingRules {
    private final String code;
    private final ItemList<PricingRule> rules;

    public PricingRules(OrderingContext context, JSONObject json) {
        this.code = JsonHttpHelper.optStringOrEmpty(json, "code");
        this.rules = new ItemList<>(JsonHttpHelper.optJsonArray(json, "rules"), item -> new PricingRule(context, item));
    }

    public String getCode() {
        return code;
    }

    public ItemList<PricingRule> getRules() {
        return rules;
    }
}
