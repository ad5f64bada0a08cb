/*
 * Row model that shows a feed entry inside a web view instead of notes or child rows. showItem
 * picks what to load: a generated plugin page for event-list categories, a ticket view API page
 * when the item has a ticket, and otherwise the first link found in the item's HTML content, or
 * that content itself. loadHtml configures the web view and toggles a progress bar while pages
 * load.
 */
package app.feed;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.RegionHelper;
import com.fenvaza.mallcomm.Helpers.PluginType;
import com.fenvaza.mallcomm.Helpers.WebViewHelper;
import com.fenvaza.mallcomm.api.managers.CategoryManager;
import com.fenvaza.mallcomm.views.NoHorizontallScrollWebView;

import app.model.Category;
import app.model.ContentItem;
import notifications.PushData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class WebViewItem extends ScheduledItemModel {
    /**
     * Captures an anchor's attributes and inner text, case-insensitively; the lazy .+? stops at
     * the first closing tag.
     */
    static final Pattern anchorPattern = Pattern.compile("(?i)<a([^>]+)>(.+?)</a>");
    /**
     * Matches an href attribute with a double-quoted, single-quoted or unquoted value; the whole
     * match, including the href= prefix, is what extractFirstLink trims.
     */
    static final Pattern hrefPattern = Pattern.compile("\\s*(?i)href\\s*=\\s*(\"([^\"]*\")|'[^']*'|([^'\">\\s]+))");

    public WebViewItem(int sectionId, Category category, ContentItem feedItem) {
        super(sectionId, category, feedItem);
    }

    @Override
    public boolean showsNotes() { return false; }

    @Override
    public boolean showsChildren() { return false; }

    /**
     * The string is handed to loadUrl as is; the progress bar is optional and skipped when the
     * layout lacks it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void loadHtml(FrameLayout layout, String body) {
        final ProgressBar progress = layout.findViewById(R.id.webViewProgressBar);
        final NoHorizontallScrollWebView content = layout.findViewById(R.id.webView);
        WebSettings webViewSettings = content.getSettings();

        webViewSettings.setLoadWithOverviewMode(true);
        webViewSettings.setUseWideViewPort(true);
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setDomStorageEnabled(true);
        webViewSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webViewSettings.setDefaultTextEncodingName("utf-8");
        content.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.debug("WebViewHelper", "on Page finished " + url);
                if (progress != null)
                    progress.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.debug("WebViewHelper", "onPageStarted " + url);
                if (progress != null)
                    progress.setVisibility(View.VISIBLE);
            }

            // Returning false lets the web view itself follow every link inside the page.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.debug("WebViewHelper", "shouldOverrideUrlLoading " + url);
                return false;
            }
        });
        content.loadUrl(body);
    }

    /**
     * Only the first anchor is checked; if its href mentions http, the text after the first = is
     * returned with all single and double quotes removed. Any other case, or an exception, returns
     * the input unchanged.
     */
    public static String extractFirstLink(String html) {
        try {
            Matcher matcher = anchorPattern.matcher(html);
            if (matcher.find()) {
                String aTag = matcher.group();
                Matcher hrefMatcher = hrefPattern.matcher(aTag);
                if (hrefMatcher.find()) {
                    String href = hrefMatcher.group();
                    if (href.toLowerCase().contains("http") || href.toLowerCase().contains("https")) {
                        href = href.substring(href.indexOf("=") + 1);
                        href = href.replaceAll("'", "");
                        href = href.replaceAll("\"", "");
                        return href;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return html;
    }

    /**
     * A null item is ignored. The category is looked up by the item's category id, so an unknown
     * id skips the plugin page branch.
     */
    public static void showItem(FrameLayout layout, WebViewItem item) {
        if (item == null)
            return;

        ContentItem streamItem = item.item;
        Category feed = CategoryManager.getInstance().findById(streamItem.getCategoryId());
        if (feed != null && feed.getContentType() == PluginType.segue_plugin_event_list) {
            // The plugin page is told which stream to show through a streamid field holding the
            // item's value; a failed put is logged and the page is built anyway.
            JSONObject data = new JSONObject();
            try {
                data.put("streamid", item.item.value());
            } catch (Exception e) {
                e.printStackTrace();
            }
            PushData payload = new PushData(data);
            String url = WebViewHelper.buildDefaultUrl(feed, payload);
            loadHtml(layout, url);
        } else if (streamItem.getTicketId() > 0) {
            // The ticket page URL carries the region's plugins base URL plus the ticket, category
            // and analytics ids as parameters.
            String url = new CentreHelper().buildDefaultApiUrl("ticket-view/items",
                    "baseURL=" + RegionHelper.getInstance().getCountryCode().getPluginsUrl(),
                    "ticketid=" + streamItem.getTicketId(), "categoryid=" + streamItem.getCategoryId(),
                    "analyticsid=" + streamItem.getAnalyticsId());
            loadHtml(layout, url);
        } else {
            String body = extractFirstLink(streamItem.content);
            loadHtml(layout, body);
        }
    }
}
