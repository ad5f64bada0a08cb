/*
 * Drives an Android WebView that shows a category page or plugin, hosted either by a fragment or
 * directly by an activity. Callers first read launch arguments through readIntent or
 * readArguments, then call attachWebView to configure settings, clients and the JavaScript bridge,
 * then restoreOrLoad. restoreOrLoad restores saved state, replays stored plugin submissions
 * through processDownloads, or loads the initial URL. Every navigation passes through
 * shouldOverrideUrlLoading, which sends PDFs to a document download, upgrades HTTP to HTTPS after
 * an HTTPS page, and hands other schemes to in-app links or other apps. The url, pageError,
 * pageFinished and clearHistoryOnLoad fields are shared between the web clients, the page-facing
 * bridge and the lifecycle methods.
 */
package com.fenvaza.mallcomm.Helpers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.LogoutActivity;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.QrReader.ScanningActivity;
import com.fenvaza.mallcomm.WebViewActivity;
import com.fenvaza.mallcomm.api.managers.CategoryManager;
import com.fenvaza.mallcomm.api.managers.NotificationsManager;
import com.fenvaza.mallcomm.links.LinksHandlerActivity;

import plugindata.AnalyticsManager;
import plugindata.CalendarHelper;
import plugindata.DownloadItem;
import plugindata.DownloadTask;

import app.resources.AnalyticsTracker;
import app.resources.BaseActivity;
import app.fragments.BaseFragment;
import app.model.Category;
import app.imagesize.MaxSizeRule;
import app.tasks.DocumentDownloadTask;
import imageupload.AvatarCallback;
import imageupload.AvatarResult;
import notifications.PushData;
import permissions.Permission;
import permissions.PermissionRequest;
import permissions.PermissionRequester;

import im.delight.android.webview.AdvancedWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Each instance is bound to one MallcommWebView by attachWebView, which also registers the helper
 * on the view through setWebViewHelper, so the two refer to each other.
 */
public class WebViewHelper {
    /**
     * Null when the helper was built from an activity. closeWebView uses this to choose between a
     * back press (fragment) and finish (activity), and refreshActivity dereferences it.
     */
    private final BaseFragment fragment;
    /**
     * Not final, because refreshActivity re-reads it from the fragment. It can be null, so most
     * uses check it first, and getContext falls back to the application context.
     */
    private BaseActivity activity;
    private MallcommWebView webView;

    private String title;
    /**
     * The page to load first. shouldOverrideUrlLoading overwrites it with each intercepted
     * navigation, so later reads in reloadFromCategory (without a category), loadPendingUrl and
     * submitPluginData see the last requested URL, not the initial one.
     */
    private String url;
    /**
     * Form body for a POST on the initial load. It is cleared on the first intercepted navigation,
     * so it is sent with at most that one request.
     */
    private String postData;
    /**
     * Filled by saveState and consumed once by restoreOrLoad, which sets it back to null.
     */
    private Bundle savedState = null;
    private boolean showOpenInBrowser = false;
    /**
     * Volatile because the bridge's setClearHistory writes it on the JavaScript thread while
     * onPageFinished reads it on the UI thread. Once true, every finished page clears history
     * until the page sets it false again.
     */
    private volatile boolean clearHistoryOnLoad = false;
    /**
     * Set by onPageError and cleared by onPageFinished, or when a failing link was handed to
     * another app. While it is set, onBackPressed leaves the screen instead of going back in the
     * web history.
     */
    private boolean pageError = false;
    /**
     * Becomes true at the first finished page and is never reset. openDocumentOrUrl uses its
     * negation: a PDF reached before any page finished counts as the screen's own content, and the
     * screen is closed once the document is opened.
     */
    private boolean pageFinished = false;
    private Category category;
    /**
     * Zero unless the arguments carry "categoryid". processDownloads only looks up stored items
     * when it is greater than zero.
     */
    private int categoryId;
    private PushData pushData;
    private ProgressBar progressBar;
    /**
     * Lazily filled and then cached by getSegueType.
     */
    private PluginType segueType;

