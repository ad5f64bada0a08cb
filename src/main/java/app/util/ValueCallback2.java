package app.util;

/**
 * Callback receiving a single value.
 */
public interface ValueCallback2<T> {
    /**
     * Receives the single value passed by the caller.
     */
    void accept(T value);
}
