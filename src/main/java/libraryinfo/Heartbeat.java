/*
 * Lazily created holder of library version entries shared by the whole process. getInstance uses
 * double-checked locking on a volatile field. getLibraries returns a read-only copy taken while
 * holding the set's lock, so callers never iterate the live set.
 */
package libraryinfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Process-wide list of library versions added at run time.
 */
public class Heartbeat {
    private static volatile Heartbeat instance;

    private final Set<LibraryVersionInfo> libraries = new HashSet<>();

    public static Heartbeat getInstance() {
        if (instance == null) {
            synchronized (Heartbeat.class) {
                if (instance == null) {
                    instance = new Heartbeat();
                }
            }
        }
        return instance;
    }

    Set<LibraryVersionInfo> getLibraries() {
        synchronized (libraries) {
            return Collections.unmodifiableSet(new HashSet<>(libraries));
        }
    }
}
