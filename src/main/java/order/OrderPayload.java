/*
 * Serialises the basket uuid, the restaurant's local id and the totals into the request JSON,
 * converting the cart's totals into this package's OrderTotals at construction.
 */
package order;

import org.json.JSONObject;

import app.data.JsonSerializable;

/**
 * Body of POST order / PUT order/{id}: the basket uuid and the totals.
 */
public class OrderPayload implements JsonSerializable {
    private final String basketUuid;
    private final int localId;
    private final OrderTotals totals;

    public OrderPayload(String basketUuid, int localId, app.cart.OrderTotals totals) {
        this.basketUuid = basketUuid;
        this.localId = localId;
        this.totals = new OrderTotals(totals);
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // A failing put is printed and skipped, and the partly filled object is still returned.
        try {
            json.put("basket_uuid", basketUuid);
            json.put("local_id", localId);
            json.put("totals", totals.toJson());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
