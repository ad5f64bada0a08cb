package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.feed.ThumbnailTitleItem;

/**
 * Abstract base for a binding without view fields that holds an integer state and a
 * ThumbnailTitleItem model.
 */
public abstract class PageBindingBase extends ViewDataBinding {

    protected int mState;
    protected ThumbnailTitleItem mModel;

    protected PageBindingBase(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }
}
