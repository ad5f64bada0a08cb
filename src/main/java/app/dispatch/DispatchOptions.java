/*
 * Parses the "dispatch_options" array of an API result into rules keyed by dispatch type, and
 * answers whether one type, or any of several, is active. The constructor pulls the array out of
 * the result object. DispatchRules then turns each entry into a DispatchRule holding a type and an
 * active flag, and keeps it in a map. A type with no rule in the map counts as inactive.
 */
package app.dispatch;

import apiresponse.ApiResponse;
import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DispatchOptions {

    private final DispatchRules rules;

    public DispatchOptions(ApiResponse<DispatchOptions> apiResponse) {
        JSONObject result = apiResponse.getResultObject();
        JSONArray jsonDispatchOptions = JsonHttpHelper.optJsonArray(result, "dispatch_options");
        // DispatchRules accepts a null array and then holds no rules, so every type reads as
        // inactive.
        rules = new DispatchRules(jsonDispatchOptions);
    }

    public DispatchRules getRules() {
        return rules;
    }

    public static class DispatchRules {
        public final Map<DispatchType, DispatchRule> rulesByType = new HashMap<>();
        DispatchRules(JSONArray jsonRules) {
            if (jsonRules != null) {
                for (int i=0; i < jsonRules.length(); i++) {
                    JSONObject jsonRule = JsonHttpHelper.optJsonObjectAt(jsonRules, i);
                    DispatchRule rule = new DispatchRule(jsonRule);
                    // HashMap.put replaces an earlier rule of the same type, so the last duplicate
                    // entry in the array wins.
                    if (rule.type != null) rulesByType.put(rule.type, rule);
                }
            }
        }

        /**
         * Returns true at the first listed type that has an active rule, and false for a null or
         * empty argument. For example, isAnyActive(delivery, collection) with only collection
         * active returns true.
         */
        public boolean isAnyActive(DispatchType... types) {
            if (types != null) {
                for (DispatchType dispatchType : types) {
                    DispatchRule rule = rulesByType.get(dispatchType);
                    if (rule != null && rule.active) return true;
                }
            }
            return false;
        }

        public boolean isActive(DispatchType dispatchType) {
            DispatchRule rule = rulesByType.get(dispatchType);
            return rule != null && rule.active;
        }
    }

    public static class DispatchRule {
        public final DispatchType type;
        public final boolean active;

        DispatchRule(JSONObject jsonRule) {
            // The type is null unless the string equals a constant name exactly, case included.
            // Such an entry is skipped and the other rules are still parsed.
            type = parseType(JsonHttpHelper.optStringOrEmpty(jsonRule, "type"));
            active = JsonHttpHelper.optBoolean(jsonRule, "active");
        }

        private static DispatchType parseType(String value) {
            try {
                return DispatchType.valueOf(value);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
    }

    public enum DispatchType {
        on_site,collection,delivery,fast_food;

        /**
         * Only delivery and collection map to a string resource; on_site and fast_food return an
         * empty string.
         */
        public String getClosedMessage(){
            switch (this) {
                case delivery:
                    return MallcommApplication.getStringResource(R.string.ordering_dispatch_type_closed_delivery);
                case collection:
                    return MallcommApplication.getStringResource(R.string.ordering_dispatch_type_closed_collect);
                default:
                    return "";
            }
        }
    }
}
