package com.fenvaza.mallcomm.Helpers;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.ValueCallback;

import com.fenvaza.mallcomm.MallcommApplication;

import im.delight.android.webview.AdvancedWebView;

public class MallcommWebView
        extends AdvancedWebView {

    WebViewHelper webViewHelper;

    public interface OnKeyPreImeListener {
        void onKeyPreIme(int code, KeyEvent event);
    }

    OnKeyPreImeListener keyPreImeListener;

    /**
     * Wraps one Uri in a one-element array. A null (cancelled) choice is passed as null, not as an
     * empty array.
     */
    private static void forwardSingleUri(ValueCallback callback , Uri value ) {
        if (value != null)  {
            callback.onReceiveValue(new Uri[]{value});
        }
        else {
            callback.onReceiveValue(null);
        }
    }

    @Override
    protected void openFileInput(ValueCallback<Uri> uploadMsg, ValueCallback<Uri[]> filePathCallback, boolean capture) {
        // Capture requests, and views with no helper set, keep the base behaviour.
        if (webViewHelper == null || capture) {
            super.openFileInput(uploadMsg, filePathCallback, capture);
        }
        else {
            // Hand the file choice to the helper, dropping any pending callbacks first.
            try {
                if (this.mFileUploadCallbackFirst != null) {
                    this.mFileUploadCallbackFirst.onReceiveValue(null);
                    this.mFileUploadCallbackFirst = null;
                }

                if ( this.mFileUploadCallbackSecond != null ) {
                    this.mFileUploadCallbackSecond.onReceiveValue(null);
                    this.mFileUploadCallbackSecond = null;
                }

                // The single-Uri callback takes precedence; if both callbacks are null, no chooser
                // is opened and nothing is called back.
                if ( uploadMsg != null) {
                    webViewHelper.openFileChooser(uploadMsg);
                }
                else if ( filePathCallback != null) {
                    webViewHelper.openFileChooser( uri -> {
                        MallcommWebView.forwardSingleUri(filePathCallback, uri);
                    });
                }

            } catch (Exception e) {
                MallcommApplication.reportError(e);
                // On any failure, falls back to the base implementation with the same arguments.
                super.openFileInput(uploadMsg, filePathCallback, capture);
            }
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyPreImeListener != null) {
            keyPreImeListener.onKeyPreIme(keyCode, event);
        }
        // The listener only observes. The base result is always returned, so the listener cannot
        // consume the key.
        return super.onKeyPreIme(keyCode, event);
    }

    public MallcommWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyPreImeListener(OnKeyPreImeListener kpiListener) {
        keyPreImeListener = kpiListener;
    }

    public void setWebViewHelper(WebViewHelper helper) {
        webViewHelper = helper;
    }
}
