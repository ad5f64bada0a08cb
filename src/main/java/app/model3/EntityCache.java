/*
 * Process-wide cache that keeps a single OrderingContext per integer id and hands it out either
 * directly or after asking it to get ready. Both lookups use a get-then-putIfAbsent pattern, so
 * concurrent callers for the same id end up with the same instance. clearCache() drops every
 * entry, so later lookups start with new contexts.
 */
package app.model3;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import app.util.ValueCallback2;

/** Cache of ordering contexts, one per id. */
public class EntityCache {
    private final ConcurrentMap<Integer, OrderingContext> entries = new ConcurrentHashMap<>();

    public void loadEntry(int id, ValueCallback2<OrderingContext> callback) {
        // Fast path: an existing context is asked to get ready and report to the callback without
        // allocating.
        OrderingContext entry = entries.get(id);
        if (entry != null) {
            entry.ensureReady(callback);
            return;
        }
        entry = new OrderingContext(id);
        // If another thread stored a context first, its instance is used and the one just created
        // is discarded, so ensureReady always runs on the shared context.
        OrderingContext existing = entries.putIfAbsent(id, entry);
        if (existing != null) {
            entry = existing;
        }
        entry.ensureReady(callback);
    }

    /**
     * The shared context for this id, created (not yet set up) on first use.
     */
    public OrderingContext getEntry(int id) {
        OrderingContext entry = entries.get(id);
        if (entry == null) {
            entry = new OrderingContext(id);
            OrderingContext existing = entries.putIfAbsent(id, entry);
            if (existing != null) {
                entry = existing;
            }
        }
        return entry;
    }

    private void clear() {
        // Contexts already handed out stay with their holders; only the map forgets them.
        entries.clear();
    }

    public static EntityCache getInstance() {
        return InstanceHolder.instance;
    }
    public static void clearCache() {
        getInstance().clear();
    }

    /**
     * Holder class: the instance is created when getInstance() first touches it, and JVM class
     * initialisation makes that happen once.
     */
    private static class InstanceHolder {
        private final static EntityCache instance = new EntityCache();
    }
}
