package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.feed.ThumbnailItem;

import com.fenvaza.mallcomm.views.DrawableImageView;

/**
 * Abstract binding for three DrawableImageView slots, a ThumbnailItem model and an int state.
 * Subclasses must implement setImageModel, and they pass the three views to the constructor in
 * first, second, third order.
 */
public abstract class DrawableImagesBinding extends ViewDataBinding {
    public final DrawableImageView firstImage;
    public final DrawableImageView secondImage;
    protected ThumbnailItem imageModel;
    /**
     * Int state kept for subclasses; it is 0 until assigned.
     */
    protected int imageState;
    public final DrawableImageView thirdImage;

    public abstract void setImageModel(ThumbnailItem thumbnailItem);

    protected DrawableImagesBinding(Object obj, View view, int i, DrawableImageView drawableImageView, DrawableImageView drawableImageView2, DrawableImageView drawableImageView3) {
        super(obj, view, i);
        this.firstImage = drawableImageView;
        this.secondImage = drawableImageView2;
        this.thirdImage = drawableImageView3;
    }
}
