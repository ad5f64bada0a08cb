/*
 * Abstract binding for a single ToggleImageView driven by a FeedItem. Subclasses implement
 * setToggleState, and the constructor stores the view passed after the local field count.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.feed.FeedItem;

import com.fenvaza.mallcomm.views.ToggleImageView;

public abstract class ToggleImageBinding extends ViewDataBinding {
    protected FeedItem toggleState;
    public final ToggleImageView toggleImage;

    public abstract void setToggleState(FeedItem contentItem);

    protected ToggleImageBinding(Object obj, View view, int i, ToggleImageView toggleImageView) {
        super(obj, view, i);
        this.toggleImage = toggleImageView;
    }
}
