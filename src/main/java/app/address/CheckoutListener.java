package app.address;

/**
 * Callbacks of a checkout session; every method has an empty default.
 */
public interface CheckoutListener {
	/** The customer chose a payment method. */
	default void onPaymentMethodSelected(ItemDetails details) {
	}

	/** The payment finished (paid or not). */
	default void onPaymentResult(boolean success, String message) {
	}
}