    /**
     * Activity-hosted form. fragment stays null, so refreshActivity must not be called on this
     * instance.
     */
    public WebViewHelper(BaseActivity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    /**
     * The host activity is captured now. refreshActivity re-reads it when the fragment gets a new
     * host.
     */
    public WebViewHelper(BaseFragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.getHostActivity();
    }

    /**
     * Same as buildCategoryUrl in its web view variant, which adds webview_version instead of
     * browser.
     */
    public static String buildDefaultUrl(Category category, PushData pushData) {
        return buildCategoryUrl(category, pushData, true);
    }

    /**
     * Plugin categories and API-hosted URLs are not loaded directly. The category URL becomes the
     * baseURL argument of the default API URL, next to the category id and a mode flag. For
     * example, a plugin category with id 12 and url U, with webViewVersion true and no push data,
     * passes baseURL=U, categoryid=12 and webview_version=10 to buildDefaultApiUrl with an empty
     * path. Any other category returns category.url unchanged.
     */
    public static String buildCategoryUrl(Category category, PushData pushData, boolean webViewVersion) {
        String categoryUrl = category.url;

        if (category.getContentType().isPlugin() || CentreHelper.isAPIURL(categoryUrl)) {
            List<String> args = new ArrayList<>();
            args.add("baseURL=" + categoryUrl);
            args.add("categoryid=" + category.id);

            if (webViewVersion) {
                args.add("webview_version=10");
            } else {
                args.add("browser=1");
            }

            // Push data is appended as raw JSON, and only when it exists and is not empty.
            if (pushData != null && !pushData.isEmpty()) {
                args.add("push_data=" + pushData.getRawJson());
            }

            // Built on the application instance, so URLs can be built without any activity.
            CentreHelper centreHelper = new CentreHelper(MallcommApplication.getInstance());
            categoryUrl = centreHelper.buildDefaultApiUrl("", args.toArray(new String[0]));
        }

        return categoryUrl;
    }

    /**
     * Called once at app start: web pages keep their cookies (plugin sessions).
     */
    public static void initialize() {
        // A failure here is reported and swallowed, so app start continues.
        try {
            CookieManager.getInstance().setAcceptCookie(true);
        } catch (Exception e) {
            MallcommApplication.reportError(e);
        }
    }

    /**
     * The orders entry of web screens lists the plugin data still waiting to be sent; it is a
     * developer tool, shown only with the developer log.
     */
    public static boolean isOrdersSupported() {
        return DevLog.isLoggingEnabled();
    }

    /**
     * Shares the developer-log switch. onPageError uses it to show the failing URL and the
     * engine's description instead of the short message.
     */
    public static boolean isDebugLogging() {
        return DevLog.isLoggingEnabled();
    }

    public void log(String text) {
        DevLog.log("WebViewHelper", text);
    }

    /**
     * Used when this screen was opened for a new-window request from another screen's
     * onCreateWindow. The stored Message carries a WebViewTransport; putting this screen's WebView
     * into it and sending the message lets the engine load the new window's content here, so no
     * URL is loaded. Returns false when no message is pending.
     */
    private boolean deliverPendingWindow() {
        if (pendingWindowMessage != null) {
            WebView.WebViewTransport transport = (WebView.WebViewTransport) pendingWindowMessage.obj;
            transport.setWebView(webView);
            pendingWindowMessage.sendToTarget();
            return true;
        }

        return false;
    }

    /**
     * Parses intent-scheme URIs. Adding CATEGORY_BROWSABLE and clearing the component and selector
     * means only activities that accept browsable intents can match, not a specific component
     * named in the URI. A malformed URI throws URISyntaxException, which both callers catch.
     */
    private static Intent parseBrowsableIntent(String uri) throws java.net.URISyntaxException {
        Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        if (intent != null) {
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
        }
        return intent;
    }

    /**
     * openInBrowser is true only while no page has finished yet. In that case the screen is closed
     * after the file has been handed to a viewer.
     */
    private void openDocumentOrUrl(final String pageUrl) {
        final boolean openInBrowser = !pageFinished;
        openDocumentUrl(pageUrl, openInBrowser);
    }

    /**
     * On KitKat and older, the script runs as a javascript: URL; newer versions use
     * evaluateJavascript with no result callback. Errors are reported rather than thrown. Callers
     * post this to the view so it runs on the UI thread.
     */
    private void evaluateScript(String jsString) {
        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                webView.loadUrl("javascript:" + jsString);
            } else {
                webView.evaluateJavascript(jsString, null);
            }
        } catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }
    }

    /**
     * On Lollipop and later, the removal runs asynchronously with no completion callback; older
     * versions use the deprecated synchronous call.
     */
    public static void clearSessionCookies() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().removeSessionCookies(null);
            } else {
                //noinspection deprecation
                CookieManager.getInstance().removeSessionCookie();
            }
        } catch (Exception e) {
            MallcommApplication.reportError(e);
        }
    }

    /**
     * Called after page finish, error pages, load starts and exits, so the host refreshes its
     * navigation from the helper's current state.
     */
    public void notifyActivity() {
        if (activity != null) {
            activity.refreshNavigation();
        }
    }

    /**
     * Resolved once and cached. If category is still null at the first call, segue_web is stored
     * and kept even when a category is set later.
     */
    public PluginType getSegueType() {
        if (segueType != null) {
            return segueType;
        }

        if (category != null) {
            segueType = category.getContentType();
        } else {
            segueType = PluginType.segue_web;
        }

        return segueType;
    }

    /**
     * Requires attachWebView first, because the restore branch dereferences webView. With saved
     * state, the state is restored and cleared, stored items are still processed, and the method
     * returns false. Without saved state, stored items take the download path, which calls
     * loadInitialUrl itself when it finishes. Otherwise the initial URL loads now. It returns true
     * only when loadInitialUrl presented something.
     */
    public boolean restoreOrLoad() {
        if (savedState != null) {
            webView.restoreState(savedState);
            savedState = null;
            processDownloads();
            return false;
        } else {
            if (processDownloads()) {
                return false;
            } else {
                return loadInitialUrl();
            }
        }
    }

    /**
     * The order matters. The category is resolved before title and url so both can fall back to
     * it, and pushData is read before url because buildDefaultUrl embeds it. A null bundle leaves
     * every field unchanged.
     */
    public void readArguments(Bundle args) {
        if (args != null) {
            if (args.containsKey("categoryid")) {
                categoryId = args.getInt("categoryid");
                category = CategoryManager.getInstance().findById(categoryId);

                // The registry object is used only when the manager lookup returned null and the
                // object is a Category.
                Object object = WeakObjectRegistry.getInstance().retrieve("categoryObject");
                if (category == null && object instanceof Category) {
                    category = (Category) object;
                }
            }

            if (args.containsKey("title")) {
                title = args.getString("title");
            } else if (category != null) {
                title = category.name;
            }

            if (args.containsKey("pushData")) {
                pushData = new PushData(args.getString("pushData", ""));
            }

            if (args.containsKey("url")) {
                // Passing the current url as the default keeps it when the stored value is null.
                url = args.getString("url", url);
            } else if (category != null) {
                url = buildDefaultUrl(category, pushData);
            }

            if (args.containsKey("showOpenInBrowser")) {
                showOpenInBrowser = args.getBoolean("showOpenInBrowser", showOpenInBrowser);
            }

            if (args.containsKey("runCategoriesAnalytics")) {
                runCategoriesAnalytics = args.getBoolean("runCategoriesAnalytics", false);
            }

            // A pending window message overrides any URL. url is set to null so loadInitialUrl
            // depends on deliverPendingWindow alone.
            Object pendingWindow = WeakObjectRegistry.getInstance().getFromBundle(args, "onCreateWindow");
            if (pendingWindow instanceof Message) {
                pendingWindowMessage = (Message) pendingWindow;
                url = null;
            }

            // The POST body comes through the registry rather than directly from the bundle, and
            // only a String is accepted.
            Object postObject = WeakObjectRegistry.getInstance().getFromBundle(args, "postData");
            if (postObject instanceof String) {
                postData = (String) postObject;
            }
        }
    }

    /**
     * Forwards the result to the web view. Results arriving before attachWebView are dropped.
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, intent);
        }
    }


    /**
     * One-shot flag set from the arguments. runCategoryAnalytics tracks the category once and then
     * clears the flag, so later calls do nothing until it is set again.
     */
    private boolean runCategoriesAnalytics = false;
    public void runCategoryAnalytics(Activity activity) {
        if (runCategoriesAnalytics && category != null) {
            AnalyticsTracker.track(activity, category);
            runCategoriesAnalytics = false;
        }
    }

    /**
     * Returning true means the back press was used for web history. Returning false tells the
     * caller to continue its own back handling, after exitPlugin has already notified the page.
     */
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack() && !pageError) {
            log("onBackPressed: GoBack");
            webView.goBack();
            return true;
        } else {
            log("onBackPressed: onExitPlugin");
            exitPlugin();
            return false;
        }
    }

    /**
     * Must run before restoreOrLoad and before the page can use the bridge, since both depend on
     * the view, the settings and the clients set here.
     */
    public void attachWebView(MallcommWebView webView, ProgressBar progressBar) {
        this.webView = webView;
        webView.setWebViewHelper(this);
        this.progressBar = progressBar;

        // setWebContentsDebuggingEnabled is static, so this affects every WebView in the process,
        // and nothing here switches it off again.
        if (DeveloperMode.getInstance().isEnabled()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Multiple windows are off only for app type 37 when the category URL contains either
        // listed host string. In that case the engine handles window-opening requests in the
        // current view instead of calling onCreateWindow.
        final boolean newWindows;
        if (AppTypeHelper.isAppType37()
                && category != null && category.url != null
                && (category.url.contains("mallvouchers.example")
                    || category.url.contains("storefrontdirect.com"))
        ) {
            // Multiple windows stay off for these hosts on this app type
            newWindows = false;
        } else {
            newWindows = true;
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setSupportMultipleWindows(newWindows);

        webSettings.setAllowFileAccess(true);
        try {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        } catch (NoSuchMethodError ex) {
            // Ignore
        }

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Prompts from pages are answered by onGeolocationPermissionsShowPrompt below. The
        // database path is the app's files directory.
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(webView.getContext().getFilesDir().getPath());

        configureClients();

        // Exposes JavascriptBridge to every page loaded in this view under the name Mallcomm. Its
        // annotated methods are called on the WebView's JavaScript thread, not the UI thread,
        // which is why several of them switch to runOnUiThread.
        webView.addJavascriptInterface(new JavascriptBridge(), "Mallcomm");
    }

    /**
     * The cases are checked in this order. A delivered pending window only notifies the host and
     * returns false. A missing view or an empty url warns, notifies and returns false. A PDF url
     * shows the category dialog, whose callback opens the document, and returns true. Any other
     * url starts a LoadUrlTask and returns true. Because of short-circuiting, deliverPendingWindow
     * is only tried when webView is not null.
     */
    private boolean loadInitialUrl() {
        boolean presented = false;

        if (webView == null || !deliverPendingWindow()) {
            if (webView == null || url == null || url.length() <= 0) {
                Logger.warn("WebViewActivity", "Url was null or empty.");
                notifyActivity();
            } else if (DocumentDownloadTask.isPdfUrl(url)) {
                DialogHelper.showDialogWithCallback(activity, category, () -> loadPendingUrl());
                notifyActivity();
                presented = true;
            } else {
                // The task does nothing in the background. The load happens in onPostExecute on
                // the main thread, so this only defers it to a later main-thread turn.
                new LoadUrlTask(url, postData).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                presented = true;
            }
        } else {
            notifyActivity();
        }

        return presented;
    }

    public Context getContext() {
        return activity == null ? MallcommApplication.getInstance() : activity;
    }

    /**
     * Installs three handlers: the listener for page start, finish and errors; the WebViewClient
     * that routes every navigation; and the WebChromeClient for geolocation, fullscreen views,
     * titles and windows.
     */
    private void configureClients() {
        webView.setListener(activity, new AdvancedWebView.Listener() {
            @Override
            public void onExternalPageRequest(String url) {
                log("onExternalPageRequest: " + url);
            }

            @Override
            public void onPageFinished(String url) {
                log("onPageFinished: " + url);
                // Any finished page clears the error state, so back navigation works again after a
                // good load.
                pageError = false;
                pageFinished = true;

                // Clears the history after each finished page while the flag stays set, so back
                // leaves the screen instead of returning to earlier pages.
                if (clearHistoryOnLoad) {
                    log("onPageFinished: clearHistory");
                    webView.clearHistory();
                }

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                notifyActivity();
            }

            @Override
            public void onPageError(final int errorCode, String description, final String failingUrl) {
                String errorMessage = description;
                log("onPageError: " + errorCode + " - " + failingUrl);
                pageError = true;
                webView.stopLoading();

                if (failingUrl.startsWith("http")) {
                    // Either handle next level
                } else {
                    // If something went wrong with non http link, try to resolve it
                    try {
                        Context context = webView.getContext();

                        boolean handledLink = LinksHandlerActivity.handleLink(url, context, fragment);
                        if (handledLink) {
                            log("onPageError: Handled link to self");
                            return;
                        }

                        Intent intent = parseBrowsableIntent(failingUrl);
                        if (intent != null) {
                            ResolveInfo resolvedActivity = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                            if (resolvedActivity != null) {
                                log("onPageError: Resolved Package - " + resolvedActivity);
                                context.startActivity(intent);
                                pageError = false;
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }

                                // Posted, so goBack runs after this error callback has returned
                                // and takes the view off the failed entry.
                                webView.post(() -> navigateBack());
                                return;
                            } else {
                                log("onPageError: No Package Resolved");
                            }
                        } else {
                            log("onPageError: No Intent to Resolve");
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // The debug check comes first. With the developer log on, even ERROR_HOST_LOOKUP
                // shows the detailed page rather than the offline page.
                if (isDebugLogging()) {
                    showErrorPage(MallcommApplication.getStringResource(R.string.error_occoured) + "\n\n" + failingUrl + "\n\n" + errorMessage + "\n (" + errorCode + ")");
                } else if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                    showOfflinePage("(0)");
                } else {
                    errorMessage = MallcommApplication.getStringResource(R.string.error_occoured) + "\n\n" + errorMessage + " (" + errorCode + ")";
                    showErrorPage(errorMessage);
                }
            }

            private void navigateBack() {
                webView.goBack();
            }

            @Override
            public void onPageStarted(String url, Bitmap favicon) {
                log("onPageStarted: " + url);

                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
                log("onDownloadRequested: " + url);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
                                     @Override
                                     public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                                         log("shouldOverrideUrlLoading: " + url);

                                         if (!MallcommApplication.isNetworkAvailable()) {
                                             log("shouldOverrideUrlLoading: Offline");
                                             showOfflinePage("(2)");
                                             return true;
                                         }

                                         boolean pushToHttpsClientSide = WebViewHelper.this.url != null && WebViewHelper.this.url.startsWith("https:");
                                         WebViewHelper.this.url = url;
                                         postData = null;

                                         // PDFs are checked first, so even an HTTPS PDF goes to
                                         // the document download instead of being displayed.
                                         if (DocumentDownloadTask.isPdfUrl(url)) {
                                             log("shouldOverrideUrlLoading: Handle PDF");
                                             openDocumentOrUrl(url);
                                             return true;
                                         } else if (url.startsWith("https:")) {
                                             log("shouldOverrideUrlLoading: Load normally");
                                             webView.loadUrl(url);
                                             return true;
                                         } else if (pushToHttpsClientSide && url.startsWith("http:")) {
                                             log("shouldOverrideUrlLoading: Load Force HTTPS");
                                             webView.loadUrl(url.replace("http:", "https:"));
                                             return true;
                                         } else if (url.contains("tel:")) {
                                             log("shouldOverrideUrlLoading: Handle tel");
                                             final Context context = webView.getContext();
                                             context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                                             return true;
                                         } else if (url.contains("mailto:")) {
                                             log("shouldOverrideUrlLoading: Handle mailto");
                                             final Context context = webView.getContext();
                                             context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                                             return true;
                                         } else if (!url.startsWith("http")) {
                                             log("shouldOverrideUrlLoading: Handle Non-HTTP");

                                             try {
                                                 Context context = webView.getContext();

                                                 boolean handledLink = LinksHandlerActivity.handleLink(url, context, fragment);
                                                 if (handledLink) {
                                                     log("shouldOverrideUrlLoading: Handled link to self");
                                                     return true;
                                                 }

                                                 Intent intent = parseBrowsableIntent(url);
                                                 if (intent != null) {
                                                     webView.stopLoading();

                                                     ResolveInfo resolvedActivity = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                                     if (resolvedActivity != null) {
                                                         log("shouldOverrideUrlLoading: Resolved Package - " + resolvedActivity);
                                                         context.startActivity(intent);
                                                         return true;
                                                     }

                                                     String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                                                     if (fallbackUrl != null) {
                                                         log("shouldOverrideUrlLoading: Browser Fallback - " + fallbackUrl);
                                                         webView.loadUrl(fallbackUrl);
                                                         return true;
                                                     }

                                                     log("shouldOverrideUrlLoading: No Browser Fallback");
                                                 } else {
                                                     log("shouldOverrideUrlLoading: No Intent to Resolve");
                                                 }

                                                 log("shouldOverrideUrlLoading: Blocked loading of unsupported url schemes");
                                                 webView.stopLoading();
                                                 return true;

                                             } catch (Exception ex) {
                                                 ex.printStackTrace();
                                             }
                                         }

                                         // Reached for plain HTTP when no HTTPS upgrade applies,
                                         // and after an exception in the non-HTTP branch.
                                         log("shouldOverrideUrlLoading: Unhandled, loadUrl");
                                         webView.loadUrl(url);
                                         return true;
                                     }

                                 }
        );

        webView.setWebChromeClient(new WebChromeClient() {
            // Found lazily in the WebView's parent by the id custom_view_holder. If the layout has
            // no such view, fullscreen requests are ignored and their callback is not kept.
            FrameLayout customViewHolder = null;
            CustomViewCallback customViewCallback = null;

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                if (activity != null) {
                    final PermissionRequester requester = Permission.LOCATION.getRequester();
                    if (requester.isGranted(activity)) {
                        // The user has already allowed the use of Locations. Invoke the
                        // callback indicating that the user has granted permission, but we
                        // don't want it to be retained for future runs (third param)
                        callback.invoke(origin, true, false);
                    } else {
                        requester.request(activity, new PermissionRequest(3001) {
                            @Override
                            public void onResult(String[] permissions, int[] grantResults) {
                                // The decision is re-checked after the system dialog, so a denial
                                // reaches the page as false.
                                callback.invoke(origin, requester.isGranted(activity), false);
                            }
                        });
                    }
                } else {
                    callback.invoke(origin, false, false);
                }
            }

            @Override
            public void onGeolocationPermissionsHidePrompt() {
            }

            @Override
            public void onHideCustomView() {
                if (customViewHolder != null) {
                    webView.setVisibility(View.VISIBLE);
                    customViewHolder.setVisibility(View.GONE);

                    // Hide the custom view.
                    customViewHolder.removeAllViews();

                    // Notify the owner that content is back to normal.
                    if (customViewCallback != null) {
                        customViewCallback.onCustomViewHidden();
                        customViewCallback = null;
                    }
                }
            }

            @Override
            public void onShowCustomView(View paramView, CustomViewCallback paramCustomViewCallback) {
                if (customViewHolder == null) {
                    ViewParent parent = webView.getParent();
                    if (parent instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) parent;
                        customViewHolder = viewGroup.findViewById(R.id.custom_view_holder);
                    }
                }

                if (customViewHolder != null) {
                    customViewHolder.removeAllViews();
                    customViewHolder.setVisibility(View.VISIBLE);
                    customViewHolder.addView(paramView);
                    customViewCallback = paramCustomViewCallback;
                    webView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (pendingWindowMessage != null && activity instanceof WebViewActivity) {
                    activity.setTitle(title);
                }
            }

            @Override
            public void onCloseWindow(WebView window) {
                if (pendingWindowMessage != null && activity instanceof WebViewActivity) {
                    exitPlugin();
                    activity.finish();
                } else {
                    closeWebView();
                }
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, final Message resultMsg) {
                if (!isUserGesture) {
                    return false;
                } else {
                    try {
                        Handler handler = view.getHandler();

                        Message newMessage = handler.obtainMessage();
                        view.requestFocusNodeHref(newMessage);

                        Bundle valueBundle = newMessage.getData();

                        WebViewActivity.WebViewParams webViewParams = new WebViewActivity.WebViewParams();
                        webViewParams.url = valueBundle != null ? valueBundle.getString("url") : null;
                        webViewParams.title = valueBundle != null ? valueBundle.getString("title") : null;

                        webViewParams.showOpenInBrowser = !CentreHelper.isAPIURL(webViewParams.url);

                        if (webViewParams.url != null) {
                            Context context = view.getContext();
                            WebViewActivity.startWithParams(context, webViewParams);
                            return true;
                        }

                    } catch (Exception ex) {
                        MallcommApplication.reportError(ex);
                    }
                }

                Bundle bundle = new Bundle();
                WeakObjectRegistry.getInstance().putInBundle(resultMsg, bundle, "onCreateWindow");

                if (category != null) {
                    bundle.putInt("categoryid", category.id);
                }

                Context context = view.getContext();
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtras(bundle);

                context.startActivity(intent);

                return true;
            }

        });
    }

    /**
     * The message text is placed inside a centred red cell, loaded as data with no base URL, and
     * the host is told to refresh its navigation.
     */
    private void showErrorPage(String html) {
        String resultHtml = "<html><body>" +
                "<table width=\"100%\" height=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">" +
                "<tr><td><div align=\"center\"><font color=\"red\" size=\"22pt\">" + html + "</font></div></td></tr>" +
                "</table>" +
                "</html></body>";

        webView.loadDataWithBaseURL(null, resultHtml, "text/html", "utf-8", null);
        notifyActivity();
    }

    /**
     * Panic-button plugins get a dialog instead of a page. It is built from the category JSON keys
     * alert_title, alert_message and phone_no, and its button opens the dialler for that number
     * and closes the screen. Invalid JSON is reported and no dialog appears. Other categories get
     * the connection message with every '?' replaced by the title and the error id appended. For
     * example, title "Events" and id "(3)" put "Events" in place of '?' and end the message with "
     * (3)".
     */
    private void showOfflinePage(final String errorId) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        if (category != null && getSegueType() == PluginType.segue_plugin_panic_button) {
            try {
                final JSONObject object = new JSONObject(category.dataJson);

                final String contactTitle = JsonHttpHelper.optStringOrEmpty(object, "alert_title");
                final String contactMessage = JsonHttpHelper.optStringOrEmpty(object, "alert_message");
                final String contactNo = JsonHttpHelper.optStringOrEmpty(object, "phone_no");

                new AlertDialog.Builder(getContext())
                        .setTitle(contactTitle)
                        .setMessage(contactMessage)
                        .setPositiveButton("Ok!", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                String phoneNo = contactNo;
                                Context context = webView.getContext();
                                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNo)));

                                notifyActivity();
                                closeWebView();
                            }
                        })
                        .show();

            } catch (Exception ex) {
                MallcommApplication.reportError(ex);
            }

        } else {
            String html = MallcommApplication.getStringResource(R.string.requires_active_internet_connection).replace("?", getTitleOrEmpty()) + " " + errorId;

            String resultHtml = "<html><body>" +
                    "<table width=\"100%\" height=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">" +
                    "<tr><td><div align=\"center\"><font color=\"red\" size=\"22pt\">" + html + "</font></div></td></tr>" +
                    "</table>" +
                    "</html></body>";

            webView.loadDataWithBaseURL(null, resultHtml, "text/html", "utf-8", null);
            notifyActivity();
        }
    }

    public String getTitleOrEmpty() {
        return title == null ? "" : title;
    }

    private void setNavbarLogo(String text) {
        if (activity != null) {
            activity.setNavbarLogo(text);
        }
    }

    /**
     * Returns true when stored submissions remain for this category after expired ones are
     * dropped. Expired items are removed only while online. The list is read again so it reflects
     * those removals. The remaining items are sent with closeOnOpen false, and loadInitialUrl runs
     * when they are done.
     */
    private boolean processDownloads() {
        if (categoryId > 0) {
            List<DownloadItem> items = AnalyticsManager.getInstance().getForCategory(categoryId);
            if (items != null && items.size() > 0) {
                // Remove expired data
                for (DownloadItem downloadItem : items) {
                    if (downloadItem.isExpired() && MallcommApplication.isNetworkAvailable()) {
                        AnalyticsManager.getInstance().remove(downloadItem);
                    }
                }

                items = AnalyticsManager.getInstance().getForCategory(categoryId);

                if (items != null && items.size() > 0) {
                    downloadItems(items, false);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * A DownloadTask runs first, then downloadAll sends the items. On completion, items that are
     * done are removed while online. The screen then closes if closeOnOpen is set and the first
     * item should open; otherwise the initial URL loads. If downloadAll returns false, the initial
     * URL loads right away. A failure only restores the navbar logo to the title and loads
     * nothing.
     */
    private void downloadItems(final List<DownloadItem> downloadItems, final boolean closeOnOpen) {
        if (downloadItems != null && downloadItems.size() > 0) {
            new DownloadTask(downloadItems, new DownloadTask.Listener() {
                @Override
                public void onDownloaded(final List<DownloadItem> downloadItems) {

                    boolean downloadingItems = DownloadItem.downloadAll(getContext(), downloadItems, new DownloadItem.Completion() {
                        @Override
                        public void onComplete() {
                            notifyActivity();

                            // Check if item was submitted and remove from analytics data
                            if (MallcommApplication.isNetworkAvailable()) {
                                for (DownloadItem downloadItem : downloadItems) {
                                    if (downloadItem.isDone()) {
                                        AnalyticsManager.getInstance().remove(downloadItem);
                                    }
                                }
                            }

                            if (!closeOnOpen || downloadItems.size() <= 0 || !downloadItems.get(0).shouldOpen()) {
                                loadInitialUrl();
                            } else {
                                closeWebView();
                            }
                        }
                    });

                    if (!downloadingItems) {
                        loadInitialUrl();
                    }
                }

                @Override
                public void onFailed(final List<DownloadItem> items) {
                    setNavbarLogo(title);
                }
            }).execute();
        }
    }

    /**
     * exitPlugin runs first, so a plugin page gets onExitPlugin before teardown. A fragment screen
     * is closed through the host's back press; an activity screen is finished.
     */
    private void closeWebView() {
        exitPlugin();

        if (fragment != null) {
            if (activity != null) {
                activity.onBackPressed();
            }
        } else if (activity != null) {
            activity.finish();
        }
    }

    public void showCategoryDialog() {
        if (activity != null) {
            DialogHelper.showDialog(activity, category);
        }
    }

    /**
     * The result goes back to the page through the callback named in the upload config. Nothing
     * happens before a view and an activity exist.
     */
    public void pickAttachment(final FileUploadConfig uploadConfig) {
        if (webView != null && activity != null) {
            activity.pickAttachment(uploadConfig, new BaseActivity.UploadCallback() {
                @Override
                public void onResult(UploadResult result) {
                    sendUploadResult(uploadConfig, result);
                }
            });
        }
    }

    /**
     * Builds a JSON object with the keys fileObject, fileData, pluginAttributes and error, and
     * calls the page function named by the config. For example, the callback "onUpload" produces
     * "onUpload({...});". webView.post makes evaluateScript run on the UI thread.
     */
    private void sendUploadResult(final FileUploadConfig uploadConfig, UploadResult uploadResult) {
        try {
            JSONObject object = new JSONObject();
            object.put("fileObject", uploadResult.toJson());
            object.put("fileData", uploadResult.getMessage());
            object.put("pluginAttributes", uploadConfig.getPluginAttributes());
            object.put("error", uploadResult.getErrorName());

            String script = uploadConfig.getCallbackName() + "(" + object + ");";
            webView.post(() -> evaluateScript(script));

        } catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }
    }

    /**
     * With no types given, only PDF is accepted. The file comes back to the page's setFileDataUri
     * as a data URI inside double quotes.
     */
    public void pickFile(String[] acceptedTypes) {
        if (activity != null) {
            try {
                if (acceptedTypes == null || acceptedTypes.length == 0) {
                    acceptedTypes = new String[]{"application/pdf"};
                }

                activity.pickFile(acceptedTypes, new AvatarCallback() {
                    @Override
                    public void onResult(AvatarResult result) {
                        if (result != null) {
                            if (result.error != null) {
                                MallcommApplication.reportError(result.error);
                            } else if (result.getData() != null) {
                                try {
                                    webView.loadUrl("javascript:setFileDataUri(\"" + result.toDataUri() + "\");");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                });
            } catch (Exception ex) {
                MallcommApplication.reportError(ex);
            }
        }
    }

    /**
     * The image is compressed as JPEG at the given quality and limited by MaxSizeRule(maxSize).
     * The base64 text goes to the page's setImage.
     */
    private void pickImage(final int maxSize, final int quality) {
        log("openImage, maxSize = " + maxSize + " quality = " + quality);

        if (activity != null) {
            activity.pickImage(Bitmap.CompressFormat.JPEG, quality, new MaxSizeRule(maxSize), new AvatarCallback() {
                @Override
                public void onResult(AvatarResult result) {
                    if (result != null) {
                        if (result.error != null) {
                            MallcommApplication.reportError(result.error);
                        } else if (result.getData() != null) {
                            try {
                                webView.loadUrl("javascript:setImage(\"" + result.getBase64() + "\");");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Same picking rules as pickImage, but the result goes to the page's setFile as a JSON array.
     */
    private void pickImageToFile(final int maxSize, final int quality) {
        log("openImage, maxSize = " + maxSize + " quality = " + quality);

        if (activity != null) {
            activity.pickImage(Bitmap.CompressFormat.JPEG, quality, new MaxSizeRule(maxSize), new AvatarCallback() {
                @Override
                public void onResult(AvatarResult result) {
                    if (result != null) {
                        if (result.error != null) {
                            MallcommApplication.reportError(result.error);
                        } else if (result.getData() != null) {
                            try {
                                webView.loadUrl("javascript:setFile(" + result.toJsonArray() + ");");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        if (activity != null) {
            activity.openFileChooser(valueCallback);
        }
    }

    /**
     * Reads the launch intent's extras. A null intent changes nothing.
     */
    public void readIntent(Intent intent) {
        if (intent != null) {
            Bundle args = intent.getExtras();
            readArguments(args);
        }
    }

    /**
     * Rebuilds url from the category, which discards the last navigated URL, and sets
     * clearHistoryOnLoad so the reloaded page drops its history. The flag is not reset afterwards.
     * Without a category, the last requested url is reloaded.
     */
    public void reloadFromCategory() {
        if (webView != null) {
            try {
                log("clearAndReload");

                if (category != null) {
                    url = buildDefaultUrl(category, pushData);
                }

                clearHistoryOnLoad = true;
                webView.loadUrl(url);
            } catch (Exception ex) {
                log(ex.toString());
                ex.printStackTrace();
            }
        }
    }

    /**
     * Releases keep-awake, stops loading and, for plugin screens only, calls the page's
     * onExitPlugin(). It always refreshes the host navigation. onBackPressed, closeWebView and
     * onCloseWindow all call it.
     */
    public void exitPlugin() {
        log("onExitPlugin: Start");

        if (activity != null) {
            activity.setStayAwake(false);
        }

        if (webView != null) {
            webView.stopLoading();

            if (getSegueType().isPlugin()) {
                try {
                    String url = "javascript:onExitPlugin();";
                    webView.loadUrl(url);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        notifyActivity();
        log("onExitPlugin: End");
    }

    /**
     * Always replaces savedState with a new bundle, even when no view is attached, so the next
     * restoreOrLoad takes the restore branch.
     */
    public void saveState() {
        savedState = new Bundle();

        if (webView != null) {
            webView.saveState(savedState);
        }
    }

    /**
     * Precondition: only for fragment-hosted helpers, because fragment is dereferenced here.
     */
    public void refreshActivity() {
        activity = fragment.getHostActivity();
    }

    public void saveStateOnPause() {
        saveState();
    }

    /**
     * data is escaped for a single-quoted JavaScript string. Backslashes are doubled first so the
     * later escapes are not doubled again, then the quote, newline and carriage return are
     * escaped. For example, it's followed by a newline becomes 'it\'s\n' in the script. A null
     * data throws inside the try and is only printed.
     */
    private void callJavascript(String method, String data) {
        if (webView != null) {
            try {
                String url = "javascript:" + method + "('" + data.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r") + "');";
                webView.loadUrl(url);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void onPause() {
        // The page receives the current time in milliseconds as a string, as does onResume.
        callJavascript("onPause", String.valueOf(System.currentTimeMillis()));
    }

    public void onResume() {
        callJavascript("onResume", String.valueOf(System.currentTimeMillis()));
    }

    public void refresh() {
        if (webView != null) {
            log("refresh");
            try {
                webView.reload();
            } catch (Exception ex) {
                log(ex.toString());
                ex.printStackTrace();
            }
        }
    }

    public String getCurrentUrl() {
        return webView != null ? webView.getUrl() : null;
    }

    public boolean isShowOpenInBrowser() {
        return showOpenInBrowser;
    }

    /**
     * Set only by readArguments from the registry. Besides deliverPendingWindow, onReceivedTitle
     * and onCloseWindow use it to tell pop-up screens apart.
     */
    private Message pendingWindowMessage = null;

    private void loadPendingUrl() {
        openDocumentOrUrl(url);
    }

    /**
     * Downloads the document with the category id, or 0 without a category. onOpenUri starts a
     * viewer for the file and closes this screen when openInBrowser is set. onOpenPath loads the
     * path into this WebView instead. A null or empty url, or a missing activity, does nothing.
     */
    private void openDocumentUrl(String documentUrl, boolean openInBrowser) {
        if (documentUrl != null && documentUrl.length() > 0) {
            if (activity != null) {
                DocumentDownloadTask task = new DocumentDownloadTask(activity, documentUrl, category != null ? category.id : 0, DocumentDownloadTask.DocumentAction.OpenDocument)
                        .withCallback(new DocumentDownloadTask.DownloadCallback(true) {
                            @Override
                            public void onOpenUri(Uri fileUri, String mimeType) {
                                Intent target = new Intent(Intent.ACTION_VIEW);
                                target.setDataAndType(fileUri, mimeType);

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    // setFlags replaces all flags, so the read grant must be added
                                    // after it; the other order would remove the grant.
                                    target.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                                }

                                target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                activity.startActivity(target);

                                if (openInBrowser) {
                                    closeWebView();
                                }
                            }

                            @Override
                            public void onOpenPath(String documentPath) {
                                webView.loadUrl(documentPath);
                            }
                        });

                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * Its annotated methods run on the WebView's JavaScript thread. The ones that touch views
     * switch to the UI thread (exitPlugin, stayAwake, clearHistory), and the rest call the helper
     * or the activity directly.
     */
    public class JavascriptBridge {
        JavascriptBridge() {}

        /**
         * Scan results go to the page's onScanQrCodeSuccess or onScanQrCodeFail through
         * callJavascript, which escapes the text.
         */
        @JavascriptInterface
        public void openQrScanner() {
            try {
                if (activity != null) {
                    activity.startQrScanner(new ScanningActivity.ScanListener() {
                        @Override
                        public void onSuccess(String text) {
                            callJavascript("onScanQrCodeSuccess", text);
                        }

                        @Override
                        public void onFail(String text) {
                            callJavascript("onScanQrCodeFail", text);
                        }
                    });
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @JavascriptInterface
        public void alert(String title, String message) {
            try {
                new AlertDialog.Builder(getContext())
                        .setTitle(title)
                        .setMessage(message)
                        .setCancelable(true)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @JavascriptInterface
        public void exitPlugin() {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeWebView();
                    }
                });
            }
        }

        @JavascriptInterface
        public void consoleLog(String message) {
            try {
                Logger.info("PluginLog", message);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @JavascriptInterface
        public void chooseFile(String[] fileTypes) {
            pickFile(fileTypes);
        }

        @JavascriptInterface
        public boolean getStayAwake() {
            if (activity != null) {
                activity.keepAwake();
            }

            return false;
        }

        private void setStayAwakeNow(final boolean awake) {
            activity.setStayAwake(awake);
        }

        @JavascriptInterface
        public void stayAwake(final boolean awake) {
            if (activity != null) {
                activity.runOnUiThread(() -> setStayAwakeNow(awake));
            }
        }

        @JavascriptInterface
        public void setClearHistory(final boolean clear) {
            clearHistoryOnLoad = clear;
        }

        /**
         * Must run on the UI thread, so clearHistory posts it through runOnUiThread.
         */
        private void clearHistoryNow() {
            webView.clearHistory();
        }

        @JavascriptInterface
        public void clearHistory() {
            try {
                if (activity != null) {
                    activity.runOnUiThread(() -> clearHistoryNow());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @JavascriptInterface
        public void submitPluginData(String data1, String data2, String data3) {
            try {
                DownloadItem item = new DownloadItem(categoryId, url, data1, data2, data3);
                downloadItems(Arrays.asList(item), true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @JavascriptInterface
        public void chooseImage(int maxSize, int quality) {
            pickImage(maxSize, quality);
        }

        @JavascriptInterface
        public void openImage(int maxSize, int quality) {
            pickImageToFile(maxSize, quality);
        }

        @JavascriptInterface
        public void chooseAttachment(String attachmentConfig) {
            try {
                JSONObject json = new JSONObject(attachmentConfig);
                FileUploadConfig uploadConfig = new FileUploadConfig(json);

                pickAttachment(uploadConfig);

            } catch (Exception ex) {
                MallcommApplication.reportError(ex);
            }
        }

        @JavascriptInterface
        public void openDocument(String documentUrl) {
            try {
                openDocumentUrl(documentUrl, false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @JavascriptInterface
        public void openCategory(String action, int categoryId, String pushData) {
            log("openCategory()");

            try {
                NavigationTarget target = new NavigationTarget();

                PushData categoryPushData = null;
                if (pushData != null) {
                    categoryPushData = new PushData(pushData);
                }

                MainActivity mainActivity = MainActivity.getInstance();
                CentreHelper.openCategoryFromServer(mainActivity, action, categoryId, target, categoryPushData);

            } catch (Exception ex) {
                MallcommApplication.reportError(ex);
            }
        }

        @JavascriptInterface
        public boolean addToCalendar(String eventData) {
            try {
                if (activity != null) {
                    return CalendarHelper.addEvent(activity, eventData);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return false;
        }

        @JavascriptInterface
        public void logout(boolean removeDeviceId) {
            LogoutActivity.startLogout(getContext(), removeDeviceId);
        }

        @JavascriptInterface
        public void refreshScheduledNotifications() {
            try {
                NotificationsManager.getInstance().load();
            } catch (Exception ex) {
                MallcommApplication.reportError(ex);
            }
        }
    }

    /**
     * The url and postData are copied at construction, so later changes to the helper's fields do
     * not affect this load.
     */
    private class LoadUrlTask extends AsyncTask<Void, Void, Void> {
        String url;
        String postData;

        LoadUrlTask(String url, String postData) {
            this.url = url;
            this.postData = postData;
        }

        @Override
        protected void onPostExecute(Void result) {
            String currentUrl = webView.getUrl();
            log("LoadWebView: Current: " + currentUrl);

            // When the view already shows exactly this url, only the navigation is refreshed and
            // the page is not loaded again.
            if (currentUrl != null && currentUrl.equals(url)) {
                // Already loaded, update properties of activity
                notifyActivity();
            } else {
                if (!MallcommApplication.isNetworkAvailable() && !this.url.startsWith("file://")) {
                    log("LoadWebView: Offline");
                    showOfflinePage("(3)");
                } else if (this.postData == null) {
                    log("LoadWebView: loadUrl: " + url);
                    webView.loadUrl(url);
                } else {
                    log("LoadWebView: postUrl: " + url);
                    webView.postUrl(url, this.postData.getBytes());
                }
            }
        }

        @Override
        protected Void doInBackground(Void... nothing) {
            return null;
        }
    }
}
