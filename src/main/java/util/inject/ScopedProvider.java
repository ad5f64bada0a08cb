/*
 * Wraps a provider so that its first get() result is computed once and cached for later calls. A
 * private sentinel marks the unset state, so a null result is cached too. Passing an existing
 * ScopedProvider to wrap returns it as is, which avoids a second wrapper.
 */
package util.inject;

import com.google.firebase.inject.Provider;

public final class ScopedProvider<T> implements Provider<T> {
    private static final Object unsetSentinel = new Object();
    private volatile Object instance = unsetSentinel;
    private volatile Provider<T> provider;

    private ScopedProvider(Provider<T> delegate) {
        this.provider = delegate;
    }

    @SuppressWarnings("unchecked")
    public static <P extends Provider<T>, T> Provider<T> wrap(P delegate) {
        Checks.checkNotNull(delegate);
        if (delegate instanceof ScopedProvider) {
            @SuppressWarnings({ "rawtypes" })
            Provider<T> casted = (Provider<T>) delegate;
            return casted;
        }
        return new ScopedProvider<T>(delegate);
    }

    public static Object checkSameResult(Object current, Object next) {
        // Throws only when a recursive get() made during the delegate call has already stored a
        // different object; otherwise the new result is returned.
        if (current != unsetSentinel && current != next) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning"
                    + " different results: " + current + " & " + next + ". This is likely"
                    + " due to a circular dependency.");
        }
        return next;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        Object result = instance;
        // After the first value is set, later calls skip the lock; the second read under the lock
        // stops two threads from both calling the delegate.
        if (result == unsetSentinel) {
            synchronized (this) {
                result = instance;
                if (result == unsetSentinel) {
                    result = provider.get(); // could call get() recursively
                    instance = checkSameResult(instance, result);
                    // The delegate is released once the value is stored, since no later get() will
                    // reach it.
                    provider = null;
                }
            }
        }
        return (T) result;
    }
}
