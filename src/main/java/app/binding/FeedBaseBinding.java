/*
 * Abstract base binding that keeps a list position and a ThumbnailItem. It declares setPosition
 * and setItem as abstract, so every concrete subclass must supply both setters.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.feed.ThumbnailItem;

public abstract class FeedBaseBinding extends ViewDataBinding {
    protected int position;
    protected ThumbnailItem item;

    protected FeedBaseBinding(final Object bindingComponent, final View root, final int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setPosition(final int p0);

    public abstract void setItem(final ThumbnailItem p0);
}
