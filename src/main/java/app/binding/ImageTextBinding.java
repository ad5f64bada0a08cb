/*
 * Holds a web image view and a text view for a thumbnail item, plus protected slots for a
 * CroppedThumbnailItem and its index that subclasses set and bind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebImageView;

import app.feed.CroppedThumbnailItem;

public abstract class ImageTextBinding extends ViewDataBinding {
    public final WebImageView mImageView;
    public final CustomFontTextView mTextView;
    /**
     * Defaults to 0 until a subclass assigns it.
     */
    protected int mIndex;
    protected CroppedThumbnailItem mImageModel;

    protected ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , WebImageView mImageView
        , CustomFontTextView mTextView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mImageView = mImageView;
        this.mTextView = mTextView;
    }
}
