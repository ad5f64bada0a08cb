/*
 * Holds a snapshot of an order's money figures, built from the cart's OrderTotals or from JSON and
 * written back with the same snake_case keys. Amounts are longs, and the delivery type is kept as
 * a DeliveryType and serialised by its key.
 */
package order;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONObject;

import app.data.JsonSerializable;
import app.delivery.DeliveryType;

public class OrderTotals implements JsonSerializable {

    public final long subtotal;
    public final DeliveryType deliveryType;
    public final long deliveryCost;
    public final String discountCode;
    public final long discountValue;
    public final long adminFee;
    public final long totalValue;

    /**
     * Copies each cart figure by unwrapping its getter with getValue. discountCode is null when
     * the cart has no pricing rules.
     */
    public OrderTotals(app.cart.OrderTotals t){
        this.subtotal=t.getItemsTotal().getValue();
        this.deliveryType=t.getBasePrice().getValue();
        this.deliveryCost=t.getDeliveryCharge().getValue();
        this.discountCode=t.getPricingRules()!=null?t.getPricingRules().getCode():null;
        this.discountValue=t.getDiscount().getValue();
        this.adminFee=t.getServiceCharge().getValue();
        this.totalValue=t.getFinalTotalRaw().getValue();
    }

    @Override
    public JSONObject toJson(){
        JSONObject obj=new JSONObject();
        try{
            obj.put("subtotal",subtotal);
            obj.put("delivery_type",deliveryType.getKey());
            obj.put("delivery_cost",deliveryCost);
            obj.put("discount_code",discountCode);
            obj.put("discount_value",discountValue);
            obj.put("admin_fee",adminFee);
            obj.put("total_value",totalValue);
        }catch (Exception ex){
            // Errors are only printed, and the partly filled object is returned.
            ex.printStackTrace();
        }
        return obj;
    }

    public OrderTotals(JSONObject json){
        subtotal=JsonHttpHelper.optLongOrZero(json,"subtotal");
        deliveryType=DeliveryType.parse(JsonHttpHelper.optStringOrEmpty(json,"delivery_type"));
        deliveryCost=JsonHttpHelper.optLongOrZero(json,"delivery_cost");
        // This constructor reads the code with optStringOrEmpty, while the cart constructor can
        // store null, so code checking discountCode must handle both forms.
        discountCode=JsonHttpHelper.optStringOrEmpty(json,"discount_code");
        discountValue=JsonHttpHelper.optLongOrZero(json,"discount_value");
        adminFee=JsonHttpHelper.optLongOrZero(json,"admin_fee");
        totalValue=JsonHttpHelper.optLongOrZero(json,"total_value");
    }

    @Override
    public String toString(){
        return toJson().toString();
    }

}
