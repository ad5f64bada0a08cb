/*
 * Base binding for a profile-style row with a web image, a toggle image and name and subtitle
 * texts, plus protected slots for a position index and a CenterCropItem model that a subclass
 * fills.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.feed.CenterCropItem;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.ToggleImageView;
import com.fenvaza.mallcomm.views.WebImageView;

public abstract class ProfileBinding extends ViewDataBinding {
    public final CustomFontTextView nameText;
    public final CustomFontTextView subtitleText;
    public final ToggleImageView toggleImage;
    public final WebImageView webImage;
    protected int index;
    protected CenterCropItem viewModel;

    /**
     * The two CustomFontTextView arguments share a type, so swapping nameText and subtitleText
     * still compiles.
     */
    protected ProfileBinding(final Object o, final View view, final int n, final WebImageView webImage, final ToggleImageView toggleImage, final CustomFontTextView nameText, final CustomFontTextView subtitleText) {
        super(o, view, n);
        this.webImage = webImage;
        this.toggleImage = toggleImage;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
    }
}
