/*
 * Abstract binding base for a layout with a web content view and title, body and footer text
 * views, carrying a list feed item as its view model.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebContentView;

import app.feed.ListFeedItem;

public abstract class WebContentBinding2 extends ViewDataBinding {
    @NonNull
    public final WebContentView webContent;
    @NonNull
    public final CustomFontTextView titleText;
    @NonNull
    public final CustomFontTextView bodyText;
    @NonNull
    public final CustomFontTextView footerText;
    @Nullable
    protected ListFeedItem viewModel;

    /**
     * Stores the four views handed in by the subclass as final references; only the component,
     * root and observed-field count go on to ViewDataBinding.
     */
    protected WebContentBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , WebContentView webContent
        , CustomFontTextView titleText
        , CustomFontTextView bodyText
        , CustomFontTextView footerText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webContent = webContent;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.footerText = footerText;
    }
}
