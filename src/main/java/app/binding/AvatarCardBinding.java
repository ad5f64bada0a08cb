/*
 * Abstract binding base for a favourite-item card. It keeps the card's relative layout, web image,
 * toggle image and title and subtitle text views as final references, and holds a FavouriteItem
 * and an integer count for subclasses to bind. The constructor only stores the views once the
 * superclass is set up.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import app.feed.FavouriteItem;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.ToggleImageView;
import com.fenvaza.mallcomm.views.WebImageView;

public abstract class AvatarCardBinding extends ViewDataBinding {

    public final RelativeLayout avatarLayout;
    public final WebImageView avatarImage;
    public final ToggleImageView avatarToggle;
    public final CustomFontTextView avatarTitle;
    public final CustomFontTextView avatarSubtitle;

    /**
     * Item that subclasses show in the card; nothing here assigns it.
     */
    protected FavouriteItem avatarItem;
    /**
     * Count for subclasses to use; it stays 0 until one of them sets it.
     */
    protected int avatarCount;

    protected AvatarCardBinding(Object bindingComponent, View root, int localFieldCount,
            final RelativeLayout avatarLayout
            , final WebImageView avatarImage
            , final ToggleImageView avatarToggle
            , final CustomFontTextView avatarTitle
            , final CustomFontTextView avatarSubtitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatarLayout = avatarLayout;
        this.avatarImage = avatarImage;
        this.avatarToggle = avatarToggle;
        this.avatarTitle = avatarTitle;
        this.avatarSubtitle = avatarSubtitle;
    }

}
