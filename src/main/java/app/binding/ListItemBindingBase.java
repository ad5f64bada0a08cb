/*
 * Abstract data-binding base for a list row: container, web image, title and subtitle views, and a
 * nested ToggleImageBinding for the details area. It also holds a ThumbnailItem view model and the
 * row position. Subclasses implement both setters; the views and the nested binding are fixed when
 * the object is built.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.feed.ThumbnailItem;

public abstract class ListItemBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout mContainer;
    @NonNull
    public final com.fenvaza.mallcomm.views.WebImageView mImage;
    @NonNull
    public final app.binding.ToggleImageBinding mDetails;
    @NonNull
    public final com.fenvaza.mallcomm.views.CustomFontTextView mTitleView;
    @NonNull
    public final com.fenvaza.mallcomm.views.CustomFontTextView mSubtitleView;
    protected ThumbnailItem mViewModel;
    /**
     * Row position, supplied through setPosition.
     */
    protected int mPosition;

    protected ListItemBindingBase(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.RelativeLayout container
        , com.fenvaza.mallcomm.views.WebImageView image
        , app.binding.ToggleImageBinding details
        , com.fenvaza.mallcomm.views.CustomFontTextView titleView
        , com.fenvaza.mallcomm.views.CustomFontTextView subtitleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mContainer = container;
        this.mImage = image;
        this.mDetails = details;
        this.mTitleView = titleView;
        this.mSubtitleView = subtitleView;
    }
    public abstract void setViewModel(@Nullable ThumbnailItem ViewModel);
    public abstract void setPosition(int Position);

}
