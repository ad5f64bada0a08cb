/*
 * Static null checks: checkSet throws IllegalStateException naming the class, and the others throw
 * NullPointerException and return the value.
 */
package util.inject;

import java.util.Objects;

public final class Checks {
    public static <T> void checkSet(T value, Class<T> clazz) {
        if (value == null) {
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }

    public static <T> T checkNotNull(T value) {
        Objects.requireNonNull(value);
        return value;
    }

    public static <T> T checkNotNullWithMessage(T value, String reason) {
        Objects.requireNonNull(value, reason);
        return value;
    }
}
