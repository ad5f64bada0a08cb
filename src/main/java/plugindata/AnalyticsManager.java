/*
 * Singleton that stores the queue as one JSON array string in private shared preferences. Each
 * operation loads the whole list, changes it and writes it back, and the synchronized methods keep
 * these read-modify-write steps from interleaving. Items are identified by their id.
 */
package plugindata;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvaza.mallcomm.MallcommApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Queue of plugin data items that still have to be sent, kept in shared preferences.
 */
public class AnalyticsManager {
    private static final String PREFS = "PluginData";
    private static final String KEY_ITEMS = "items";

    private static AnalyticsManager instance;

    /**
     * Created lazily under the class lock, so every caller shares one instance.
     */
    public static synchronized AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return MallcommApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private List<DownloadItem> load() {
        List<DownloadItem> items = new ArrayList<>();
        try {
            // A missing key reads as an empty array; entries that are not JSON objects are
            // skipped.
            JSONArray array = new JSONArray(prefs().getString(KEY_ITEMS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                if (json != null) {
                    items.add(DownloadItem.fromJson(json));
                }
            }
        } catch (Exception e) {
            MallcommApplication.reportError(e);
        }
        return items;
    }

    private void save(List<DownloadItem> items) {
        try {
            JSONArray array = new JSONArray();
            for (DownloadItem item : items) {
                array.put(item.toJson());
            }
            // apply writes to disk asynchronously, but later loads in this process already see the
            // new value.
            prefs().edit().putString(KEY_ITEMS, array.toString()).apply();
        } catch (Exception e) {
            MallcommApplication.reportError(e);
        }
    }

    public synchronized List<DownloadItem> getPending() {
        return load();
    }

    public synchronized List<DownloadItem> getForCategory(int categoryId) {
        List<DownloadItem> result = new ArrayList<>();
        for (DownloadItem item : load()) {
            if (item.categoryId == categoryId) {
                result.add(item);
            }
        }
        return result;
    }

    public synchronized void add(DownloadItem item) {
        List<DownloadItem> items = load();
        for (DownloadItem existing : items) {
            // An item whose id is already queued is not added twice.
            if (existing.id.equals(item.id)) {
                return;
            }
        }
        items.add(item);
        save(items);
    }

    public synchronized void remove(DownloadItem item) {
        List<DownloadItem> items = load();
        List<DownloadItem> kept = new ArrayList<>();
        for (DownloadItem existing : items) {
            if (!existing.id.equals(item.id)) {
                kept.add(existing);
            }
        }
        // Preferences are rewritten only when an item with that id was actually found.
        if (kept.size() != items.size()) {
            save(kept);
        }
    }

    /**
     * Sends every queued item in the background; false when there was nothing to send or no
     * network.
     */
    public boolean submitPluginData() {
        List<DownloadItem> items;
        // Only the load runs under the lock; the sending is done by a background task that calls
        // back into add and remove.
        synchronized (this) {
            items = load();
        }
        if (items.isEmpty() || !MallcommApplication.isNetworkAvailable()) {
            return false;
        }
        // No listener is given, so the result only shows in the queue: sent items leave it, failed
        // ones stay.
        new DownloadTask(items, null).executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
        return true;
    }
}
