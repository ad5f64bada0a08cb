// Stand-in for the outside payment provider SDK (card payment sheet / payment session, not served): hosts are ready at once, offer one test card and complete a payment immediately.
package app.checkout;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.address.Address;
import app.address.CheckoutHost;
import app.address.CheckoutLauncher;
import app.address.CheckoutListener;
import app.address.Handler2;
import app.address.ItemDetails;

public class ProviderCheckoutLauncher implements CheckoutLauncher {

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

    /** A session whose method selection picks the test card and whose payment succeeds when the server gave a client secret. */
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
            boolean paid = clientSecret != null && !clientSecret.isEmpty();
            listener.onPaymentResult(paid, paid ? null : "Payment could not be started");
        }
    }
}
