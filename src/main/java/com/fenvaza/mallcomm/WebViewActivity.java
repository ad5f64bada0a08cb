/*
 * Opens web content in its own activity. The static start methods pack a category, a URL or
 * WebViewParams into intent extras. onCreate hands the intent to a WebViewHelper, attaches the
 * layout's web view and progress bar, and then loads or restores the page. After that the activity
 * forwards its pause, resume, result, back and destroy events to the same helper, and builds its
 * menu from the helper's open-in-browser flag and current URL.
 */
package com.fenvaza.mallcomm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.MallcommWebView;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.Helpers.WeakObjectRegistry;
import com.fenvaza.mallcomm.Helpers.WebViewHelper;

import app.model.Category;
import app.resources.BaseActivity;
import notifications.PushData;

/**
 * Web page or web plugin shown on its own screen, outside the tabs: a category's plugin without
 * navigation, a plain URL, or a window that a page opened. WebViewHelper does the work, as for
 * WebViewFragment; the arguments are the same extras.
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Arguments for startWithParams; a null title adds no title extra.
     */
    public static class WebViewParams {
        public String url;
        public String title;
        public boolean showOpenInBrowser;
    }

    private static final int MENU_OPEN_IN_BROWSER = 1;

    private WebViewHelper helper;

    public static void startWithCategory(Context context, String title, Category category, PushData pushData,
                                         boolean runCategoriesAnalytics, NavigationTarget target) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // An explicit title wins; otherwise the category's own name is used.
        intent.putExtra("title", title == null ? category.name : title);
        intent.putExtra("categoryid", category.id);
        if (pushData != null) {
            intent.putExtra("pushData", pushData.getRawJson());
        }
        intent.putExtra("runCategoriesAnalytics", runCategoriesAnalytics);
        // The category object itself goes into the weak registry under "categoryObject", since the
        // intent carries only its id.
        WeakObjectRegistry.getInstance().store(category, "categoryObject");
        start(context, intent);
    }

    public static void startWithUrl(Context context, String url) {
        startWithUrlAndTitle(context, url, null);
    }

    public static void startWithUrlAndTitle(Context context, String url, String title) {
        WebViewParams params = new WebViewParams();
        params.url = url;
        params.title = title;
        // API addresses get no open-in-browser item; any other URL does.
        params.showOpenInBrowser = !CentreHelper.isAPIURL(url);
        startWithParams(context, params);
    }

    public static void startWithParams(Context context, WebViewParams params) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", params.url);
        if (params.title != null) {
            intent.putExtra("title", params.title);
        }
        intent.putExtra("showOpenInBrowser", params.showOpenInBrowser);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // A context that is not an Activity, such as the application, can start an activity only
        // in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        helper = new WebViewHelper(this);
        // The extras are read first, so the title and the load below use them.
        helper.readIntent(getIntent());
        setTitle(helper.getTitleOrEmpty());

        MallcommWebView webView = findViewById(R.id.web_view);
        ProgressBar progressBar = findViewById(R.id.webViewProgressBar);
        helper.attachWebView(webView, progressBar);
        helper.runCategoryAnalytics(this);
        // Runs last, once the web view and progress bar are attached.
        helper.restoreOrLoad();
    }

    @Override
    public void refreshNavigation() {
        // Rebuilds the menu, so the open-in-browser item follows the helper's current flag.
        invalidateOptionsMenu();
    }

    @Override
    protected void onPause() {
        super.onPause();
        helper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        helper.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        helper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The helper handles back first; only when it returns false does the activity's own back
        // behaviour run.
        if (!helper.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (helper.isShowOpenInBrowser()) {
            menu.add(Menu.NONE, MENU_OPEN_IN_BROWSER, Menu.NONE, R.string.open_in_browser);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves exactly like the back button.
            onBackPressed();
            return true;
        }
        // Opens the helper's current URL in an external app; when the helper has no URL the item
        // falls through to the default handling.
        if (item.getItemId() == MENU_OPEN_IN_BROWSER && helper.getCurrentUrl() != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(helper.getCurrentUrl())));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The helper's plugin is exited before the activity itself is torn down.
        helper.exitPlugin();
        super.onDestroy();
    }
}
