package libraryinfo;

/**
 * Name and version of one library, as listed in the user agent.
 */
public abstract class LibraryVersionInfo {

    /**
     * Package-private factory; the concrete type is LibraryVersion.
     */
    static LibraryVersionInfo create(String libraryName, String version) {
        return new LibraryVersion(libraryName, version);
    }

    public abstract String getLibraryName();

    public abstract String getVersion();
}
