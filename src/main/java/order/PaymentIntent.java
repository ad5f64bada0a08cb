/*
 * Wraps the result object of a payment-intent API response and pulls out the id, client secret and
 * payment method as strings, keeping the raw JSON alongside them.
 */
package order;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONObject;

import apiresponse.ApiResponse;

public class PaymentIntent {
    private final String intentId;
    private final String clientSecret;
    private final String paymentMethod;
    private final JSONObject data;

    public PaymentIntent(ApiResponse<PaymentIntent> r){
        // The other fields are read from this object, so it must be assigned first.
        this.data=r.getResultObject();
        this.intentId=JsonHttpHelper.optStringOrEmpty(data,"id");
        this.clientSecret=JsonHttpHelper.optStringOrEmpty(data,"client_secret");
        this.paymentMethod=JsonHttpHelper.optStringOrEmpty(data,"payment_method");
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }
}
