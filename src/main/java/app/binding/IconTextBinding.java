/*
 * Abstract binding that pairs an icon view with title and subtitle text views and an
 * EmptyStateModel. Subclasses implement setIconState.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.style.EmptyStateModel;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.IconImageView;

public abstract class IconTextBinding extends ViewDataBinding {
    protected EmptyStateModel iconState;
    public final IconImageView iconView;
    public final CustomFontTextView subtitleText;
    public final CustomFontTextView titleText;

    public abstract void setIconState(EmptyStateModel emptyStateModel);

    /**
     * The first text view argument becomes subtitleText and the second becomes titleText, so
     * callers must pass the subtitle first.
     */
    protected IconTextBinding(Object obj, View view, int i, IconImageView iconImageView, CustomFontTextView customFontTextView, CustomFontTextView customFontTextView2) {
        super(obj, view, i);
        this.iconView = iconImageView;
        this.titleText = customFontTextView2;
        this.subtitleText = customFontTextView;
    }
}
