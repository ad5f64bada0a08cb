package providers;

import app.address.Handler2;

import options.OptionsProvider;

/**
 * Supplies the app type's plugin handler and options (either may be null).
 */
public interface HandlerProvider {
    /**
     * Returns null when the app type has no plugin handler.
     */
    Handler2 getHandler();

    OptionsProvider getOptionsProvider();
}
