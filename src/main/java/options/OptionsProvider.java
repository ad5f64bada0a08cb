package options;

/**
 * Options an app type hands to the plugin SDK; app types without options supply none.
 */
public interface OptionsProvider {
}
