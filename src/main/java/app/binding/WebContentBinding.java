/*
 * Abstract binding for a WebContentView with title, body and footer text views, a nested
 * ToggleImageBinding include and a DatedItemModel kept for subclasses.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.feed.DatedItemModel;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebContentView;

public abstract class WebContentBinding extends ViewDataBinding {
    public final CustomFontTextView bodyText;
    public final CustomFontTextView footerText;
    public final ToggleImageBinding toolbarInclude;
    public final CustomFontTextView titleText;
    protected DatedItemModel webState;
    public final WebContentView webView;

    /**
     * Text views are stored by argument order as title, body, then footer. The include binding is
     * kept as given, so its own views are reached through it.
     */
    protected WebContentBinding(Object obj, View view, int i, WebContentView webContentView, ToggleImageBinding toggleImageBinding, CustomFontTextView customFontTextView, CustomFontTextView customFontTextView2, CustomFontTextView customFontTextView3) {
        super(obj, view, i);
        this.webView = webContentView;
        this.toolbarInclude = toggleImageBinding;
        this.titleText = customFontTextView;
        this.bodyText = customFontTextView2;
        this.footerText = customFontTextView3;
    }
}
