/*
 * Holds three discount amounts as longs and moves them between cart totals, raw values and JSON.
 * toJson writes the same snake_case keys that the JSON constructor reads, so a value survives a
 * round trip through the two.
 */
package order;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import org.json.JSONObject;

import app.data.JsonSerializable;

import app.model3.OrderingContext;
import app.cart.OrderTotals;

public class DiscountAmounts implements JsonSerializable{

    private final long netDiscount;
    private final long taxDiscount;
    private final long grossDiscount;

    /**
     * Delegates to the three-long constructor, unwrapping each totals getter with getValue in net,
     * tax, gross order.
     */
    public DiscountAmounts(OrderTotals totals){
        this(totals.getPromoDiscount().getValue(),
                totals.getRawTotal().getValue(),
                totals.getDiscountValue().getValue());
    }

    public DiscountAmounts(long netDiscount,long taxDiscount,long grossDiscount){
        this.netDiscount=netDiscount;
        this.taxDiscount=taxDiscount;
        this.grossDiscount=grossDiscount;
    }

    /**
     * Each key is read with optLongOrZero under the same name that toJson writes.
     */
    public DiscountAmounts(OrderingContext context, JSONObject o){
        this.netDiscount=JsonHttpHelper.optLongOrZero(o,"net_discount");
        this.taxDiscount=JsonHttpHelper.optLongOrZero(o,"tax_discount");
        this.grossDiscount=JsonHttpHelper.optLongOrZero(o,"gross_discount");
    }

    @Override
    public Object toJson(){
        JSONObject json=new JSONObject();
        try{
            json.put("net_discount",netDiscount);
            json.put("tax_discount",taxDiscount);
            json.put("gross_discount",grossDiscount);
        }catch (Exception ex){
            MallcommApplication.reportError(ex);
        }
        return json;
    }

    @Override
    public String toString(){
        return toJson().toString();
    }
}
