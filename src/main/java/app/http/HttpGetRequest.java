/*
 * Sends one HTTPS GET request and returns its status code and body text as an HttpResponse. The
 * constructor's parameters are joined onto the URL as a query string, and headers added through
 * addHeader go on the request, so they must be added before execute. Both the stream and the
 * connection are closed whether the call succeeds or throws.
 */
package app.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.network.HttpResponse;

public class HttpGetRequest {
    private final String url;
    private final Map<String, String> params;
    private final Map<String, String> headers;

    public HttpGetRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap<>();
    }

    /**
     * Joins the entries in the map's iteration order as key=value pairs separated by "&", with no
     * URL encoding; a null value becomes empty. For example {a=1, b=null} gives "a=1&b=", and an
     * empty map gives "". The map must not be null.
     */
    private String buildQuery(Map<String, String> params) {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> entries = params.entrySet().iterator();
        if (!entries.hasNext()) {
            return "";
        }
        Map.Entry<String, String> firstEntry = entries.next();
        stringBuilder.append(firstEntry.getKey()).append("=").append(firstEntry.getValue() != null ? firstEntry.getValue() : "");
        while (entries.hasNext()) {
            Map.Entry<String, String> next = entries.next();
            stringBuilder.append("&").append(next.getKey()).append("=").append(next.getValue() != null ? next.getValue() : "");
        }
        return stringBuilder.toString();
    }

    private String appendQuery(String url, Map<String, String> params) {
        String query = buildQuery(params);
        if (query.isEmpty()) {
            return url;
        }
        if (url.contains("?")) {
            return url + (!url.endsWith("&") ? "&" + query : query);
        }
        return url + "?" + query;
    }

    public HttpGetRequest addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    /**
     * Decodes the whole stream as UTF-8 in 8192-char chunks until read returns -1 at end of
     * stream.
     */
    private String readStream(InputStream stream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        char[] charArray = new char[8192];
        StringBuilder result = new StringBuilder();
        while (true) {
            int read = reader.read(charArray);
            if (read == -1) {
                return result.toString();
            }
            result.append(charArray, 0, read);
        }
    }

    public HttpResponse execute() throws IOException {
        HttpsURLConnection connection = null;
        InputStream stream = null;
        String body = null;
        int statusCode;
        try {
            String urlString = appendQuery(url, params);
            Logger.getLogger().v("GET Request URL: " + urlString);
            // The cast needs an https URL; a plain http URL opens a connection of another class
            // and fails with ClassCastException.
            connection = (HttpsURLConnection) new URL(urlString).openConnection();
            // Both the connect and the read time out after 10 seconds.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.addRequestProperty(entry.getKey(), entry.getValue());
            }
            connection.connect();
            statusCode = connection.getResponseCode();
            // For an error status such as 404, HttpURLConnection.getInputStream throws
            // IOException, so the catch block runs and no HttpResponse is returned.
            stream = connection.getInputStream();
            if (stream != null) {
                body = readStream(stream);
            }
        } catch (Throwable th) {
            if (stream != null) {
                stream.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
            throw th;
        }
        if (stream != null) {
            stream.close();
        }
        // The connection is non-null here, because the try block completed.
        connection.disconnect();
        return new HttpResponse(statusCode, body);
    }
}
