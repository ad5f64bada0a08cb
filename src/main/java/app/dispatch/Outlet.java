/*
 * Reads an outlet's id and name from a JSON object into private fields, falling back to zero and
 * an empty string.
 */
package app.dispatch;

import app.model3.OrderingContext;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONObject;

public class Outlet {

    private int outletId;
    private String outletName;

    public Outlet(OrderingContext context, JSONObject jsonOutlet) {
        this.outletId = JsonHttpHelper.optIntOrZero(jsonOutlet, "id");
        this.outletName = JsonHttpHelper.optStringOrEmpty(jsonOutlet, "name");
    }
}
