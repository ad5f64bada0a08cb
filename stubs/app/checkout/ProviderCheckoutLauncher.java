// Stand-in for the outside payment provider SDK (card payment sheet / payment session, not served): hosts are ready at once and offer one test card; the payment sheet answers "not paid" unless a test has called setPaid(true), and a paid sheet confirms the intent with the provider's server (the backend replacement).
package app.checkout;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import api.HttpMethod;
import api.UrlPath;
import apiresponse.AsyncRequest;
import app.links.Param;

import app.address.Address;
import app.address.CheckoutHost;
import app.address.CheckoutLauncher;
import app.address.CheckoutListener;
import app.address.Handler2;
import app.address.ItemDetails;

public class ProviderCheckoutLauncher implements CheckoutLauncher {

    private static volatile boolean paid = false;

    /** What the payment sheet answers from now on: paid (the card is charged) or not paid (the default). */
    public static void setPaid(boolean value) {
        paid = value;
    }

    @Override
    public void close() {
    }

    @Override
    public CheckoutLauncher create(Application application, Handler2 handler2) {
        return this;
    }

    @Override
    public CheckoutHost createHost(Fragment hostFragment, CheckoutListener listener, Address address) {
        return new Host(listener);
    }

    @Override
    public void showError(String label) {
        Log.w("Checkout", label);
    }

    /** A session whose method selection picks the test card; a payment succeeds only when set paid and the server gave a client secret. */
    static class Host implements CheckoutHost {
        private final CheckoutListener listener;

        Host(CheckoutListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void finish() {
            listener.onPaymentMethodSelected(new ItemDetails("pm_card_visa", "Visa **** 4242", "Test card"));
        }

        @Override
        public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        }

        @Override
        public void launchPayment(Fragment hostFragment, String merchantName, String clientSecret, String paymentMethod) {
            if (!paid || clientSecret == null || clientSecret.isEmpty()) {
                listener.onPaymentResult(false, "The payment was not completed");
                return;
            }
            String url = new CentreHelper().buildApiUrlWithParams(CentreHelper.ServerType.Payments,
                    UrlPath.join("provider", "confirm"), Param.ofString("client_secret", clientSecret));
            new AsyncRequest<>(() -> JsonHttpHelper.requestJson(url, HttpMethod.POST, new org.json.JSONObject(), true))
                    .start(response -> listener.onPaymentResult(response.isSuccess(), response.isSuccess() ? null : response.getDisplayMessage()));
        }
    }
}
