/*
 * Abstract binding holding a DefaultThumbnailItem and an int index, which defaults to 0, for
 * subclasses to fill. It adds nothing beyond the ViewDataBinding constructor.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.feed.DefaultThumbnailItem;

public abstract class CounterBinding2 extends ViewDataBinding {
    protected DefaultThumbnailItem counter;
    protected int index;

    protected CounterBinding2(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
