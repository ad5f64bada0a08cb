package libraryinfo;

/**
 * Describes the libraries in use as a user-agent string.
 */
public interface VersionInfo {
    /**
     * Returns the user-agent text for the libraries in use.
     */
    String describe();
}
