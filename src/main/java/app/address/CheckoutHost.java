/*
 * Contract for a checkout host: a readiness check, closing, forwarding activity results, and
 * launching payment with a merchant name and a client secret.
 */
package app.address;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public interface CheckoutHost {
	boolean isReady();
	
	void finish();
	
	void handleActivityResult(int requestCode, int resultCode, Intent data);
	
	void launchPayment(Fragment hostFragment, String merchantName, String clientSecret, String paymentMethod);
}
