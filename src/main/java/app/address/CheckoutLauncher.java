package app.address;

import android.app.Application;

import androidx.fragment.app.Fragment;

/**
 * Builds checkout hosts and reports checkout errors.
 */
public interface CheckoutLauncher {
	
	void close();
	
	CheckoutLauncher create(Application application, Handler2 handler2);
	
	CheckoutHost createHost(Fragment hostFragment, CheckoutListener listener, Address address);
	
	void showError(String label);
	
	/** Prepares checkout for a module ("foodordering"); nothing by default. */
	default void showCheckout(String module) {
	}
}
