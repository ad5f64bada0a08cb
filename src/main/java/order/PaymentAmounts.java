/*
 * Holds payment amounts received as JSON: cost and admin fee, each split into net, tax and gross,
 * plus a total and an ISO currency code. Each field is looked up under a camelCase and a
 * snake_case key. toJson writes only the camelCase names, so its output can be read back by the
 * same constructor.
 */
package order;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import org.json.JSONObject;

import app.data.JsonSerializable;

import app.model3.OrderingContext;

public class PaymentAmounts implements JsonSerializable{

    private final long totalPaymentPrice;
    private final long netCost;
    private final long taxCost;
    private final long grossCost;
    private final long netAdminFee;
    private final long taxAdminFee;
    private final long grossAdminFee;
    private final String isoCurrencyCode;

    public PaymentAmounts(OrderingContext context, JSONObject o){
        this.totalPaymentPrice=JsonHttpHelper.optLongFromAny(o,"totalPaymentPrice","total_payment_price");
        this.netCost=JsonHttpHelper.optLongFromAny(o,"netCost","net_cost");
        this.taxCost=JsonHttpHelper.optLongFromAny(o,"taxCost","tax_cost");
        this.grossCost=JsonHttpHelper.optLongFromAny(o,"grossCost","gross_cost");
        this.netAdminFee=JsonHttpHelper.optLongFromAny(o,"netAdminFee","net_admin_fee");
        this.taxAdminFee=JsonHttpHelper.optLongFromAny(o,"taxAdminFee","tax_admin_fee");
        this.grossAdminFee=JsonHttpHelper.optLongFromAny(o,"grossAdminFee","gross_admin_fee");
        this.isoCurrencyCode=JsonHttpHelper.optStringOrEmptyFromAny(o,"isoCurrencyCode","iso_currency_code");
    }

    @Override
    public Object toJson(){
        JSONObject json=new JSONObject();
        try{
            json.put("totalPaymentPrice",totalPaymentPrice);
            json.put("netCost",netCost);
            json.put("taxCost",taxCost);
            json.put("grossCost",grossCost);
            json.put("netAdminFee",netAdminFee);
            json.put("taxAdminFee",taxAdminFee);
            json.put("grossAdminFee",grossAdminFee);
            json.put("isoCurrencyCode",isoCurrencyCode);
        }catch (Exception ex){
            // A failed put is reported, and the object built so far is still returned.
            MallcommApplication.reportError(ex);
        }
        return json;
    }

    /**
     * Adds net and tax for both cost and admin fee, leaving out the gross fields and
     * totalPaymentPrice. For example, net 1000, tax 200, net fee 50 and tax fee 10 give 1260.
     */
    public long getNetPlusTax() {
        return netCost+taxCost+netAdminFee+taxAdminFee;
    }

    @Override
    public String toString(){
        return toJson().toString();
    }
}
