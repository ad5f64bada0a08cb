/*
 * Abstract data-binding base for a layout with an icon, a web image and three text views, plus a
 * protected AwardReceivedDialog view model that subclasses bind. Subclasses pass the views in the
 * order icon, image, title, subtitle, detail.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.awards.ui.AwardReceivedDialog;

public abstract class ImageBindingBase extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView mIcon;
    @NonNull
    public final com.fenvaza.mallcomm.views.WebImageView mImage;
    @NonNull
    public final com.fenvaza.mallcomm.views.CustomFontTextView mTitleView;
    @NonNull
    public final com.fenvaza.mallcomm.views.CustomFontTextView mSubtitleView;
    @NonNull
    public final com.fenvaza.mallcomm.views.CustomFontTextView mDetailView;
    protected AwardReceivedDialog mViewModel;

    protected ImageBindingBase(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView icon
        , com.fenvaza.mallcomm.views.WebImageView image
        , com.fenvaza.mallcomm.views.CustomFontTextView titleView
        , com.fenvaza.mallcomm.views.CustomFontTextView subtitleView
        , com.fenvaza.mallcomm.views.CustomFontTextView detailView
    ) {
        // The views are assigned once here and cannot change for the life of the binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.mIcon = icon;
        this.mImage = image;
        this.mTitleView = titleView;
        this.mSubtitleView = subtitleView;
        this.mDetailView = detailView;
    }

}
