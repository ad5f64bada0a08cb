/*
 * Shows web content in a MallcommWebView, either for a Category (categoryId from the category) or
 * for a free URL (categoryId -1), created through static factories that fill the arguments bundle.
 * Most work is done by a WebViewHelper built in onCreate from those arguments: the fragment hands
 * it the web view in onCreateView, has it restore or load in onActivityCreated, and forwards
 * pause, resume, state saving, back, reload, activity results and destruction to it. While
 * resumed, a global-layout listener watches whether the soft keyboard accepts text, hiding
 * MainActivity's bottom bar when it opens and showing it again when it closes. listenersAttached
 * makes sure the listeners are added once and removed in onDestroyView.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.model.Category;
import notifications.PushData;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MenuVisibility;
import com.fenvaza.mallcomm.Helpers.DevLog;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.MallcommWebView;
import com.fenvaza.mallcomm.Helpers.WebViewHelper;
import com.fenvaza.mallcomm.Helpers.WeakObjectRegistry;
import com.fenvaza.mallcomm.MainActivity;

/**
 * This fragment is used in two "modes/musk" :
 *  1) category fragment/view
 *  2) free-url fragment/view
 * Difference between these two is that free-url has categoryId == -1.
 */

public class WebViewFragment extends BaseFragment {
    /**
     * Null until onCreate; every forwarding call checks for null first.
     */
    private WebViewHelper helper;
    /**
     * Set in onCreateView; the keyboard listeners and hasPendingLoad depend on it.
     */
    private MallcommWebView webView;

    /**
     * Bound to the looper of the thread that constructs the fragment; used for the delayed refocus
     * of the web view.
     */
    private final Handler handler = new Handler();

    /**
     * -1 in URL mode; set by the factories and re-read from the arguments in getFragmentTag.
     */
    private int categoryId;

    /**
     * Focus sink that pulls focus out of the web page; when it gains focus it hands focus back to
     * the web view 100 ms later.
     */
    private View noFocusView;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
        // Last seen keyboard state; starting at false means nothing happens until the keyboard
        // first opens.
        boolean wasAccepting=false;

