/*
 * Returns the running Kotlin standard library's version string, or null when Kotlin classes are
 * missing at runtime and NoClassDefFoundError is thrown.
 */
package libraryinfo;

import kotlin.KotlinVersion;

public final class VersionFinder {

    public static String getVersion() {
        try {
            return KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
