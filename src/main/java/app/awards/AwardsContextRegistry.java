/*
 * Keeps one AwardsContext per store id in a process-wide singleton and hands it out through
 * whenReady, so callers receive a context only once its config load has been attempted. It also
 * opens the awards knowledge-base pages in a web view when a MainActivity instance exists.
 */
package app.awards;

import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.WebViewActivity;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import app.util.ValueCallback2;

public class AwardsContextRegistry {
    private final ConcurrentMap<Integer, AwardsContext> contextsByStore = new ConcurrentHashMap<>();

    public static void openAwardsKnowledgeBase() {
        // When no MainActivity instance is available, nothing opens.
        MainActivity activity = MainActivity.getInstance();
        if (activity != null) {
            WebViewActivity.startWithUrl(activity, "https://support.vendor.example/knowledge/awards-module");
        }
    }
    public static void openCrossStoreKnowledgeBase() {
        MainActivity activity = MainActivity.getInstance();
        if (activity != null) {
            WebViewActivity.startWithUrl(activity, "https://support.vendor.example/knowledge/cross-store-awards");
        }
    }

    public void getContext(int categoryId, ValueCallback2<AwardsContext> callback) {
        // This method may be called from different threads but always uses
        // the same context instance for the same categoryId
        AwardsContext awardsContext = contextsByStore.get(categoryId);
        if (awardsContext == null) {
            awardsContext = new AwardsContext(categoryId);
            // If two threads race here, putIfAbsent keeps the first instance and the other new
            // context is dropped, so every caller shares one context per id.
            AwardsContext current = contextsByStore.putIfAbsent(categoryId, awardsContext);
            if (current != null) {
                awardsContext = current;
            }
        }
        // The callback runs synchronously if the context is ready; otherwise it is posted to the
        // main thread later.
        awardsContext.whenReady(callback);
    }

    private void clearContexts() {
        contextsByStore.clear();
    }

    private static class InstanceHolder {
        /**
         * The holder class is initialised on the first getInstance call, which creates the
         * registry lazily and only once.
         */
        private static final AwardsContextRegistry INSTANCE = new AwardsContextRegistry();
    }
    public static AwardsContextRegistry getInstance() {
        return InstanceHolder.INSTANCE;
    }
    public static void resetRegistry() {
        final AwardsContextRegistry instance = getInstance();
        // Contexts already handed out keep working, but getContext afterwards builds new ones.
        instance.clearContexts();
    }
}
