/*
 * Produces a user-agent-style description of library versions. At construction every
 * LibraryVersionInfo that the container gathers through the set dependency is joined once into a
 * fixed string. Each describe call then appends the libraries that Heartbeat currently reports.
 * Heartbeat comes from its own singleton, not from the container.
 */
package libraryinfo;

import java.util.Iterator;
import java.util.Set;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

public class VersionInfoProvider implements VersionInfo {
    private final String userAgent;

    private final Heartbeat heartbeat;

    VersionInfoProvider(Set<LibraryVersionInfo> libraries, Heartbeat heartbeat) {
        userAgent = formatLibraries(libraries);
        this.heartbeat = heartbeat;
    }

    public static Component<VersionInfo> component() {
        return Component.builder(VersionInfo.class)
                .add(Dependency.setOf(LibraryVersionInfo.class))
                .factory(VersionInfoProvider::create)
                .build();
    }

    private static VersionInfo create(ComponentContainer container) {
        return new VersionInfoProvider(container.setOf(LibraryVersionInfo.class), Heartbeat.getInstance());
    }

    /**
     * Each library becomes a name/version token, with single spaces between tokens and none at the
     * end. For example {a 1, b 2} gives "a/1 b/2", and an empty set gives "". Token order follows
     * the set's iteration order.
     */
    private static String formatLibraries(Set<LibraryVersionInfo> libraries) {
        StringBuilder formattedTokens = new StringBuilder();
        Iterator<LibraryVersionInfo> libraryIterator = libraries.iterator();
        while (libraryIterator.hasNext()) {
            LibraryVersionInfo library = libraryIterator.next();
            formattedTokens.append(library.getLibraryName());
            formattedTokens.append('/');
            formattedTokens.append(library.getVersion());
            if (libraryIterator.hasNext()) {
                formattedTokens.append(' ');
            }
        }
        return formattedTokens.toString();
    }

    @Override
    public String describe() {
        // Heartbeat libraries are formatted again on every call and are not cached. The empty
        // check keeps a trailing space off the plain user agent.
        if (heartbeat.getLibraries().isEmpty()) {
            return userAgent;
        } else {
            return userAgent + " " + formatLibraries(heartbeat.getLibraries());
        }
    }
}
