/*
 * Builds Firebase components that each add one LibraryVersionInfo to a set that the container
 * collects. createLibraryComponent fixes the version when the component is built. createComponent
 * declares a required Context and defers to the extractor, which runs only when the container
 * instantiates the component.
 */
package libraryinfo;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

public class LibraryVersionComponent {

    public interface VersionExtractor<T> {

        String extract(T input);
    }

    public static Component<?> createComponent(String libraryName, VersionExtractor<Context> extractor) {
        return Component.intoSetBuilder(LibraryVersionInfo.class)
                .add(Dependency.required(Context.class))
                .factory(container ->
                        buildVersion(libraryName, extractor , container))
                .build();
    }

    public static Component<?> createLibraryComponent(String libraryName, String version) {
        return Component.intoSet(LibraryVersionInfo.create(libraryName, version), LibraryVersionInfo.class);
    }

    /**
     * The container's Context goes into the extractor, and the returned string becomes the version
     * paired with the given name.
     */
    private static LibraryVersionInfo buildVersion(
            String libraryName, VersionExtractor<Context> versionExtractor, ComponentContainer dependencies) {
        return LibraryVersionInfo.create(
                libraryName, versionExtractor.extract(dependencies.get(Context.class)));
    }
}
