// Stand-in for im.delight.android.webview.AdvancedWebView (Android-AdvancedWebView, JitPack only): a WebView that reports page events to a Listener and answers file-chooser requests with the system picker.
package im.delight.android.webview;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

/**
 * The library's lifecycle helpers, such as onResume, onPause, onDestroy and onBackPressed, are not
 * in this stub.
 */
public class AdvancedWebView extends WebView {

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent);

        /**
         * Never called in this stub; the library calls it for a link whose host is outside its
         * list of permitted hostnames, which this stub lacks.
         */
        void onExternalPageRequest(String url);
    }

    protected WeakReference<Activity> mActivity;
    protected Listener mListener;
    protected WebViewClient mCustomWebViewClient;
    protected WebChromeClient mCustomWebChromeClient;
    protected ValueCallback<Uri> mFileUploadCallbackFirst;
    protected ValueCallback<Uri[]> mFileUploadCallbackSecond;
    protected int mRequestCodeFilePicker = 51426;

    public AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setListener(Activity activity, Listener listener) {
        mActivity = activity != null ? new WeakReference<>(activity) : null;
        mListener = listener;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        mCustomWebViewClient = client;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        mCustomWebChromeClient = client;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != mRequestCodeFilePicker) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && intent != null) {
            if (mFileUploadCallbackFirst != null) {
                mFileUploadCallbackFirst.onReceiveValue(intent.getData());
            } else if (mFileUploadCallbackSecond != null) {
                Uri[] uris = null;
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    uris = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < uris.length; i++) {
                        uris[i] = clipData.getItemAt(i).getUri();
                    }
                } else if (intent.getData() != null) {
                    uris = new Uri[]{intent.getData()};
                }
                mFileUploadCallbackSecond.onReceiveValue(uris);
            }
        } else {
            if (mFileUploadCallbackFirst != null) {
                mFileUploadCallbackFirst.onReceiveValue(null);
            } else if (mFileUploadCallbackSecond != null) {
                mFileUploadCallbackSecond.onReceiveValue(null);
            }
        }
        mFileUploadCallbackFirst = null;
        mFileUploadCallbackSecond = null;
    }

    protected void openFileInput(ValueCallback<Uri> fileUploadCallbackFirst, ValueCallback<Uri[]> fileUploadCallbackSecond, boolean allowMultiple) {
        if (mFileUploadCallbackFirst != null) {
            mFileUploadCallbackFirst.onReceiveValue(null);
        }
        mFileUploadCallbackFirst = fileUploadCallbackFirst;
        if (mFileUploadCallbackSecond != null) {
            mFileUploadCallbackSecond.onReceiveValue(null);
        }
        mFileUploadCallbackSecond = fileUploadCallbackSecond;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        if (allowMultiple) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Activity activity = mActivity != null ? mActivity.get() : null;
        if (activity != null) {
            activity.startActivityForResult(Intent.createChooser(intent, null), mRequestCodeFilePicker);
        }
    }

    /**
     * No WebSettings are changed, so JavaScript and DOM storage stay at WebView's default of off;
     * the library's init turns both on.
     */
    private void init() {
        // Only these four callbacks reach a client given to setWebViewClient; the library forwards
        // the rest too, such as onLoadResource and onReceivedSslError.
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (mListener != null) {
                    mListener.onPageStarted(url, favicon);
                }
                if (mCustomWebViewClient != null) {
                    mCustomWebViewClient.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mListener != null) {
                    mListener.onPageFinished(url);
                }
                if (mCustomWebViewClient != null) {
                    mCustomWebViewClient.onPageFinished(view, url);
                }
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (mListener != null) {
                    mListener.onPageError(errorCode, description, failingUrl);
                }
                if (mCustomWebViewClient != null) {
                    mCustomWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
                }
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (mCustomWebViewClient != null) {
                    return mCustomWebViewClient.shouldOverrideUrlLoading(view, url);
                }
                return false;
            }
        });

        // Only the callbacks below reach a custom chrome client; others such as onJsAlert or
        // onConsoleMessage get WebChromeClient's default handling, while the library forwards
        // them.
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                boolean allowMultiple = fileChooserParams != null && fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE;
                openFileInput(null, filePathCallback, allowMultiple);
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mCustomWebChromeClient != null) {
                    mCustomWebChromeClient.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mCustomWebChromeClient != null) {
                    mCustomWebChromeClient.onReceivedTitle(view, title);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (mCustomWebChromeClient != null) {
                    mCustomWebChromeClient.onShowCustomView(view, callback);
                }
            }

            @Override
            public void onHideCustomView() {
                if (mCustomWebChromeClient != null) {
                    mCustomWebChromeClient.onHideCustomView();
                }
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                if (mCustomWebChromeClient != null) {
                    return mCustomWebChromeClient.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
                }
                return false;
            }

            @Override
            public void onCloseWindow(WebView window) {
                if (mCustomWebChromeClient != null) {
                    mCustomWebChromeClient.onCloseWindow(window);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                if (mCustomWebChromeClient != null) {
                    mCustomWebChromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
                } else {
                    callback.invoke(origin, false, false);
                }
            }

            @Override
            public void onGeolocationPermissionsHidePrompt() {
                if (mCustomWebChromeClient != null) {
                    mCustomWebChromeClient.onGeolocationPermissionsHidePrompt();
                }
            }
        });

        setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            if (mListener != null) {
                mListener.onDownloadRequested(url, android.webkit.URLUtil.guessFileName(url, contentDisposition, mimeType),
                        mimeType, contentLength, contentDisposition, userAgent);
            }
        });
    }
}
