/*
 * Base feed item that shows a thumbnail image plus flag icons. The constructor stores a callback
 * in imageLiveData. When a bound WebImageView invokes it, the image source is chosen: a PDF icon
 * for PDF attachments, the attachment's thumbnail or full image, a built-in icon, a remote URL, or
 * a fallback. The fallback is the centre logo or a bundled default image, and RSS categories get
 * no image. Subclasses change only the scale type or the description.
 */
package app.feed;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.MutableLiveData;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.IconCache;
import com.fenvaza.mallcomm.Helpers.ImageLoader;
import com.fenvaza.mallcomm.views.WebImageView;

import app.model.Category;
import app.model.ContentItem;

public class ThumbnailItem extends ItemModel {
    public final MutableLiveData<WebImageView.ImageLoadCallback> imageLiveData = new MutableLiveData<>();
    /** The unread indicator (third image) hides once the item is read. */
    public final MutableLiveData<Boolean> thirdImageHidden = readState;

    public ThumbnailItem(final int feedId,
                         final Category category,
                         final ContentItem itemData) {
        super(feedId, category, itemData);
        // The callback runs at bind time, so getScaleType resolves to the subclass override and
        // category.isRss() is read then.
        imageLiveData.setValue(imageView -> bindImage(category, imageView));
    }

    private void showDefault(final AppCompatImageView imageView, final boolean isRss) {
        if (isRss) {
            // RSS items show no fallback image; resource 0 clears the view.
            imageView.setImageResource(0);
        } else {
            String url = CentreHelper.getThumbnailLogoUrl();
            if (url != null && url.length() > 0) {
                // The centre logo loads with the bundled default as its placeholder, and the
                // bundled default alone is used when no logo URL is set.
                ImageLoader.getInstance().loadPath(url).placeholderResource(R.drawable.default_article_thumbnail).into(imageView);
            } else {
                ImageLoader.getInstance().loadResource(R.drawable.default_article_thumbnail).into(imageView);
            }
        }
    }

    private void loadImage(final AppCompatImageView imageView, final boolean isRss, String url) {
        if (url != null && url.length() > 0) {
            ImageLoader.getInstance().loadPath(url).into(imageView);
        } else {
            showDefault(imageView, isRss);
        }
    }

    private void showThumbnailImage(final WebImageView imageView, ImageView.ScaleType scaleType, boolean isRss) {
        try {
            String attachmentUrl = item.getFile();
            imageView.setAdjustViewBounds(false);
            // A null scale type, the base default, leaves the view's own setting untouched.
            if (scaleType != null) {
                imageView.setScaleType(scaleType);
            }
            // Views marked "small" get the thumbnail URL, and others get the full image URL.
            boolean small = imageView.hasAttribute("small");
            if (attachmentUrl.length() > 0) {
                // The check is case-insensitive, so "report.PDF" also gets the PDF icon.
                if (attachmentUrl.toLowerCase().endsWith("pdf")) {
                    ImageLoader.getInstance().loadResource(R.drawable.pdf_icon).into(imageView);
                } else {
                    loadImage(imageView, isRss, small ? item.getThumbnail() : item.getImage());
                }
            } else if (item.hasThumbnail()) {
                String thumbnailUrl = item.getThumbnail();
                // "$icon$<name>" refers to a built-in icon instead of a URL
                if (thumbnailUrl.startsWith("$icon$")) {
                    // substring(6) drops the six-character "$icon$" prefix, so "$icon$star"
                    // resolves "star" and draws it in black.
                    IconCache.setIcon(CentreHelper.resolveUrl(thumbnailUrl.substring(6)), imageView, Color.BLACK);
                } else {
                    loadImage(imageView, isRss, small ? item.getThumbnail() : item.getImage());
                }
            } else {
                showDefault(imageView, isRss);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showDefault(imageView, isRss);
        }
    }

    private void bindImage(final Category category, final WebImageView imageView) {
        showThumbnailImage(imageView, getScaleType(), category.isRss());
    }

    public boolean isFirstImageShown() {
        // The first flag icon follows the item's important state.
        return isImportant();
    }

    public boolean isSecondImageShown() {
        // The second flag icon follows the item's exclusive state.
        return isExclusive();
    }

    public MutableLiveData<WebImageView.ImageLoadCallback> getImageLiveData() {
        return imageLiveData;
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return null;
    }
}
