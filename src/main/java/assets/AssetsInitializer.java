package assets;

import android.app.Application;

import org.threeten.bp.ZoneId;

/**
 * Loads the time-zone rules (threetenbp) once at start, so the first date conversion does not pay
 * for it.
 */
public class AssetsInitializer {
    private static boolean initialized = false;

    public static synchronized void initialize(Application application) {
        if (!initialized) {
            // Set before loading, so a failure while loading is never retried by a later call.
            initialized = true;
            ZoneId.systemDefault();
        }
    }
}
