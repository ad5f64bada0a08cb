/*
 * Wraps an HTML fragment in a styled page and shows it in a transparent web view. setHtmlContent
 * keeps only the body of a full document and builds a stylesheet from title and body font paths in
 * string resources plus a text colour chosen by app type. It then loads the page with the asset
 * folder as its base URL. If any step throws, the error is reported and the caller's raw string is
 * loaded without styling. The XML constructor can pass an initial string from a styled attribute
 * before it turns on JavaScript, DOM storage and UTF-8 in the settings.
 */
package com.fenvaza.mallcomm.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import androidx.annotation.Nullable;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.AppTypeHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import app.resources.AttrIdTable;

public class WebContentView extends NoHorizontallScrollWebView {

    /**
     * After a successful call this holds the whole generated page, not the caller's input; a null
     * argument leaves it unchanged.
     */
    private String htmlContent;

    @Nullable
    public String getHtmlContent() {
        return htmlContent;
    }

    public WebContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setHtmlContent(String htmlContent) {
        if (htmlContent != null) {
            try {
                if (htmlContent.contains("<html>")) {
                    // Keeps only the text between the tags; the 6 is the length of "<body>". For
                    // example "<html><body>Hi</body></html>" becomes "Hi". If either tag is
                    // missing, indexOf returns -1, substring throws and the catch block loads the
                    // input as given. The test is an exact match, so "<html lang=...>" counts as a
                    // fragment and is wrapped whole.
                    this.htmlContent = htmlContent.substring(htmlContent.indexOf("<body>") + 6,
                            htmlContent.indexOf("</body>"));
                } else {
                    this.htmlContent = htmlContent;
                }
                String titleFontPath = MallcommApplication.getStringResource(R.string.font_web_title);
                String bodyFontPath = MallcommApplication.getStringResource(R.string.font_web_body);

                // The font URLs are resolved against the base URL passed to loadDataWithBaseURL
                // below, so relative paths point into the app's assets.
                String fontfaceTitle = "@font-face { font-family: 'AppFF title'; src: url('" + titleFontPath + "');}";
                String fontfaceBody = "@font-face { font-family: 'AppFF body'; src: url('" + bodyFontPath + "');}";
                String styleTitle = "h1, h2, h3, h4, h5, h6, x-title {font-family:'AppFF title'; text-transform: uppercase;}";
                // Headings and x-title elements are uppercased unless this resource is false,
                // which picks the rule without text-transform.
                boolean titleAllcaps = MallcommApplication.getBooleanResource(R.bool.store_details_opening_times_title_uppercase);
                if (!titleAllcaps) {
                    styleTitle = "h1, h2, h3, h4, h5, h6, x-title {font-family:'AppFF title';}";
                }
                // The default gives no text colour. The checks below are tried in order and only
                // the first matching app type sets one.
                String styleColor = "html, body {padding:0; margin:0; background-color:transparent;}";
                // Set the colour of the app view based on the app type
                // 1,48 - 666666
                // 32   - 103A5B
                // 46   - 8B847C

                if (AppTypeHelper.isAppType32()) {
                    styleColor = "html, body {padding:0; margin:0; background-color:transparent;color:#103A5B;}";
                } else if (AppTypeHelper.isAppType46()) {
                    styleColor = "html, body {padding:0; margin:0; background-color:transparent;color:#8B847C;}";
                } else if (AppTypeHelper.isAppType1()
                        || AppTypeHelper.isAppType48()
                        || AppTypeHelper.isAppType43()) {
                    styleColor = "html, body {padding:0; margin:0; background-color:transparent;color:#666666;}";
                } else if (AppTypeHelper.isAppType54()) {
                    styleColor = "html, body {padding:0; margin:0; background-color:transparent;color:#150F4D;}";
                }else if (AppTypeHelper.isAppType55()) {
                    styleColor = "html, body {padding:0; margin:0; background-color:transparent;color:#252866}";
                } else if (AppTypeHelper.isAppType60()) {
                    styleColor = "html, body {padding:0; margin:0; background-color:transparent;color:#000000;}";
                }else if (AppTypeHelper.isAppType42()) {
                    styleColor = "html, body {padding:0; margin:0; background-color:transparent;color:#171547;}";
                }else if (AppTypeHelper.isAppType66()) {
                    styleColor = "html, body {padding:0; margin:0; background-color:transparent;color:#282827;}";
                }else if (AppTypeHelper.isAppType87()) {
                    styleColor = "html, body {padding:0; margin:0; background-color:transparent;color:rgba(31, 42, 68, 0.9);}";
                }else if (AppTypeHelper.isAppType91()) {
                    styleColor = "html, body {padding:0; margin:0; background-color:transparent;color:#02025E;}";
                }else if (AppTypeHelper.isAppType92()) {
                    styleColor = "html, body {padding:0; margin:0; background-color:transparent;color:#054024;}";
                }


                String styleBody = "body{font-family:'AppFF body'}";
                // Only a body font whose path contains this name also gets a fixed 14px size and
                // 125% line height.
                if (bodyFontPath.contains("English1766-Regular"))
                    styleBody = "body{font-family:'AppFF body'; font-size:14px; line-height: 125%;}";
                // The font-face declarations come before the rules that use their family names.
                String styleAll = fontfaceTitle + fontfaceBody + styleTitle + styleColor + styleBody;

                String html =
                        "<html><head>" +
                                "<style>" +
                                styleAll +
                                "</style>" +
                                "</head><body>" +
                                this.htmlContent +
                                "</body></html>";
                this.htmlContent = html;

                // Together with the transparent CSS background, this lets whatever is behind the
                // view show through.
                setBackgroundColor(Color.TRANSPARENT);
                loadDataWithBaseURL("file:///android_asset/", this.htmlContent, "text/html", "UTF-8", null);
            } catch (Exception e) {
                MallcommApplication.reportError(e);
                setBackgroundColor(Color.TRANSPARENT);
                // Uses the parameter, not the field, and passes no base URL, so the caller's text
                // appears without the custom fonts.
                loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public WebContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // Index 0 of this attribute set is the initial HTML content; setHtmlContent styles and
            // loads it right away.
            final TypedArray a = context.obtainStyledAttributes(attrs, AttrIdTable.webContentViewAttrs);

            if (a.hasValue(0)) {
                String content = a.getString(0);
                if (content != null) {
                    setHtmlContent(content);
                }
            }

            a.recycle();
        }
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
    }

    /**
     * Static form of setHtmlContent for callers that receive the view as an argument.
     */
    public static void loadHtmlInto(WebContentView view, String html) {
        view.setHtmlContent(html);
    }
}
