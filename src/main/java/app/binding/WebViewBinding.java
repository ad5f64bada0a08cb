/*
 * Base for a NoHorizontallScrollWebView with a ProgressBar, holding the WebViewItem a subclass
 * binds; the constructor only stores the two final view references.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import app.feed.WebViewItem;

import com.fenvaza.mallcomm.views.NoHorizontallScrollWebView;

public abstract class WebViewBinding extends ViewDataBinding {

    public final NoHorizontallScrollWebView webView;

    public final ProgressBar progressBar;

    protected WebViewItem webModel;

    protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount, NoHorizontallScrollWebView webView, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
        this.progressBar = progressBar;
    }

}