        @Override
        public void onGlobalLayout() {
            Activity activity = getActivity();

            // Skipped once the fragment is detached or after detachListeners has cleared the flag.
            if (activity == null || !listenersAttached) {
                return;
            }

            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                boolean isKeyBoardAccepting = imm.isAcceptingText();

                // Only changes count: when a text field gains focus, isAcceptingText turns true,
                // so the bottom bar is hidden; on the next layout after the keyboard closes it
                // turns false, focus moves to noFocusView and the bar comes back.
                if (wasAccepting != isKeyBoardAccepting) {
                    if (isKeyBoardAccepting) {
                        showKeyboard();
                    } else {
                        //Move focus out of the webView
                        noFocusView.requestFocus();
                        hideKeyboard();
                    }

                    wasAccepting = isKeyBoardAccepting;
                }
            }
        }
    };

    private boolean listenersAttached = false;

    public static WebViewFragment createCategoryFragment(
            String title, Category category, PushData pushData, String postData,
            boolean runCategoriesAnalytics) {
        WebViewFragment fragment = new WebViewFragment();
        // Kept in the field as well as in args, so getFragmentTag works with either source.
        fragment.categoryId = category.id;
        Bundle args = new Bundle();
        // A null title falls back to the category name.
        args.putString("title", title == null ? category.name : title);
        args.putInt("categoryid", category.id);
        // Push data travels as its raw JSON string, or null when there is none.
        args.putString("pushData", pushData != null ? pushData.getRawJson() : null);
        args.putBoolean("runCategoriesAnalytics", runCategoriesAnalytics);
        // The Category object is placed in WeakObjectRegistry under a fixed key rather than in
        // args, and postData is handed to the registry together with args and its key.
        WeakObjectRegistry.getInstance().store(category, "categoryObject");
        WeakObjectRegistry.getInstance().putInBundle(postData, args, "postData");

        fragment.setArguments(args);

        return fragment;
    }

    public static WebViewFragment createCategoryFragmentWithPush(
            String title, Category category, PushData pushData,
            boolean runCategoriesAnalytics) {
        // Same as createCategoryFragment with no postData.
        return createCategoryFragment(title, category, pushData, null, runCategoriesAnalytics);
    }

    public static WebViewFragment createUrlFragment(String title, String url) {
        Logger.debug("WebViewFragment", "new instance");
        WebViewFragment fragment = new WebViewFragment();
        // -1 marks URL mode, so getFragmentTag builds a time-based document tag.
        fragment.categoryId = -1;
        Bundle args = new Bundle();
        // With a null title the bundle has no "title" key.
        if (title != null)
            args.putString("title", title);
        args.putString("url", url);
        args.putInt("categoryid", fragment.categoryId);
        args.putBoolean("runCategoriesAnalytics",false);
        fragment.setArguments(args);

        Logger.debug("WebViewFragment", "new instance is ready");

        return fragment;
    }

    @Override
    public void onDestroyView() {
        // The helper saves its state before the listeners are removed and the bottom bar is
        // restored by detachListeners.
        super.onDestroyView();
        if (helper != null) {
            helper.saveState();
        }

        detachListeners();
    }

    protected void hideKeyboard() {
        Logger.debug("WebViewFragment", "onHideKeyboard");

        MainActivity activity = MainActivity.getInstance();
        if (activity != null) {
            activity.showBottomBarIfHidden();
        }
    }

    protected void showKeyboard() {
        Logger.debug("WebViewFragment", "onShowKeyboard");

        MainActivity activity = MainActivity.getInstance();
        if (activity != null) {
            activity.hideBottomBarIfVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (helper != null) {
            helper.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (helper != null) {
            // The helper gets the current activity again before resuming; attachKeyListener then
            // does nothing if the listeners are already on.
            helper.refreshActivity();
            helper.onResume();
        }

        attachKeyListener();
    }

    @Override
    public void stopWebView() {
        if (helper != null) {
            // Same exit the helper runs in onDestroy.
            helper.exitPlugin();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (helper != null) {
            // TabFragment.saveCurrentState calls this with a throwaway bundle, so the helper's own
            // saving is what counts.
            helper.saveStateOnPause();
        }
    }

    @Override
    public String getFragmentTag() {
        Bundle args = getArguments();
        if (args != null) {
            // The argument wins over the field; the field's current value is the default when the
            // key is missing.
            categoryId = args.getInt("categoryid", categoryId);
        }
        if (categoryId >= 0) {
            // Category screens get a stable tag per category; URL screens get "document/" plus the
            // current time in seconds, so calls in different seconds yield different tags.
            return ScreenId.buildCategoryTag(categoryId);
        } else {
            return "document/"+(System.currentTimeMillis()/1000);
        }
    }

    @Override
    public void onMenuAction(MenuVisibility.MenuAction action) {
        super.onMenuAction(action);

        // The Orders action opens the developer log dialog only while debug logging is on.
        if (WebViewHelper.isDebugLogging()) {
            if (action == MenuVisibility.MenuAction.Orders) {
                DevLog.showDevLogDialog(getHostActivity());
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        if (helper != null) {
            // Back is handled by the helper; false without a helper lets the container pop its own
            // stack.
            return helper.onBackPressed();
        } else {
            return false;
        }
    }

    @Override
    public boolean allowsSaveState() {
        return true;
    }

    @Override
    public boolean isOverlay() {
        return false;
    }

    @Override
    public void reload() {
        if (helper != null) {
            helper.refresh();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (helper != null) {
            // Order: point the helper at the activity, run category analytics, then restore
            // earlier state or load fresh.
            helper.refreshActivity();
            helper.runCategoryAnalytics(getActivity());
            helper.restoreOrLoad();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (helper != null) {
            helper.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public boolean isMenuActionEnabled(MenuVisibility.MenuAction action)
    {
        // The base class decides first; beyond that only Orders is enabled, and only while debug
        // logging is on.
        if (super.isMenuActionEnabled(action)) {
            return true;
        }

        if (WebViewHelper.isDebugLogging()) {
            if (action == MenuVisibility.MenuAction.Orders) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("WebViewFragment", "onCreate");

        // Created once per instance; the arguments are read here, so the factory must have set
        // them before onCreate.
        if (helper == null) {
            helper = new WebViewHelper(this);
            helper.readArguments(getArguments());
        }

        Logger.debug("WebViewFragment", "end onCreate");
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "NewApi", "JavascriptInterface"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug("WebViewFragment", "onCreateView");
        View view = inflater.inflate(R.layout.activity_web_view, null);
        webView = view.findViewById(R.id.web_view);
        ProgressBar wvProgressBar = view.findViewById(R.id.webViewProgressBar);

        noFocusView = view.findViewById(R.id.no_focus_view);
        // Any focus landing on noFocusView bounces back to the web view after 100 ms, once the
        // keyboard state has settled.
        noFocusView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (webView != null) {
                                webView.requestFocus();
                            }
                        }
                    }, 100);
                }
            }
        });
        webView.requestFocus();

        if (helper != null) {
            // The helper needs both the web view and its progress bar before onActivityCreated
            // loads content.
            helper.attachWebView(webView, wvProgressBar);
        }

        Logger.debug("WebViewFragment", "end onCreateView");

        return view;
    }

    protected void attachKeyListener() {
        // onResume runs many times; this guard keeps the listeners from being added twice.
        if (listenersAttached) {
            return;
        }

        // Without a web view nothing is attached and the flag stays false, so the next onResume
        // tries again.
        if (webView != null) {
            ViewTreeObserver treeObserver = webView.getViewTreeObserver();
            treeObserver.addOnGlobalLayoutListener(layoutListener);

            webView.setOnKeyPreImeListener(new MallcommWebView.OnKeyPreImeListener() {
                @Override
                public void onKeyPreIme(int keyCode, KeyEvent keyEvent) {
                    // On release of the back key before the IME sees it, focus leaves the web view
                    // and the page's focused element is blurred; the key event itself is not
                    // consumed here.
                    if (keyEvent.getKeyCode() ==  KeyEvent.KEYCODE_BACK &&
                            keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        try {
                            noFocusView.requestFocus();
                            webView.loadUrl(
                                    "javascript: if (document.activeElement != document.body) " +
                                            "document.activeElement.blur();");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });

            listenersAttached = true;
        }
    }

    @Override
    public boolean hasPendingLoad() {
        if (helper != null) {
            // A load counts as pending while progress is below 100; false without a helper.
            return webView != null && webView.getProgress() < 100;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        // The helper exits before the base class tears the fragment down.
        if (helper != null) {
            helper.exitPlugin();
        }
        super.onDestroy();
    }

    protected void detachListeners() {
        if (listenersAttached) {
            WebView treeOwner = webView;
            // The flag is cleared only when the web view was still there to remove the listener
            // from.
            if (treeOwner != null) {
                ViewTreeObserver treeObserver = treeOwner.getViewTreeObserver();
                treeObserver.removeGlobalOnLayoutListener(layoutListener);

                listenersAttached = false;
            }
        }

        // Runs even when no listeners were attached, so the bottom bar is shown again whenever the
        // view is destroyed.
        hideKeyboard();
    }

    public int getCategoryId() {
        return categoryId;
    }

    @Override
    public int getMenuType() {
        return 16;
    }

    @Override
    public String getTitle() {
        if (helper != null) {
            // Empty string without a helper, where TabFragment returns null.
            return helper.getTitleOrEmpty();
        } else {
            return "";
        }
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }
}
