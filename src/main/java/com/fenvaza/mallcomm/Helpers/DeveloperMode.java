/*
 * Keeps one shared developer-mode object holding a saved on/off flag, four service base URLs saved
 * with region defaults, and in-memory logs of API calls, push messages and scheduled
 * notifications. Ten calls to registerClick while off turn the mode on. disableDeveloperMode turns
 * it off, restores the region's default URLs and resets the click count. The log methods record
 * only while the mode is on, into maps created on first use; the API and push logs drop their
 * oldest entries past 100 and 20. The show methods render a log as HTML in a full-screen WebView
 * dialog, where buttons on the API and push views call back into Java through JavaScript bridges;
 * an empty or never-created log shows a toast instead.
 */
package com.fenvaza.mallcomm.Helpers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.messaging.RemoteMessage;
import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Firebase.MyFirebaseMessagingService;
import com.fenvaza.mallcomm.MallcommApplication;

import app.resources.BaseActivity;
import app.notice.Notice;
import app.tasks.JsonFetchTask;
import app.links.LinkText;
import app.util.Timestamp;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class DeveloperMode {
    /**
     * Preference keys read in the constructor and written by the enable, disable and URL setter
     * methods; every read and write goes through getPreferences.
     */
    private static String enabledKey = "DeveloperMode.Enabled";
    private static String apiUrlKey = "DeveloperMode.Current.Api";
    private static String pluginsUrlKey = "DeveloperMode.Current.Plugins";
    private static String paymentsUrlKey = "DeveloperMode.Current.Payments";
    private static String foodOrderingUrlKey = "DeveloperMode.Current.FoodOrdering";

    /**
     * Counts registerClick calls made while the mode is off; reaching 10 enables it, and only
     * disableDeveloperMode resets it to 0.
     */
    private int clickCount = 0;
    private boolean enabled;

    /**
     * Sequence number that starts each API log key, so every logged call gets a distinct key even
     * when two timestamps format alike; it is only incremented inside the lock in logApiCall.
     */
    private int apiLogCounter = 0;
    /**
     * The logs stay null until the first matching log call while enabled, and the show methods
     * treat null the same as empty.
     */
    private LinkedHashMap<String,String> apiLog;
    private LinkedHashMap<String,RemoteMessage> pushLog;

    /**
     * Pairs a notice with the kind and time it was logged with; showNotificationLog renders the
     * notice's own fields only for kind 0.
     */
    private static class ScheduledNotification  {
        Notice notice;
        int kind;
        Timestamp time;

        ScheduledNotification(Notice notice, int kind, Timestamp time) {
            this.notice = notice;
            this.kind = kind;
            this.time = time;
        }
    }
    private LinkedHashMap<String, ScheduledNotification> notificationLog;

    /**
     * Each URL starts from its saved preference, falling back to a region string resource, and
     * each setter writes the preference before updating the field.
     */
    private String apiUrl;
    private String pluginsUrl;
    private String paymentsUrl;
    private String foodOrderingUrl;

    private DeveloperMode() {
        // The enabled state survives restarts because it is read from preferences, defaulting to
        // off.
        this.enabled = getPreferences().getBoolean(enabledKey, false);

        // The region is checked only here and in disableDeveloperMode, and a saved URL takes
        // precedence over either region's default.
        if (RegionHelper.getInstance().getCountryCode() == RegionHelper.CountryCode.US) {
            apiUrl = getPreferences().getString(apiUrlKey, MallcommApplication.getStringResource(R.string.url_us_api));
            pluginsUrl = getPreferences().getString(pluginsUrlKey, MallcommApplication.getStringResource(R.string.url_us_plugins));
            paymentsUrl = getPreferences().getString(paymentsUrlKey, MallcommApplication.getStringResource(R.string.url_us_payments));
            foodOrderingUrl = getPreferences().getString(foodOrderingUrlKey, MallcommApplication.getStringResource(R.string.url_us_food_ordering));
        } else {
            apiUrl = getPreferences().getString(apiUrlKey, MallcommApplication.getStringResource(R.string.url_uk_api));
            pluginsUrl = getPreferences().getString(pluginsUrlKey, MallcommApplication.getStringResource(R.string.url_uk_plugins));
            paymentsUrl = getPreferences().getString(paymentsUrlKey, MallcommApplication.getStringResource(R.string.url_uk_payments));
            foodOrderingUrl = getPreferences().getString(foodOrderingUrlKey, MallcommApplication.getStringResource(R.string.url_uk_food_ordering));
        }
    }

    /**
     * Empties the notification log in place; before the first logNotification there is no map, and
     * the call does nothing.
     */
    public void clearNotificationLog() {
        if (this.notificationLog != null) {
            this.notificationLog.clear();
        }
    }

    /**
     * Clicks made while enabled are ignored and not counted. Example: starting from 0, the tenth
     * call raises the count to 10 and calls enableDeveloperMode, and later calls do nothing until
     * the mode is disabled again.
     */
    public void registerClick() {
        Logger.log("DeveloperMode", "clickOn()");
        if (!isEnabled()) {
            this.clickCount++;
            Logger.log("DeveloperMode", "conts: " + this.clickCount);
            if (this.clickCount >= 10) {
                enableDeveloperMode();
            }
        }
    }

    /**
     * Saves the off flag, then stores the region's default URLs over any custom ones through
     * setUrls, so the next start also uses the defaults. The logs are kept, but they stop growing
     * because every log method checks isEnabled.
     */
    public void disableDeveloperMode() {
        this.enabled = false;
        getPreferences().edit().putBoolean(enabledKey, false).commit();

        if (RegionHelper.getInstance().getCountryCode() == RegionHelper.CountryCode.US) {
            DeveloperMode.getInstance().setUrls(
                    MallcommApplication.getStringResource(R.string.url_us_api),
                    MallcommApplication.getStringResource(R.string.url_us_plugins),
                    MallcommApplication.getStringResource(R.string.url_us_payments),
                    MallcommApplication.getStringResource(R.string.url_us_food_ordering));
        } else {
            DeveloperMode.getInstance().setUrls(
                    MallcommApplication.getStringResource(R.string.url_uk_api),
                    MallcommApplication.getStringResource(R.string.url_uk_plugins),
                    MallcommApplication.getStringResource(R.string.url_uk_payments),
                    MallcommApplication.getStringResource(R.string.url_uk_food_ordering));
        }

        Toast.makeText(MallcommApplication.getInstance(), "Developer Mode Disabled", Toast.LENGTH_SHORT).show();
        // Resetting the count means ten more clicks are needed to enable the mode again.
        this.clickCount = 0;

        // Runs last, after the flag and the URLs are back at their defaults.
        SessionHelper.reset();
    }

    /**
     * Renders apiLog newest first as HTML cards, each showing the URL split into base and path,
     * with three buttons that pass the full URL to the APILog bridge. Any exception while building
     * or showing the page is printed, and no dialog appears.
     */
    public void showApiLog(final BaseActivity activity) {
        if (this.apiLog == null || this.apiLog.size() == 0) {
            Toast.makeText(activity, R.string.dev_mode_empty_log, Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            WebView webView = new WebView(activity);

            // JavaScript must be on for the onclick handlers to reach the bridge registered below
            // as APILog; the page can call only the methods marked @JavascriptInterface.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            webView.addJavascriptInterface(new Object() {

                // Opens a send chooser addressed to the profile email, with the title as the
                // subject and the logged URL as the body; any failure is printed and ignored.
                @JavascriptInterface
                @SuppressWarnings("unused")
                public void email(String title, String url) {
                    Logger.log("APILog", "email: " + title + " - " + url);
                    try {
                        Intent emailAPILog = new Intent(Intent.ACTION_SEND);
                        emailAPILog.setType("text/html");
                        emailAPILog.putExtra(Intent.EXTRA_EMAIL, new String[] { ProfilePrefs.getInstance().getEmail() });
                        emailAPILog.putExtra(Intent.EXTRA_SUBJECT, title);
                        emailAPILog.putExtra(Intent.EXTRA_TEXT, url);
                        activity.startActivity(Intent.createChooser(emailAPILog, "Email APILog"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // Hands the URL to whatever app handles ACTION_VIEW for it; a failure is printed
                // and ignored.
                @JavascriptInterface
                @SuppressWarnings("unused")
                public void open(String url) {
                    Logger.log("APILog", "open: " + url);
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // Fetches the URL again through JsonFetchTask. A non-null JSONObject is shown
                // indented two spaces per level inside a pre block in a full-screen dialog; a null
                // result shows nothing.
                @JavascriptInterface
                @SuppressWarnings("unused")
                public void prettyPrint(String url) {
                    Logger.log("APILog", "open: " + url);
                    try {
                        new JsonFetchTask() {
                            @Override
                            protected void onPostExecute(JSONObject jsonObject) {
                                super.onPostExecute(jsonObject);
                                if (jsonObject != null) {
                                    try {
                                        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                        WebView webView = new WebView(activity);
                                        String summary = "<html><body><pre>" + jsonObject.toString(2) + "</pre></body></html>";
                                        webView.loadData(summary, "text/html; charset=utf-8", "UTF-8");
                                        builder.setView(webView);
                                        builder.setCancelable(true);
                                        // Sized after show() has run, so the window exists when the
                                        // layout is set.
                                        builder.show().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }.execute(url);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            }, "APILog");

            StringBuilder sb = new StringBuilder();
            sb.append("<html><body>");

            sb.append("<style>\n" +
                    ".button {\n" +
                    "    background-color: #4CAF50;\n" +
                    "    border: none;\n" +
                    "    color: white;\n" +
                    "    padding: 8px 16px;\n" +
                    "    text-align: center;\n" +
                    "    text-decoration: none;\n" +
                    "    display: inline-block;\n" +
                    "    font-size: 12px;\n" +
                    "    margin: 4px 2px;\n" +
                    "    cursor: pointer;\n" +
                    "}\n" +
                    "p.round {\n" +
                    "    border: 2px solid #4CAF50;\n" +
                    "    border-radius: 4px;\n" +
                    "    padding: 4px 4px;\n" +
                    "}" +
                    "</style>");

            // LinkedHashMap keeps insertion order, so reversing the key list puts the newest call
            // first.
            List<String> keys = new ArrayList<>(this.apiLog.keySet());
            Collections.reverse(keys);

            for (String key : keys) {
                String url = this.apiLog.get(key);

                if (url != null) {
                    String endpoint;

                    // Everything from "data=" onward is dropped for the displayed lines and the
                    // title, while the buttons still receive the full url.
                    if (url.contains("data=")) {
                        endpoint = url.substring(0, url.indexOf("data="));
                    } else {
                        endpoint = url;
                    }
                    // Splits the endpoint into the base up to the API version and the remaining path
                    String versionedBase = endpoint.replaceAll("([a-z.\\/:\\d-]*\\/v)([a-z.:\\d]*)(\\S*)", "$1$2");
                    String version = endpoint.replaceAll("([a-z.\\/:\\d-]*\\/v)([a-z.:\\d]*)(\\S*)", "$2");
                    String path = endpoint.replaceAll("([a-z.\\/:\\d-]*\\/v)([a-z.:\\d]*)(\\S*)", "$3");
                    // The title is the path after its first character up to any '?'; without a
                    // '?' the rest of the path is used.
                    int titleEnd = path.indexOf("?");
                    if (titleEnd < 0) {
                        titleEnd = path.length();
                    }
                    // Math.min keeps the start index in range when the path is empty or begins
                    // with '?'. With path "/users?id=7", titleEnd is 6 and the title is "users";
                    // an empty path gives "".
                    String title = path.substring(Math.min(1, titleEnd), titleEnd);

                    // The key comes from logApiCall's counter and date format, while the base and
                    // path are HTML-escaped.
                    sb.append("<p class=\"round\">").append(key).append("<br>").append(TextUtils.htmlEncode(versionedBase));

                    // When the pattern did not match, path equals versionedBase, and this second
                    // line is skipped so the URL is not shown twice.
                    if (!path.equals(versionedBase)) {
                        sb.append("<br>").append(TextUtils.htmlEncode(path)).append("<br>");
                    }

                    // Every argument goes through toJsArgument because it sits in a single-quoted
                    // JavaScript string inside a double-quoted onclick attribute.
                    sb.append("<button type=\"button\" class=\"button\" onclick=\"APILog.prettyPrint('").append(toJsArgument(url)).append("')\">Pretty Print</button>");
                    sb.append("<button type=\"button\" class=\"button\" onclick=\"APILog.open('").append(toJsArgument(url)).append("')\">Open</button>");
                    sb.append("<button type=\"button\" class=\"button\" onclick=\"APILog.email('").append(toJsArgument(title)).append("', '").append(toJsArgument(url)).append("')\">Email</button>");
                    sb.append("</p>");
                }
            }

            sb.append("</body></html>");
            webView.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null);

            builder.setView(webView);
            builder.setCancelable(true);
            builder.show().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Substitutes "(null)" through LinkText.nullToDefault, then HTML-escapes the result, so push
     * fields render as text rather than markup.
     */
    private static String toDisplayText(String text) {
        return TextUtils.htmlEncode(LinkText.nullToDefault(text, "(null)"));
    }

    // Escapes a value for a single-quoted JavaScript string inside an HTML attribute
    private static String toJsArgument(String text) {
        // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
        // are not doubled in turn. htmlEncode then protects the attribute, and the browser decodes
        // the entities before running the script. Example: O'k\ becomes O\'k\\ and then
        // O\&#39;k\\, which the handler receives as O'k\.
        return TextUtils.htmlEncode(text.replace("\\", "\\\\").replace("'", "\\'"));
    }

    /**
     * Renders pushLog newest first, with one card per key showing message metadata and data pairs,
     * plus a button that replays the stored message through the bridge registered as PushLog.
     */
    public void showPushLog(final BaseActivity activity) {
        if (this.pushLog == null || this.pushLog.size() == 0) {
            Toast.makeText(activity, R.string.dev_mode_empty_log, Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            WebView webView = new WebView(activity);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            webView.addJavascriptInterface(new Object() {

                // The page passes back a pushLog key, and the message is looked up at click time.
                // An entry evicted since the page was built, or a null service instance, makes the
                // button do nothing.
                @JavascriptInterface
                @SuppressWarnings("unused")
                public void open(String key) {
                    RemoteMessage remoteMessage = pushLog.get(key);
                    if (remoteMessage != null) {
                        Logger.log("PushLog", "open: " + remoteMessage.getMessageId());

                        try {
                            MyFirebaseMessagingService mfm = MyFirebaseMessagingService.getInstance();
                            if (mfm != null) {
                                mfm.handleDataMessage(remoteMessage);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

            }, "PushLog");

            StringBuilder sb = new StringBuilder();
            sb.append("<html><body>");

            sb.append("<style>\n" +
                    ".button {\n" +
                    "    background-color: #4CAF50;\n" +
                    "    border: none;\n" +
                    "    color: white;\n" +
                    "    padding: 8px 16px;\n" +
                    "    text-align: center;\n" +
                    "    text-decoration: none;\n" +
                    "    display: inline-block;\n" +
                    "    font-size: 12px;\n" +
                    "    margin: 4px 2px;\n" +
                    "    cursor: pointer;\n" +
                    "}\n" +
                    "p.round {\n" +
                    "    border: 2px solid #4CAF50;\n" +
                    "    border-radius: 4px;\n" +
                    "    padding: 4px 4px;\n" +
                    "}" +
                    "</style>");

            List<String> keys = new ArrayList<>(this.pushLog.keySet());
            Collections.reverse(keys);

            for (String key : keys) {
                RemoteMessage remoteMessage = this.pushLog.get(key);

                sb.append("<p class=\"round\">").append(key).append("<br>");

                // A null message still gets a card, showing only its key.
                if (remoteMessage != null) {

                    sb.append("<br>");
                    sb.append("message_id: ").append(toDisplayText(remoteMessage.getMessageId()));
                    sb.append("<br>");
                    sb.append("message_type: ").append(toDisplayText(remoteMessage.getMessageType()));
                    sb.append("<br>");
                    sb.append("from: ").append(toDisplayText(remoteMessage.getFrom()));
                    // Formatting the sent time has its own try block, so a failure drops only that
                    // value and the rest of the card still renders.
                    try {
                        sb.append("<br>");
                        sb.append("sent_time: ").append(toDisplayText(CentreHelper.getServerDateFormat().format(remoteMessage.getSentTime())));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    sb.append("<br>--------------------------------");
                    // Each data entry is printed on its own line after the divider, with both key
                    // and value escaped.
                    for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                        sb.append("<br>").append(toDisplayText(entry.getKey())).append(": ").append(toDisplayText(entry.getValue()));
                    }
                    sb.append("<br>");
                    sb.append("<button type=\"button\" class=\"button\" onclick=\"PushLog.open('").append(key).append("')\">Create Notification</button>");

                }
                sb.append("</p>");
            }

            sb.append("</body></html>");
            webView.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null);

            builder.setView(webView);
            builder.setCancelable(true);
            builder.show().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Renders notificationLog in insertion order, oldest first, without JavaScript. Kind 0 entries
     * get an extra card with the notice fields, and every entry gets a second card with its key
     * and time.
     */
    public void showNotificationLog(final BaseActivity activity) {
        if (this.notificationLog == null || this.notificationLog.size() == 0) {
            Toast.makeText(activity, R.string.dev_mode_empty_log, Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            WebView webView = new WebView(activity);
            webView.getSettings().setDefaultTextEncodingName("utf-8");

            StringBuilder sb = new StringBuilder();
            sb.append("<html><body>");

            sb.append("<style>\n" +
                    ".button {\n" +
                    "    background-color: #4CAF50;\n" +
                    "    border: none;\n" +
                    "    color: white;\n" +
                    "    padding: 8px 16px;\n" +
                    "    text-align: center;\n" +
                    "    text-decoration: none;\n" +
                    "    display: inline-block;\n" +
                    "    font-size: 12px;\n" +
                    "    margin: 4px 2px;\n" +
                    "    cursor: pointer;\n" +
                    "}\n" +
                    "p.round {\n" +
                    "    border: 2px solid #4CAF50;\n" +
                    "    border-radius: 4px;\n" +
                    "    padding: 4px 4px;\n" +
                    "}p.round2 {\n" +
                    "    border: 2px solid #504caf;\n" +
                    "    border-radius: 4px;\n" +
                    "    padding: 4px 4px;\n" +
                    "}" +
                    "</style>");

            for (String key : this.notificationLog.keySet()) {

                ScheduledNotification item = this.notificationLog.get(key);
                if (item != null) {

                    // Only kind 0 gets the round card with notice details; any other kind shows
                    // just the round2 card below. Calling toString on a null audience, schedule
                    // config or show date throws, the outer catch prints it, and no dialog
                    // appears.
                    if (item.kind == 0) {
                        sb.append("<p class=\"round\">").append("Notification");
                        sb.append("<br>").append("id: ").append(item.notice.getId());
                        sb.append("<br>").append("title: ").append(item.notice.getTitle());
                        sb.append("<br>").append("message: ").append(item.notice.getMessage());
                        sb.append("<br>").append("action: ").append(item.notice.getAudience().toString());
                        sb.append("<br>").append("schedule: ").append(item.notice.getScheduleConfig().toString());
                        sb.append("<br>").append("showdate: ").append(item.notice.getShowDate().toString());
                        sb.append("</p>");
                    }

                    sb.append("<p class=\"round2\">").append(key);
                    sb.append("<br>").append("time: ").append(item.time.toString());
                    sb.append("</p>");
                }

            }

            sb.append("</body></html>");
            webView.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null);

            builder.setView(webView);
            builder.setCancelable(true);
            builder.show().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Leaves clickCount and the logs untouched; logging begins with the next log call. commit
     * writes synchronously, so the flag survives a restart.
     */
    public void enableDeveloperMode() {
        this.enabled = true;
        getPreferences().edit().putBoolean(enabledKey, true).commit();
        Toast.makeText(MallcommApplication.getInstance(), "Developer Mode Activated", Toast.LENGTH_SHORT).show();
    }

    /**
     * Records only while enabled. The lock covers the lazy map creation and the counter, so
     * concurrent callers get distinct keys. Example: the first logged call gets "0000 - " followed
     * by the formatted current time, and numbers past 9999 simply widen to five digits.
     */
    public void logApiCall(String endpoint) {
        try {
            if (isEnabled()) {
                synchronized (this) {

                    if (this.apiLog == null) {

                        // removeEldestEntry is checked after each put; it returns true once the
                        // size reaches 101, dropping the oldest entry, so at most 100 calls are
                        // kept.
                        this.apiLog = new LinkedHashMap<String, String>() {
                            @Override
                            protected boolean removeEldestEntry(Map.Entry eldest) {
                                return size() > 100;
                            }
                        };
                    }
                    String key = String.format(Locale.UK, "%04d", apiLogCounter++) + " - " + CentreHelper.getMillisDateFormat().format(Calendar.getInstance().getTime());
                    apiLog.put(key, endpoint);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Keys are the current time in the server date format. Two messages that format to the same
     * key share one entry, with the later one replacing the earlier in its original position.
     */
    public void logPushMessage(RemoteMessage remoteMessage) {
        try {
            if (isEnabled()) {

                if (this.pushLog == null) {

                    // Holds at most 20 messages, evicting the oldest on the 21st put.
                    this.pushLog = new LinkedHashMap<String, RemoteMessage>() {
                        @Override
                        protected boolean removeEldestEntry(Map.Entry eldest) {
                            return size() > 20;
                        }
                    };
                }

                pushLog.put(CentreHelper.getServerDateFormat().format(Calendar.getInstance().getTime()), remoteMessage);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The log has no size limit and is keyed by notice id and kind; for example, id 42 with kind 1
     * gives "42 [1]". Logging the same pair again replaces the entry but keeps its place in the
     * display order. A null notice throws at getId, and the exception is caught and printed.
     */
    public void logNotification(Notice notice, int kind, Timestamp time) {
        try {
            if (isEnabled()) {

                if (this.notificationLog == null) {
                    this.notificationLog = new LinkedHashMap<>();
                }

                String key = notice.getId() + " [" + kind + "]";
                notificationLog.put(key, new ScheduledNotification(notice, kind, time));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Writes all four preferences in one commit before updating the fields; no validation happens
     * here, since isValidUrl is a separate check.
     */
    public void setUrls(String apiUrl, String pluginsUrl, String paymentsUrl, String foodOrderingUrl) {
        getPreferences().edit()
                .putString(apiUrlKey, apiUrl)
                .putString(pluginsUrlKey, pluginsUrl)
                .putString(paymentsUrlKey, paymentsUrl)
                .putString(foodOrderingUrlKey, foodOrderingUrl)
                .commit();
        this.apiUrl = apiUrl;
        this.pluginsUrl = pluginsUrl;
        this.paymentsUrl = paymentsUrl;
        this.foodOrderingUrl = foodOrderingUrl;
    }

    /**
     * Each single-URL setter saves the preference first, then updates the in-memory value its
     * getter returns.
     */
    public void setApiUrl(String url) {
        getPreferences().edit().putString(apiUrlKey, url).commit();
        this.apiUrl = url;
    }

    public void setFoodOrderingUrl(String url) {
        getPreferences().edit().putString(foodOrderingUrlKey, url).commit();
        this.foodOrderingUrl = url;
    }

    public void setPaymentsUrl(String url) {
        getPreferences().edit().putString(paymentsUrlKey, url).commit();
        this.paymentsUrl = url;
    }

    public void setPluginsUrl(String url) {
        getPreferences().edit().putString(pluginsUrlKey, url).commit();
        this.pluginsUrl = url;
    }

    /**
     * The JVM creates the instance when getInstance first touches this holder class, exactly once,
     * because class initialization serializes concurrent first calls.
     */
    private static class InstanceHolder {
        private static final DeveloperMode instance = new DeveloperMode();
    }

    public static DeveloperMode getInstance() {
        return InstanceHolder.instance;
    }

    public static SharedPreferences getPreferences() {
        return RegionHelper.getPreferences();
    }

    public static boolean isValidUrl(String url) {
        try {
            URL parsedUrl = new URL(url);
            String host = parsedUrl.getHost();
            return host != null && host.length() > 0;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * The getters return the in-memory values, which match the saved preferences after any setter.
     */
    public String getApiUrl() {
        return apiUrl;
    }
    public String getFoodOrderingUrl() {
        return foodOrderingUrl;
    }
    public String getPaymentsUrl() {
        return paymentsUrl;
    }
    public String getPluginsUrl() {
        return pluginsUrl;
    }
    /**
     * Reflects the flag loaded at construction or last set by enable or disable; every log method
     * checks it before recording.
     */
    public boolean isEnabled() {
        return this.enabled;
    }
}
