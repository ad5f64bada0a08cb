/*
 * Builds a one-way payment record from the ordering context and cart totals and serialises it with
 * camelCase keys; there is no JSON constructor. Values are copied at construction, so later cart
 * changes are not reflected.
 */
package order;

import org.json.JSONObject;

import app.data.JsonSerializable;

import app.model3.OrderingContext;
import app.cart.OrderTotals;

public class PaymentRecord implements JsonSerializable {

    private final int localIdPaid;
    private final int categoryId;
    private final long valueFeeTax;
    private final long valueFee;
    private final long valueNetTax;
    private final long valueNet;
    private final long valueGross;
    private final String currency;
    private final String country;
    private final String description;

    public PaymentRecord(OrderingContext context, OrderTotals totals){
        this.localIdPaid=context.getRestaurantId();
        // Always 0; no constructor input sets it.
        this.categoryId=0;
        // Each amount unwraps a totals getter with getValue.
        this.valueNet=totals.getNetTotal().getValue();
        this.valueNetTax=totals.getGrandTotal().getValue();
        this.valueFee=totals.getFeeTotal().getValue();
        this.valueFeeTax=totals.getTip().getValue();
        this.valueGross=totals.getGrandTotalRaw().getValue();

        // Currency, country and description come from the context, not from the totals.
        this.currency=context.getCurrency().getCurrencyCode();
        this.country=context.getCountryCode();
        this.description=context.getRestaurantName();
    }

    @Override
    public JSONObject toJson() {
        JSONObject obj=new JSONObject();
        try{
            obj.put("localIdPaid",localIdPaid);
            obj.put("categoryId",categoryId);
            obj.put("valueFeeTax",valueFeeTax);
            obj.put("valueFee",valueFee);
            obj.put("valueNetTax",valueNetTax);
            obj.put("valueNet",valueNet);
            obj.put("valueGross",valueGross);
            obj.put("currency",currency);
            obj.put("country",country);
            obj.put("description",description);
        }catch (Exception ex){
            // Put failures are only printed, so the returned object may lack the later keys.
            ex.printStackTrace();
        }
        return obj;
    }

    @Override
    public String toString(){
        return toJson().toString();
    }
}
