/*
 * Supplies one int; ValueUtils.zero builds it as a lambda.
 */
package app.util;

public interface Valued {
    int value();
}
