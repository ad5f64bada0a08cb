package app.checkout;

import app.address.CheckoutLauncher;

/**
 * Holds the payment checkout launcher of the app. Until one is set, the payment provider's
 * launcher ({@link ProviderCheckoutLauncher}) is used.
 */
public class CheckoutProvider {
    private static final CheckoutProvider instance = new CheckoutProvider();

    private CheckoutLauncher launcher;

    public static CheckoutProvider getInstance() {
        return instance;
    }

    /**
     * Created lazily under the lock, so concurrent callers get the same default launcher.
     */
    public synchronized CheckoutLauncher getLauncher() {
        if (launcher == null) {
            launcher = new ProviderCheckoutLauncher();
        }
        return launcher;
    }

    /**
     * Passing null brings back a new provider default on the next getLauncher call.
     */
    public synchronized void setLauncher(CheckoutLauncher launcher) {
        this.launcher = launcher;
    }
}
