/*
 * Parses a store's configuration: action items, opening-hour rows, address lines, a featured
 * image, a description, a subtitle and Stripe account ids. fromJson reads most values from the
 * configs object but takes the address lines from the enclosing store object. An absent or empty
 * configs object returns the shared EMPTY instance instead, so no address lines are read in that
 * case.
 */
package app.model;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import app.invite.MenuItem2;
import app.invite.OpeningHoursRow;
import app.invite.Picture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreConfig {

    /**
     * One shared instance is returned by every empty() call. Its public fields must not be
     * changed, or every holder sees the change.
     */
    private static final StoreConfig EMPTY = new StoreConfig();

    public List<MenuItem2> actionItems = Collections.emptyList();
    public List<OpeningHoursRow> openClosingTimes = Collections.emptyList();
    public List<String> addressLines = new ArrayList<>();
    public Picture featuredImage = Picture.EMPTY;
    public String description = "";
    public String subtitle = "";
    private String stripeExpressConnectedId;
    private String stripeTestExpressConnectedId;

    /**
     * Each line is trimmed, and null or blank lines are skipped, so the list holds only text that
     * should be shown.
     */
    private void addAddressLines(String... addressLines) {
        if (addressLines != null) {
            for (String line : addressLines) {
                if (line != null) {
                    line = line.trim();
                    if (line.length() > 0) {
                        this.addressLines.add(line);
                    }
                }
            }
        }
    }

    public static StoreConfig fromJson(JSONObject jo, JSONObject jConfig) {
        if (jConfig == null || jConfig.length() <= 0) return empty();

        // action items
        StoreConfig sc = new StoreConfig();
        if (jConfig.has("action_items")) {
            sc.actionItems = MenuItem2.parseList(
                    JsonHttpHelper.optJsonArray(jConfig, "action_items"));
        }
        // opening times
        JSONObject joTimes = JsonHttpHelper.optJsonObject(jConfig, "open_closing_times");
        if (joTimes != null) {
            JSONArray jsDays = JsonHttpHelper.optJsonArray(joTimes, "day");
            JSONArray jsTimes = JsonHttpHelper.optJsonArray(joTimes, "time");
            if (jsDays != null && jsTimes != null) {
                sc.openClosingTimes = new ArrayList<>();
                // Pairs day[i] with time[i] and stops at the shorter array. For example, 7 days
                // and 5 times give at most 5 rows.
                int len = jsDays.length();
                if (len > jsTimes.length()) len = jsTimes.length();
                for (int i = 0; i < len; ++i) {
                    // An entry that cannot be read as a string is printed and skipped. Rows that
                    // are not complete are dropped, so the remaining pairs still load.
                    try {
                        OpeningHoursRow row = new OpeningHoursRow(
                                jsDays.getString(i), jsTimes.getString(i));
                        if (row.isComplete()) {
                            sc.openClosingTimes.add(row);
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        sc.addAddressLines(JsonHttpHelper.optStringOrEmpty(jo, "address1"),
                JsonHttpHelper.optStringOrEmpty(jo, "address2"),
                JsonHttpHelper.optStringOrEmpty(jo, "address3"),
                JsonHttpHelper.optStringOrEmpty(jo, "address4"),
                JsonHttpHelper.optStringOrEmpty(jo, "postcode"));
        // featured image and text
        sc.featuredImage = new Picture(
                JsonHttpHelper.optJsonObject(jConfig, "featured_image"));
        sc.description = JsonHttpHelper.optStringOrEmpty(jConfig, "description");
        // subtitle
        sc.subtitle = JsonHttpHelper.optStringOrEmpty(jConfig, "subtitle");
        // stripe
        if (jConfig.has("iap_stripe_express_connected_id")) {
            sc.stripeExpressConnectedId = JsonHttpHelper.optStringOrEmpty(jConfig,
                    "iap_stripe_express_connected_id");
        }
        if (jConfig.has("iap_stripe_test_express_connected_id")) {
            sc.stripeTestExpressConnectedId = JsonHttpHelper.optStringOrEmpty(jConfig,
                    "iap_stripe_test_express_connected_id");
        }
        return sc;
    }

    public static StoreConfig empty() {
        return EMPTY;
    }

    public String getStripeExpressConnectedId() {
        return stripeExpressConnectedId;
    }

    public String getStripeTestExpressConnectedId() {
        return  stripeTestExpressConnectedId;
    }
}
