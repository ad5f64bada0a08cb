/*
 * Sends JSON HTTP requests through two shared OkHttp clients and reads loosely typed values out of
 * JSON objects. A lazily created singleton holds the clients, and the static request methods
 * choose one by the useAlt flag. They run the call synchronously through the Firebase Performance
 * wrapper and wrap the status and parsed body in a JsonResponse. requestJson turns that into an
 * ApiResponse, maps failures to status values and records slow calls. The opt helpers each read
 * one key, or the first usable one of several, and swallow read errors, returning a default, an
 * empty value or null instead.
 */
package com.fenvaza.mallcomm.Helpers;

import android.graphics.Color;

import api.HttpMethod;

import app.links.LinkText;
import app.resources.PerfTimer;
import app.ssl.TrustedSslProvider;
import app.util.ColorUtils;
import app.util.Timestamp;

import apiresponse.ApiResponse;
import apiresponse.ResponseStatus;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.fenvaza.mallcomm.MallcommApplication;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.Reader;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonHttpHelper {

    // region Singleton
    private static class InstanceHolder {
        /**
         * Holder idiom: the JVM initialises InstanceHolder only on the first getInstance call, so
         * both clients are built once, lazily, without explicit locking.
         */
        private static final JsonHttpHelper instance = new JsonHttpHelper();
    }

    public static JsonHttpHelper getInstance() {
        return InstanceHolder.instance;
    }
    // endregion

    // region Fields

    private final OkHttpClient client;
    /**
     * The two clients differ only in redirect handling. client returns a 3xx response as is, with
     * its status code, while altClient follows the redirect and returns the final response.
     */
    private final OkHttpClient altClient;

    // endregion

    // region Lifecycle

    private JsonHttpHelper() {

        // Each timeout applies to a single stage (connect, each read, each write), not to the
        // whole call. A call can therefore run past 10 s in total, which is what the slow request
        // check in requestJson looks for.
        client = TrustedSslProvider.getInstance().newClientBuilder()
                .readTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .followRedirects(false)
                .build();

        altClient = TrustedSslProvider.getInstance().newClientBuilder()
                .readTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .followRedirects(true)
                .build();
    }

    // endregion

    // region Public (Request)

    public static JSONObject getJson(String url) throws IOException, JSONException {
        // Uses the non-redirecting client and never checks the status code, so an error response
        // whose body is a JSON object is returned like a success.
        return fetchJson(url, false);
    }

    public static <T> ApiResponse<T> getJsonResult(String url, boolean useAlt) {
        // GET with no body. T is unchecked and fixed by the caller's assignment.
        return requestJson(url, HttpMethod.GET, null, useAlt);
    }

    /**
     * Returns the status code and the parsed body without treating non-2xx codes as errors. Throws
     * JSONException when the body text is not valid JSON, and IOException when the network fails.
     */
    public static JsonResponse executeRequest(String url, HttpMethod method, JSONObject data, boolean useAlt) throws IOException, JSONException {

        RequestBody body = null;
        // OkHttp's method() rejects a null body for POST or PUT and a non-null body for GET. So
        // data must be null for GET and non-null for methods that require a body, or the builder
        // throws IllegalArgumentException.
        if (data != null) {
            body = RequestBody.create(
                    MediaType.get("application/json; charset=utf-8"),
                    data.toString()
            );
        }

        Request request = new Request.Builder()
                .url(url)
                .method(method.name(), body)
                .addHeader("Accept", "application/json")
                .addHeader("Connection", "close")  // force server to close the socket
                .build();

        JsonHttpHelper self = getInstance();
        // Both clients come from the same singleton and share nothing else per call, so concurrent
        // calls from different threads each get their own Call.
        OkHttpClient client = useAlt ? self.altClient : self.client;
        Call call = client.newCall(request);
        try {
            // Blocks the calling thread until the response headers arrive or a timeout fires.
            Response response = FirebasePerfOkHttpClient.execute(call);

            final JsonResponse returns = new JsonResponse();
            returns.statusCode = response.code();

            // Parse the response
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                try {
                    // string() reads the whole body into memory. The finally block closes it even
                    // when parsing throws, which releases the connection.
                    String jsonData = responseBody.string();
                    // An empty body leaves returns.body null rather than failing.
                    if (jsonData.length() > 0) {
                        // nextValue allows it to ignore any preceding empty space and begin reading at the first object
                        Object jsonObj = new JSONTokener(jsonData).nextValue();
                        // nextValue reads only the first value and ignores any text after it, so
                        // "{}xyz" yields an empty JSONObject. A bare string, number, boolean or
                        // JSON null is dropped and leaves body null.
                        if (jsonObj instanceof JSONObject || jsonObj instanceof JSONArray) {
                            returns.body = jsonObj;
                        }
                    }
                } finally {
                    responseBody.close();
                }
            }

            return returns;

        } catch (IOException e) {
            // A cancelled call surfaces from execute as an IOException. Rethrowing it as
            // CancellationException lets requestJson report Cancelled instead of a network error.
            if (call.isCanceled()) {
                throw new CancellationException(e.getMessage());
            } else {
                throw e;
            }
        }
    }

    /**
     * Never throws. Each failure becomes an ApiResponse with a status, and only successful calls
     * reach the speed and slow request code below.
     */
    public static <T> ApiResponse<T> requestJson(String url, HttpMethod method, JSONObject data, boolean useAlt) {

        ApiResponse<T> response;
        PerfTimer timer;
        String urlPath;
        try {
            // Started before the request, so the elapsed time covers the network call and the
            // ApiResponse parsing.
            timer = new PerfTimer("JSONReader", "Read JSON Response");

            JsonResponse result = executeRequest(url, method, data, useAlt);

            timer.mark("Fetched JSON");

            response = ApiResponse.fromResponse(result);
            timer.mark("Parsed Response");

            // url without its query string, used in the slow request report
            int queryStart = url.indexOf('?');
            urlPath = queryStart >= 0 ? url.substring(0, queryStart) : url;

        } catch (UnknownHostException | ConnectException | SocketTimeoutException ex) {
            // no internet connectivity
            return ResponseStatus.NetworkIssue.toResponse();
        } catch (CancellationException ex) {
            return ResponseStatus.Cancelled.toResponse();
        } catch (InterruptedIOException ex) { // treated like a cancel
            // SocketTimeoutException extends InterruptedIOException, so the earlier catch must
            // stay first or timeouts would be reported as Cancelled. Only other interrupted I/O
            // reaches this line.
            return ResponseStatus.Cancelled.toResponse();
        } catch (JSONException ex) {
            // unparsable JSON
            MallcommApplication.reportError(ex);

            // Invalid JSON from executeRequest is reported and returned as Unknown with the
            // exception attached.
            return ResponseStatus.Unknown
                    .<T>toResponse()
                    .setException(ex);

        } catch (IOException ex) {
            // Reached by I/O failures not matched above, for example TLS handshake errors or a
            // connection reset mid-body.
            MallcommApplication.reportError(ex);

            return ResponseStatus.Unknown
                    .<T>toResponse()
                    .setException(ex);

        } catch (Exception ex) {
            // unknown exception, report it
            MallcommApplication.reportError(ex);

            // Catches runtime failures as well, such as the IllegalArgumentException OkHttp throws
            // for a malformed URL or a body that does not fit the method.
            return ResponseStatus.Unknown
                    .<T>toResponse()
                    .setException(ex);
        }

        // Time the server reports it spent on the request
        float serverElapsed = 0f;
        try {
            // If the response holds no object, optStringOrEmpty receives null and returns "", so
            // serverElapsed stays 0.
            JSONObject json = response.getJsonObject();

            // A numeric "speed" is turned into text by optString. For example, 1.25 becomes
            // "1.25", and parseFloat gives 1.25f.
            String msParseString = optStringOrEmpty(json, "speed");
            if (msParseString.length() > 0) {
                serverElapsed = Float.parseFloat(msParseString);
            }
        } catch (Exception e) {
            // Non-numeric text makes parseFloat throw. 0 means unknown and selects the shorter
            // report message below.
            serverElapsed = 0f;
        }

        // Check if it took a long time
        try {
            // Strictly greater than 10 s. For example, 10.0 s is not reported and 12.5 s is.
            float elapsedInSecondsF = timer.elapsedSeconds();
            final String elapsedInSeconds = String.valueOf(elapsedInSecondsF);
            if (elapsedInSecondsF > 10f) {

                // Only the gated app types send the report. The response is returned either way.
                if (AppTypeHelper.isNotAppType77()) {
                    if (serverElapsed > 0f) {
                        Exception ex = new Exception("INFO " + urlPath + " request took: " + elapsedInSeconds + " s, server took: " + serverElapsed + " s");
                        FirebaseCrashlytics.getInstance().recordException(ex);
                    } else {
                        Exception ex = new Exception("INFO " + urlPath + " request took: " + elapsedInSeconds + " s");
                        FirebaseCrashlytics.getInstance().recordException(ex);
                    }
                }
            }
        } catch (Exception e) {
            // the slow request report is best effort
        }

        // Slow responses are still returned unchanged.
        return response;
    }

    // endregion

    // region Public (Resolve/Utility)

    static String readFully(Reader reader) throws IOException {
        // Reads one char per call until end of stream. The reader is not closed here, so closing
        // stays with the caller.
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = reader.read()) != -1) {
            sb.append((char) c);
        }
        return sb.toString();
    }

    public static JSONObject parseJsonObject(String payload) throws JSONException {
        // Throws JSONException when the text is not a JSON object, for example an array or empty
        // text.
        return new JSONObject(payload);
    }

    public static JSONObject parseJsonObjectOrEmpty(String payload) {
        try {
            // Any parse failure yields a new empty object, so callers cannot tell bad input from
            // "{}".
            return new JSONObject(payload);
        } catch (JSONException ex) {
            return new JSONObject();
        }
    }

    // endregion

    // region Public (Optional Accessors)

    public static String optStringFromAny(JSONObject json, String... keys) {
        // Keys are tried in order, and the first one present with a non-null value wins. An
        // exception on that key ends the search and returns null without trying the later keys.
        if (json != null) {
            try {
                for (String key : keys) {
                    if (json.has(key) && !json.isNull(key)) {
                        return json.getString(key);
                    }
                }
            } catch (Exception ex) {
                // ignored, falls back to null
            }
        }
        return null;
    }

    public static Timestamp optValueFromAny(JSONObject json, String... keys) {
        if (json != null) {
            try {
                for (String key : keys) {
                    if (json.has(key) && !json.isNull(key)) {
                        // Same key order as optStringFromAny. A value that fails parseIso prints
                        // the stack trace and returns Timestamp.empty().
                        return Timestamp.parseIso(json.getString(key));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Timestamp.empty();
    }

    public static int optIntFromAny(JSONObject json, String... keys) {
        if (json != null) {
            try {
                for (String key : keys) {
                    if (json.has(key) && !json.isNull(key)) {
                        // Returns 0 when json is null, no key holds a value, or the first present
                        // value cannot be read as an int.
                        return json.getInt(key);
                    }
                }
            } catch (Exception ex) {
                // ignored, falls back to 0
            }
        }
        return 0;
    }

    public static long optLongFromAny(JSONObject json, String... keys) {
        if (json != null) {
            try {
                for (String key : keys) {
                    if (json.has(key) && !json.isNull(key)) {
                        // Same rules as optIntFromAny, with a long result.
                        return json.getLong(key);
                    }
                }
            } catch (Exception ex) {
                // ignored, falls back to 0
            }
        }
        return 0;
    }

    /**
     * Tries the value as a number first, then as a UTC date string converted to milliseconds. If
     * both fail, including when parent is null, it returns 0.
     */
    public static long optLongParsed(JSONObject parent, String arg) {
        try {
            return parent.getLong(arg);
        } catch (Exception e) {/* continue */}
        try {
            return CentreHelper.toMillis(CentreHelper.parseUtcDate(parent.getString(arg)));
        } catch (Exception e) {/* continue */}
        return 0;
    }

    public static String optStringOrEmpty(JSONObject json, String key) {
        // Trimmed, and "" for a missing key, JSON null or boolean value.
        return optTrimmedString(json, key, "");
    }

    public static String optStringOrEmptyFromAny(JSONObject json, String... keys) {
        String result = optStringFromAny(json, keys);
        // Turns the null from optStringFromAny into "".
        return result != null ? result : "";
    }

    public static int optColorOrDefault(JSONObject json, String key, int defaultValue) {
        // optColor returns null for a missing or unreadable value, and only that case selects
        // defaultValue.
        Integer color = optColor(json, key);
        return color != null ? color : defaultValue;
    }

    public static int optIntOrDefault(JSONObject json, String key, int defaultValue) {
        // optInteger also returns null for a null json, so the default covers that case as well.
        Integer nullable = optInteger(json, key);
        return nullable != null ? nullable : defaultValue;
    }

    public static int optIntOrZero(JSONObject json, String key) {
        return optIntOrDefault(json, key, 0);
    }

    public static List<String> optStringList(JSONObject json, String key, List<String> defaultVal) {
        // Identity mapper: array elements or split parts are returned as they are.
        return optMappedStringList(json, key, defaultVal, (str) -> str);
    }

    /**
     * Each entry is parsed with ColorUtils.parseColor, and entries that return null are skipped.
     * If the list is empty or no entry parses, fallback is returned, never an empty list.
     */
    public static List<Integer> optIntList(JSONObject json, String key, List<Integer> fallback) {
        List<String> colorStrings = optStringList(json, key, Collections.emptyList());
        if (colorStrings.size() > 0) {
            List<Integer> colors = new ArrayList<>();
            for (String str : colorStrings) {
                Integer color = ColorUtils.parseColor(str);
                if (color != null) {
                    colors.add(color);
                }
            }
            if (colors.size() > 0) {
                return colors;
            }
        }
        return fallback;
    }

    /**
     * An array value is mapped element by element, skipping elements that cannot be read, and an
     * empty array gives an empty list, not defaultVal. A non-array value is trimmed and passed to
     * LinkText.splitAndMap. A missing or blank value gives defaultVal.
     */
    public static List<String> optMappedStringList(JSONObject json, String key, List<String> defaultVal, LinkText.StringMapper mapper) {

        // array of string values
        JSONArray itemsArray = optJsonArray(json, key);
        if (itemsArray != null) {
            List<String> arrayResult = new ArrayList<>();
            for (int i = 0; i < itemsArray.length(); ++i) {
                try {
                    arrayResult.add(mapper.apply(itemsArray.getString(i)));
                } catch (Exception e) {
                    // skip items that can't be read
                }
            }
            return arrayResult;
        } else {
            // otherwise split a single string value
            String item = optTrimmedString(json, key, "");
            if (item.length() > 0) {
                return LinkText.splitAndMap(item, mapper);
            }
        }

        return defaultVal;
    }

    /**
     * Same as optLongOrDefault with a fallback of 0.
     */
    public static long optLongOrZero(JSONObject json, String key) {
        return optLongOrDefault(json, key, 0);
    }

    /**
     * No has() check: a missing key makes getLong throw, and the catch turns that into fallback.
     */
    public static long optLongOrDefault(JSONObject json, String key, long fallback) {
        if (json != null) {
            try {
                return json.getLong(key);
            } catch (Exception ex) {/* fallthrough */}
        }
        return fallback;
    }

    /**
     * One element that cannot be read as an int aborts the loop, and the method returns an empty
     * array, not a partial one. A missing key or non-array value returns an empty array without a
     * report.
     */
    public static int[] optIntArray(JSONObject json, String key) {
        try {
            // array of int values
            JSONArray itemsArray = optJsonArray(json, key);
            if (itemsArray != null) {
                int[] array = new int[itemsArray.length()];
                for (int i = 0; i < array.length; i++) {
                    array[i] = itemsArray.getInt(i);
                }
                return array;
            }
        } catch (Exception ex) {
            if (AppTypeHelper.isNotAppType77()) {
                MallcommApplication.reportError(ex);
            }
        }
        return new int[0];
    }

    /**
     * A null json throws inside the try, so it prints a stack trace and returns null.
     */
    public static Integer optInteger(JSONObject json, String key) {
        try {
            if (json.has(key) && !json.isNull(key)) {
                return json.getInt(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns defaultVal for a null json, a missing key, JSON null or a boolean. Other values
     * become text and are trimmed, so "  12 " gives "12" and "   " gives "", not the default.
     */
    public static String optTrimmedString(JSONObject json, String key, String defaultVal) {
        try {
            if (json != null && json.has(key)) {
                if (json.isNull(key)) {
                    return defaultVal;
                }
                if(json.get(key) instanceof Boolean) { // a boolean is treated as no text value
                    return defaultVal;
                }
                return json.optString(key, defaultVal).trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultVal;
    }

    /**
     * Same checks as optPrimaryValue, but parses with Timestamp.parseUtc.
     */
    public static Timestamp optSecondaryValue(JSONObject json, String key) {
        try {
            if (json != null && json.has(key) && !json.isNull(key)) {
                return Timestamp.parseUtc(json.getString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Timestamp.empty();
    }

    /**
     * Any parse failure prints the stack trace and returns Timestamp.empty().
     */
    public static Timestamp optPrimaryValue(JSONObject json, String key) {
        try {
            if (json != null && json.has(key) && !json.isNull(key)) {
                return Timestamp.parseIso(json.getString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Timestamp.empty();
    }

    /**
     * The trimmed text must match a constant name exactly, including case. A missing key falls
     * back to defaultVal.toString(), so an enum that overrides toString goes through the catch and
     * is reported before defaultVal is returned.
     */
    public static <T extends Enum<T>> T optEnum(JSONObject json, String key, T defaultVal) {
        try {
            String str = optTrimmedString(json, key, defaultVal.toString());
            Class<T> enumType = defaultVal.getDeclaringClass();
            return Enum.valueOf(enumType, str);
        } catch (IllegalArgumentException ex) {
            // the endpoint gave an enum value that we don't handle
            if (AppTypeHelper.isNotAppType77()) {
                MallcommApplication.reportError(ex);
            }
            return defaultVal;
        }
    }

    /**
     * Accepts "#RGB" and "#ARGB" shorthand, "rgb(r,g,b)", "argb(a,r,g,b)" or bare comma lists, 3
     * or 4 element arrays, and anything Color.parseColor reads. Other values fall through to
     * optIntegerLenient, so a plain number or numeric string also works, and an empty string ends
     * as null there.
     */
    public static Integer optColor(JSONObject json, String key) {
        if (json != null) {
            try {

                Object obj = json.opt(key);
                if (obj instanceof String && ((String) obj).length() > 0) {

                    String colorString = ((String) obj);
                    // Removes every space, so "rgb(10, 20, 30)" becomes "rgb(10,20,30)".
                    colorString = colorString.replace(" ", "");
                    if (colorString.length() > 0) {

                        if (colorString.charAt(0) == '#') {

                            if (colorString.length() == 4) { // #RGB
                                char r = colorString.charAt(1);
                                char g = colorString.charAt(2);
                                char b = colorString.charAt(3);
                                // For example, "#1af" becomes "#11aaff".
                                colorString = "#" + r + r + g + g + b + b;
                            } else if (colorString.length() == 5) { // #ARGB
                                char a = colorString.charAt(1);
                                char r = colorString.charAt(2);
                                char g = colorString.charAt(3);
                                char b = colorString.charAt(4);
                                // For example, "#81af" becomes "#8811aaff". Other lengths are
                                // passed to Color.parseColor as they stand.
                                colorString = "#" + a + a + r + r + g + g + b + b;
                            }

                        } else {

                            // "argb" does not start with "rgb", so the two prefixes cannot be
                            // confused. replace removes every occurrence of the prefix text.
                            if (colorString.startsWith("rgb")) {
                                colorString = colorString.replace("rgb", "");
                            } else if (colorString.startsWith("argb")) {
                                colorString = colorString.replace("argb", "");
                            }

                            // Only parenthesised forms lose their brackets. A bare "10,20,30"
                            // reaches the split unchanged.
                            if (colorString.startsWith("(")) {
                                colorString = colorString.replace("(", "");
                                colorString = colorString.replace(")", "");
                            }

                            if (colorString.contains(",")) {

                                // For example, "10,20,30" gives argb(255,10,20,30). A list with
                                // another count, such as "1,2", goes on to Color.parseColor, which
                                // throws and ends in the catch below.
                                String[] values = colorString.split(",");
                                if (values.length == 3) { // RGB
                                    return Color.argb(255, Integer.parseInt(values[0]), Integer.parseInt(values[1]), Integer.parseInt(values[2]));
                                } else if (values.length == 4) { // ARGB
                                    return Color.argb(Integer.parseInt(values[0]), Integer.parseInt(values[1]), Integer.parseInt(values[2]), Integer.parseInt(values[3]));
                                }
                            }

                        }

                        if (colorString.length() > 0) {
                            return Color.parseColor(colorString);
                        }
                    }
                } else if (obj instanceof JSONArray) {

                    JSONArray channels = ((JSONArray) obj);
                    // Channel order is R,G,B for three entries and A,R,G,B for four. Other lengths
                    // fall through to optIntegerLenient.
                    if (channels.length() == 3) { // RGB

                        int r = channels.getInt(0);
                        int g = channels.getInt(1);
                        int b = channels.getInt(2);

                        return Color.argb(255, r, g, b);

                    } else if (channels.length() == 4) { // ARGB

                        int a = channels.getInt(0);
                        int r = channels.getInt(1);
                        int g = channels.getInt(2);
                        int b = channels.getInt(3);

                        return Color.argb(a, r, g, b);
                    }

                }

                // as a last resort, it might be a color number value
                return optIntegerLenient(json, key);

            } catch (Exception ex) {
                // Unreadable values, such as a non-numeric part in a list or text parseColor
                // rejects, are reported and give null.
                if (AppTypeHelper.isNotAppType77()) {
                    MallcommApplication.reportError(ex);
                }
            }
        }
        return null;
    }

    /**
     * Tries a JSON boolean first. Otherwise only the integer 1 gives true, and a missing key gives
     * false.
     */
    public static boolean optBoolean(JSONObject json, String key) {
        try {
            return json.getBoolean(key);
        } catch (Exception e) {/* continue */}
        return optFlag(json, key);
    }

    public static boolean optBooleanOrDefault(JSONObject json, String key, boolean defaultValue) {
        try {
            return json.getBoolean(key);
        } catch (Exception e) {/* continue */}
        // The default is turned into 1 or 0 before the integer read. A stored value of 2 therefore
        // gives false even when defaultValue is true.
        return optBooleanFromInt(json, key, defaultValue ? 1 : 0);
    }

    public static boolean optFlag(JSONObject json, String key) {
        // read as an integer value, 1 means true
        return optBooleanFromInt(json, key, 0);
    }

    /**
     * Only exactly 1 counts as true. For example, 2 or -1 give false.
     */
    public static boolean optBooleanFromInt(JSONObject json, String key, int defaultValue) {
        final int value = optIntOrDefault(json, key, defaultValue);
        return value == 1;
    }

    /**
     * Reads a boolean that may also come as "true"/"false" text or as 1/0; null when absent or not recognised.
     */
    public static Boolean optBooleanLenient(JSONObject obj, String key) {
        if (obj != null) {
            try {
                Object value = obj.opt(key);
                if (value instanceof Boolean) {
                    return (Boolean) value;
                } else if (value instanceof String) {
                    String str = (String) value;
                    if ("true".equalsIgnoreCase(str)) {
                        return true;
                    } else if ("false".equalsIgnoreCase(str)) {
                        return false;
                    }
                } else if (value instanceof Integer) {
                    // Only Integer values match, so 1.0 or a value stored as Long gives null.
                    int intValue = (int) value;
                    if (intValue == 1) {
                        return true;
                    } else if (intValue == 0) {
                        return false;
                    }
                }
            } catch (Exception ex) {
                if (AppTypeHelper.isNotAppType77()) {
                    MallcommApplication.reportError(ex);
                }
            }
        }
        return null;
    }

    /**
     * Accepts an Integer or a numeric string. " 12" with a space, or a number too large for int,
     * throws and is reported, and the method returns null. A Long or Double value returns null
     * silently.
     */
    public static Integer optIntegerLenient(JSONObject b, String key) {
        if (b != null) {
            try {
                Object value = b.opt(key);
                if (value instanceof Integer) {
                    return (Integer) value;
                } else if (value instanceof String) {
                    String stringValue = (String) value;
                    if (stringValue.length() > 0) {
                        return Integer.valueOf(stringValue);
                    }
                }
            } catch (Exception ex) {
                if (AppTypeHelper.isNotAppType77()) {
                    MallcommApplication.reportError(ex);
                }
            }
        }
        return null;
    }

    /**
     * Returns the value as a string, converting non-string values with toString; null when absent.
     */
    public static String optStringLenient(JSONObject b, String key) {
        if (b != null) {
            try {
                Object value = b.opt(key);
                if (value instanceof String) {
                    return (String) value;
                } else if (value != null) {
                    // JSONObject.NULL is not null here, so a JSON null value returns the text
                    // "null".
                    return value.toString();
                }
            } catch (Exception ex) {
                if (AppTypeHelper.isNotAppType77()) {
                    MallcommApplication.reportError(ex);
                }
            }
        }
        return null;
    }

    /**
     * Returns the array only when the stored value already is a JSONArray. A string value gives
     * null, which lets optMappedStringList fall back to splitting it.
     */
    public static JSONArray optJsonArray(JSONObject json, String key) {
        try {
            if (json != null && json.has(key)) {
                if (json.get(key) instanceof JSONArray) {
                    return json.getJSONArray(key);
                }
            }
        } catch (Exception ex) {
            // never mind
        }
        return null;
    }

    public static JSONObject optJsonObjectAt(JSONArray jsonArray, int index) {
        try {
            // A null array, an index out of range or a non-object element all give null.
            return jsonArray.getJSONObject(index);
        } catch (Exception e) {/* continue */}
        return null;
    }

    /**
     * Only an actual nested JSONObject is returned. Other value types give null.
     */
    public static JSONObject optJsonObject(JSONObject json, String key) {
        try {
            if (json != null && json.has(key)) {
                if (json.get(key) instanceof JSONObject) {
                    return json.getJSONObject(key);
                }
            }
        } catch (Exception ex) {
            // never mind
        }
        return null;
    }

    public static JSONObject getJsonObjectOrEmpty(JSONObject json, String key) {
        final JSONObject jsonObject = optJsonObject(json, key);
        if (jsonObject != null) {
            return jsonObject;
        }
        // The new empty object is not added to json, so writes to it do not change the parent.
        return new JSONObject();
    }

    /**
     * A missing or non-object value returns null without a report. An exception thrown by the
     * mapper is reported and also gives null.
     */
    public static <T> T optMapped(JsonMapper<T> mapper, JSONObject json, String key) {
        final JSONObject jsonObject = optJsonObject(json, key);
        if (jsonObject != null) {
            try {
                return mapper.parse(jsonObject);
            } catch (Exception ex) {
                if (AppTypeHelper.isNotAppType77()) {
                    MallcommApplication.reportError(ex);
                }
            }
        }
        return null;
    }

    // endregion

    // region Private

    private static JSONObject fetchJson(String url, boolean useAlt) throws IOException, JSONException {

        // The builder defaults to GET. Unlike executeRequest, the body must be a JSON object: an
        // empty body or an array throws JSONException to the caller.
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Accept", "application/json")
                .addHeader("Connection", "close")  // force server to close the socket
                .build();

        JsonHttpHelper self = getInstance();
        // useAlt selects the same clients as in executeRequest. The only caller, getJson, passes
        // false.
        OkHttpClient client = useAlt ? self.altClient : self.client;
        Call call = client.newCall(request);
        try {
            Response response = FirebasePerfOkHttpClient.execute(call);

            // Parse the response
            ResponseBody responseBody = response.body();
            if (responseBody != null) {

                try {
                    String jsonData = responseBody.string();
                    return new JSONObject(jsonData);
                } finally {
                    responseBody.close();
                }
            } else {
                // A response with no body object yields an empty JSONObject rather than an error.
                return new JSONObject();
            }
        } catch (IOException e) {
            // Same cancellation mapping as executeRequest.
            if (call.isCanceled()) {
                throw new CancellationException(e.getMessage());
            } else {
                throw e;
            }
        }
    }

    // endregion

    public static class JsonResponse {
        /**
         * Set only by executeRequest, from the HTTP response code.
         */
        int statusCode;
        /**
         * Holds a JSONObject, a JSONArray, or null when the body was empty or another JSON type.
         */
        Object body;

        public int getStatusCode() {
            return statusCode;
        }

        public Object getBody() {
            return body;
        }
    }

    /**
     * The value to put into a JSONObject: JSONObject.NULL for null, so the key is kept.
     */
    public static Object toJsonValue(Object value) {
        return value != null ? value : JSONObject.NULL;
    }

    public interface JsonMapper<T> {
        /**
         * Exceptions thrown here are caught and reported by optMapped.
         */
        T parse(JSONObject json);
    }
}
