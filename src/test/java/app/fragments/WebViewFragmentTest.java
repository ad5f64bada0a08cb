/*
 * Tests how web categories and plugins open: the URL loaded into the WebView, the encrypted query
 * it carries, and the app's JavaScript interface that pages use to call back. openWebCategory goes
 * through the app's own opening path and waits until the web fragment for that category has loaded
 * a URL. query() decrypts the data parameter with the cipher that CentreHelper holds, so
 * assertions can look for whole key=value pairs. Plugin data sent through the interface is checked
 * in the backend store. While the server is down, that data waits in AnalyticsManager's queue for
 * the category.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.Helpers.StringEncryptor;
import com.fenvaza.mallcomm.Helpers.WebViewHelper;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.WebViewActivity;
import com.mallcommapp.petersoncos.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Field;

import app.model.Category;
import plugindata.AnalyticsManager;
import app.screens.ItemsListFragment;
import backend.BackendServer;
import notifications.PushData;
import testsupport.AppTestSupport;

/** Web categories and plugins: the page loads the URL built for the category, and its JavaScript bridge reaches the app. */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {
    @Rule public ExternalResource backend = AppTestSupport.backend();

    /**
     * Base URL of the local backend, used to check the prefix or the whole of the loaded URLs.
     */
    static final String HOST = "http://127.0.0.1:" + BackendServer.PORT;

    /** The plain query of an app URL, read with the app's own cipher as the server reads it. */
    static String query(String url) throws Exception {
        // The cipher is a private static field, read by reflection. Because it is static, get
        // takes null.
        Field field = CentreHelper.class.getDeclaredField("CIPHER");
        field.setAccessible(true);
        StringEncryptor cipher = (StringEncryptor) field.get(null);
        // Decrypts while holding the cipher's monitor, so code that synchronizes on the same
        // instance cannot run in between.
        synchronized (cipher) {
            // Decrypts and URL-decodes the query, then wraps it in ampersands. A search for
            // "&key=value&" then matches only a whole pair, even the first or last one: "a=1&b=2"
            // becomes "&a=1&b=2&".
            return "&" + java.net.URLDecoder.decode(cipher.decrypt(Uri.parse(url).getQueryParameter("data")), "UTF-8") + "&";
        }
    }

    /** Opens a category the way the app does and returns the web view of the web screen it shows, once it has loaded. */
    static WebView openWebCategory(MainActivity main, int categoryId, PushData pushData) {
        // The wait checks the category id, so a web fragment left over from an earlier call in the
        // same test is not taken.
        CentreHelper.openCategoryFromServer(main, null, categoryId, new NavigationTarget(), pushData);
        AppTestSupport.waitUntil(() -> {
            WebViewFragment f = AppTestSupport.fragment(main.getSupportFragmentManager(), WebViewFragment.class);
            return f != null && f.getCategoryId() == categoryId && f.getView() != null
                    && Shadows.shadowOf((WebView) f.getView().findViewById(R.id.web_view)).getLastLoadedUrl() != null;
        });
        // The fragment is looked up again because the wait only reports true or false.
        return AppTestSupport.fragment(main.getSupportFragmentManager(), WebViewFragment.class).getView().findViewById(R.id.web_view);
    }

    @Test
    public void pluginCategoryLoadsItsBuiltUrlAndItsBridgeOpensACategory() throws Exception {
        MainActivity main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");

        WebView webView = openWebCategory(main, 10, null);

        String url = Shadows.shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(HOST + "/plugins/rota/?data="));
        String query = query(url);
        assertTrue(query, query.contains("&categoryid=10&"));
        // Both categoryid and webview_version are 10 for this plugin, so each is checked as its
        // own pair.
        assertTrue(query, query.contains("&webview_version=10&"));
        assertTrue(query, query.contains("&profileid=101&"));
        // Without push data the query has no push_data key at all.
        assertFalse(query, query.contains("push_data"));

        // the page asks the app to open the News category
        WebViewHelper.JavascriptBridge bridge = (WebViewHelper.JavascriptBridge) Shadows.shadowOf(webView).getJavascriptInterface("Mallcomm");
        // The opening of the News list shows that the call reached the app's navigation.
        bridge.openCategory("News", 1, null);
        AppTestSupport.waitUntil(() -> AppTestSupport.fragment(main.getSupportFragmentManager(), ItemsListFragment.class) != null);
    }

    @Test
    public void pushDataReachesThePluginAndPlainWebPagesLoadAsTheyAre() throws Exception {
        MainActivity main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");

        // The push data JSON comes back unchanged in the query once query() has decoded it.
        WebView plugin = openWebCategory(main, 10, new PushData("{\"shift\":\"42\"}"));
        String query = query(Shadows.shadowOf(plugin).getLastLoadedUrl());
        assertTrue(query, query.contains("&push_data={\"shift\":\"42\"}&"));

        // a plain web category on another host is loaded without the app's query
        WebView page = openWebCategory(main, 6, null);
        // The loaded URL equals the category URL exactly, with no data parameter added.
        assertEquals(HOST + "/web_app/opening-hours", Shadows.shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void pluginDataIsSentToItsPageAndKeptUntilTheServerTakesIt() throws Exception {
        MainActivity main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        WebView webView = openWebCategory(main, 10, null);
        WebViewHelper.JavascriptBridge bridge = (WebViewHelper.JavascriptBridge) Shadows.shadowOf(webView).getJavascriptInterface("Mallcomm");

        // The second argument is what the store records as data2 below.
        bridge.submitPluginData("shift", "42", "accepted");
        // A single submit must leave exactly one entry in the backend store.
        AppTestSupport.waitUntil(() -> BackendServer.store().pluginData().size() == 1);
        JSONObject sent = BackendServer.store().pluginData().get(0);
        assertEquals("rota", sent.getString("plugin"));
        assertEquals("10", sent.getString("categoryid"));
        assertEquals("42", sent.getString("data2"));
        // An empty queue for category 10 shows that the delivered entry was dropped once the
        // server had taken it.
        AppTestSupport.waitUntil(() -> AnalyticsManager.getInstance().getForCategory(10).isEmpty());

        // with the server out of reach the data waits in the queue; it is sent when the plugin is opened again
        BackendServer.stop();
        bridge.submitPluginData("shift", "43", "declined");
        // With the server stopped, the failed submit stays in the queue as one entry.
        AppTestSupport.waitUntil(() -> AnalyticsManager.getInstance().getForCategory(10).size() == 1);
        BackendServer.start();
        // Reopening the plugin by id is what sends the queued data, and the queue is empty once it
        // has gone.
        CentreHelper.openCategoryById(main, null, 10, new NavigationTarget());
        AppTestSupport.waitUntil(() -> AnalyticsManager.getInstance().getForCategory(10).isEmpty());
        assertEquals("43", BackendServer.store().pluginData().get(0).getString("data2"));
    }

    @Test
    public void noNavigationPluginsOpenTheirOwnScreenAndBrowserCategoriesTheBrowser() throws Exception {
        MainActivity main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        // Both categories share id, name and URL and differ only in type, so the type alone
        // decides how each one opens.
        Category noNav = Category.fromJson(new JSONObject().put("id", 10).put("name", "Staff Rota").put("type", "segue_plugin_no_nav")
                .put("url", HOST + "/plugins/rota").put("permission_to_view", 1));
        Category browser = Category.fromJson(new JSONObject().put("id", 10).put("name", "Staff Rota").put("type", "segue_web_browser")
                .put("url", HOST + "/plugins/rota").put("permission_to_view", 1));

        CentreHelper.openCategoryByType(main, null, noNav, new NavigationTarget(), null);
        // A no-nav plugin starts WebViewActivity instead of showing a fragment. The intent is
        // built into an activity to check what it loads.
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        WebView webView = screen.findViewById(R.id.web_view);
        AppTestSupport.waitUntil(() -> Shadows.shadowOf(webView).getLastLoadedUrl() != null);
        assertTrue(query(Shadows.shadowOf(webView).getLastLoadedUrl()).contains("&webview_version=10&"));
        // The screen title is the category name.
        assertEquals("Staff Rota", screen.getTitle().toString());
        assertNotNull(Shadows.shadowOf(webView).getJavascriptInterface("Mallcomm"));

        CentreHelper.openCategoryByType(main, null, browser, new NavigationTarget(), null);
        Intent view = Shadows.shadowOf(main).getNextStartedActivity();
        // A browser category hands a view intent to an outside app and does not open a screen of
        // its own.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // a category outside the app's hosts goes to the browser as it is
        assertEquals(HOST + "/plugins/rota", view.getDataString());
    }
}
