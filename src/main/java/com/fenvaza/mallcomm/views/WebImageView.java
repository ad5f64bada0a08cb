/*
 * Image view that loads its picture from a URL through ImageLoader, can tint it, and can size one
 * dimension from the other by a ratio. XML attributes may set the ratio, a tint colour, an initial
 * URL and a free-form attribute string. The tint is read before the URL because loadUrl applies
 * the current filterColor. A callback can be attached instead, and it is asked to fill the view
 * each time a different callback is set.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvaza.mallcomm.Helpers.ImageLoader;

import app.resources.AttrIdTable;

public class WebImageView extends MallcommImageView {

    /**
     * TRANSPARENT means no tint, and loadUrl then removes any filter left from before.
     */
    private int filterColor = Color.TRANSPARENT;
    /**
     * Non-null only after a ratio has parsed; onMeasure uses it to decide whether to resize.
     */
    private String aspectRatioString = null;
    /**
     * True means the height is computed from the measured width; false means the width is computed
     * from the height.
     */
    private boolean heightDriven = true;
    private float aspectRatio =  1.0f;
    private String attributesString = null;
    private String imageUrl = null;

    private ImageLoadCallback imageLoader = null;

    public interface ImageLoadCallback {
        void loadImage(WebImageView view);
    }

    public WebImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void loadUrl(String url) {
        if (filterColor != Color.TRANSPARENT) {
            setColorFilter(filterColor, PorterDuff.Mode.OVERLAY);
        } else if (getColorFilter() != null) {
            setColorFilter(null);
        }
        this.imageUrl = url;
        if (url != null && url.length() > 0) {
            ImageLoader.getInstance().loadPath(url).into(this);
        } else {
            setImageDrawable(null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, a width of 300 with ratio 0.5625 gives a height of 168, because the cast
        // truncates 168.75.
        if (aspectRatioString != null) {
            if (heightDriven) {
                int width = getMeasuredWidth();
                setMeasuredDimension(width, (int) (width * aspectRatio));
            } else {
                int height = getMeasuredHeight();
                setMeasuredDimension((int) (height * aspectRatio), height);
            }
        }
    }

    public void setAspectRatio(String ratio) {
        aspectRatioString = ratio;

        if (ratio != null) {
            try {
                String[] parts = ratio.split(";");
                // The accepted format is "[mode;]w:h". With no mode the height follows the width,
                // so "16:9" gives 9/16 = 0.5625. "width;1:2" has a mode without "height", so the
                // width becomes 1/2 of the height.
                heightDriven = parts.length == 1 || parts[0].toLowerCase().contains("height");
                String ratioString = parts.length == 1 ? parts[0] : parts[1];
                parts = ratioString.split(":");
                if (heightDriven) {
                    aspectRatio = Float.parseFloat(parts[1]) / Float.parseFloat(parts[0]);
                } else {
                    aspectRatio = Float.parseFloat(parts[0]) / Float.parseFloat(parts[1]);
                }
                requestLayout();
            } catch (Exception e) {
                e.printStackTrace();
                aspectRatioString = null;
            }
        }
    }

    public void setImageLoader(ImageLoadCallback imageLoader) {
        // Passing the same callback again does nothing. Passing null detaches the callback but
        // leaves the current image in place.
        if (this.imageLoader != imageLoader) {
            this.imageLoader = imageLoader;
            if (imageLoader != null) {
                imageLoader.loadImage(this);
            }
        }
    }

    public WebImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, AttrIdTable.webImageViewAttrs);

            if (a.hasValue(0)) {
                setAspectRatio(a.getString(0));
            }

            if (a.hasValue(2)) {
                filterColor = a.getColor(2, Color.TRANSPARENT);
            }

            // This must run after the tint is read at index 2, because loadUrl applies filterColor
            // at the time it is called.
            if (a.hasValue(3)) {
                loadUrl(a.getString(3));
            }

            if (a.hasValue(1)) {
                attributesString = a.getString(1);
            }

            a.recycle();
        }
    }

    public static void bindImageLoader(WebImageView view, ImageLoadCallback loader) {
        view.setImageLoader(loader);
    }

    public static void applyImageUrl(WebImageView view, String imageUrl) {
        view.setImageUrl(imageUrl);
    }

    public boolean hasAttribute(String attribute) {
        // This is a plain substring test, so "round" also matches "rounded". With no string set it
        // checks against "".
        return getAttributesString().contains(attribute);
    }

    @NonNull
    public String getAttributesString() {
        return attributesString == null ? "" : attributesString;
    }

    @Nullable
    public ImageLoadCallback getImageLoader() {
        return imageLoader;
    }

    @Nullable
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String url) {
        loadUrl(url);
    }
}
