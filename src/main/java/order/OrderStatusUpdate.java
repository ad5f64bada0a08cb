/*
 * Records one status change of an order read from JSON. The order id comes from the caller, the
 * status comes from "status" via OrderStatus.parse, and the time comes from either of two key
 * spellings. toJson writes the status and time but not the id.
 */
package order;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import org.json.JSONObject;

import app.data.JsonSerializable;
import app.util.Timestamp;

public final class OrderStatusUpdate implements JsonSerializable {

    private final String orderId;
    private final OrderStatus status;
    private final Timestamp updatedAt;

    public OrderStatusUpdate(String orderId, JSONObject obj){
        this.orderId=orderId;
        this.status = OrderStatus.parse(JsonHttpHelper.optStringOrEmpty(obj, "status"));
        this.updatedAt = JsonHttpHelper.optValueFromAny(obj, "updatedAt", "updated_at");
    }

    @Override
    public Object toJson(){
        JSONObject obj = new JSONObject();
        try{
            // getKey gives null for NULL, and org.json's put with a null value removes the key, so
            // no "status" entry is written in that case.
            obj.put("status",status.getKey());
            obj.put("updatedAt",updatedAt.formatIsoOrNull());
        }catch (Exception ex){
            MallcommApplication.reportError(ex);
        }
        return obj;
    }

    public String getOrderId() {
        return orderId;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public Timestamp getUpdatedAt() {
        return updatedAt;
    }
}
