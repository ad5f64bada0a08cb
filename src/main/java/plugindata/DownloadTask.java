/*
 * Runs on an AsyncTask: each item is sent in turn and the queue is updated per item. On the main
 * thread, the optional listener then gets the whole list.
 */
package plugindata;

import android.os.AsyncTask;

import java.util.List;

/**
 * Sends plugin data items in the background. Items that could not be sent stay queued in
 * AnalyticsManager for a later try; sent ones leave the queue.
 */
public class DownloadTask extends AsyncTask<Void, Void, Boolean> {
    public interface Listener {
        void onDownloaded(List<DownloadItem> items);

        void onFailed(List<DownloadItem> items);
    }

    private final List<DownloadItem> items;
    private final Listener listener;

    public DownloadTask(List<DownloadItem> items, Listener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            AnalyticsManager manager = AnalyticsManager.getInstance();
            for (DownloadItem item : items) {
                // Items already done are removed without being sent again; a failed item is added
                // back, and add ignores it when its id is already queued.
                if (item.isDone() || item.submit()) {
                    manager.remove(item);
                } else {
                    manager.add(item);
                }
            }
            // True even when some items failed; false only when an exception escapes the loop.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // With no listener, as from submitPluginData, there is nothing to report.
        if (listener == null) {
            return;
        }
        if (Boolean.TRUE.equals(success)) {
            listener.onDownloaded(items);
        } else {
            listener.onFailed(items);
        }
    }
}
