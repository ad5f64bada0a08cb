/*
 * A queued item carries an id, category, target URL, three data strings and a creation time, all
 * of which toJson and fromJson store and restore for AnalyticsManager. submit posts the data as a
 * form and, on success, records done and the URL the server answered with; downloadAll later opens
 * that URL. done and openUrl are not stored, so an item reloaded from preferences starts as not
 * done.
 */
package plugindata;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.MallcommApplication;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.ssl.TrustedSslProvider;

/**
 * Data a web plugin hands to the app (submitPluginData) for sending to its page URL. Kept by
 * AnalyticsManager until it has been sent; the answer may name a URL to open.
 */
public class DownloadItem {
    public interface Completion {
        void onComplete();
    }

    /**
     * Items count as expired once more than 7 days have passed since created.
     */
    private static final long MAX_AGE = TimeUnit.DAYS.toMillis(7);

    /**
     * Package-private so that AnalyticsManager and the serialisation can read them directly; id is
     * what the queue compares to find duplicates.
     */
    final String id;
    final int categoryId;
    final String url;
    final String data1;
    final String data2;
    final String data3;
    final long created;
    /**
     * Volatile because submit sets these on a background thread while other threads read them.
     */
    private volatile boolean done;
    private volatile String openUrl;

    public DownloadItem(int categoryId, String url, String data1, String data2, String data3) {
        // Each new item gets a random UUID id and the current time as its creation time.
        this(UUID.randomUUID().toString(), categoryId, url, data1, data2, data3, System.currentTimeMillis());
    }

    private DownloadItem(String id, int categoryId, String url, String data1, String data2, String data3, long created) {
        this.id = id;
        this.categoryId = categoryId;
        this.url = url;
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
        this.created = created;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getUrl() {
        return url;
    }

    public boolean isExpired() {
        // For example, an item created 8 days ago is expired; one restored with created 0 is
        // expired too.
        return System.currentTimeMillis() - created > MAX_AGE;
    }

    public boolean isDone() {
        return done;
    }

    public boolean shouldOpen() {
        return openUrl != null && openUrl.length() > 0;
    }

    /**
     * Posts data1..data3 to the item's URL; true when the server answered with code 200. Runs off
     * the main thread.
     */
    boolean submit() {
        HttpURLConnection connection = null;
        try {
            // Values are form-encoded, so data1 "a b" becomes "a+b"; categoryid is appended as a
            // plain number.
            String body = "data1=" + encode(data1) + "&data2=" + encode(data2) + "&data3=" + encode(data3)
                    + "&categoryid=" + categoryId;
            connection = (HttpURLConnection) TrustedSslProvider.getInstance().openConnection(new URL(url));
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            // Success needs both an HTTP 200 response and a JSON body whose "code" is 200.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            StringBuilder text = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined without separators before parsing, which JSON does not
                    // need.
                    text.append(line);
                }
            }
            JSONObject json = new JSONObject(text.toString());
            if (!"200".equals(json.optString("code"))) {
                return false;
            }
            JSONObject results = json.optJSONObject("results");
            // The answer URL is optional; openUrl stays null when "results" or its "url" is
            // missing.
            openUrl = results != null ? results.optString("url", null) : null;
            // done is set only after every check has passed, so a failed attempt leaves the item
            // unsent.
            done = true;
            return true;
        } catch (Exception e) {
            // Any network, I/O or JSON error counts as a failed send, and the connection is still
            // disconnected in finally.
            Logger.warn("DownloadItem", "submit failed: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String encode(String value) throws java.io.UnsupportedEncodingException {
        // Null values are sent as empty strings.
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    /**
     * Opens the URL that the first sent item answered with, then calls the completion. Returns
     * false, without calling the completion, when there is nothing to open.
     */
    public static boolean downloadAll(Context context, List<DownloadItem> items, Completion completion) {
        for (DownloadItem item : items) {
            if (item.isDone() && item.shouldOpen()) {
                // An error while starting the view intent is reported but still counts as handled:
                // the completion runs and true is returned.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.openUrl));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    MallcommApplication.reportError(e);
                }
                completion.onComplete();
                return true;
            }
        }
        return false;
    }

    JSONObject toJson() throws org.json.JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("categoryid", categoryId);
        json.put("url", url);
        json.put("data1", data1);
        json.put("data2", data2);
        json.put("data3", data3);
        json.put("created", created);
        return json;
    }

    static DownloadItem fromJson(JSONObject json) {
        // Missing keys come back as empty strings and 0.
        return new DownloadItem(json.optString("id"), json.optInt("categoryid"), json.optString("url"),
                json.optString("data1"), json.optString("data2"), json.optString("data3"), json.optLong("created"));
    }
}
