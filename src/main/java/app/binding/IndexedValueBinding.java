/*
 * Abstract binding base for a row holding its position and a thumbnail item model for concrete
 * subclasses to bind.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.feed.SimpleThumbnailItem;

public abstract class IndexedValueBinding extends ViewDataBinding {
    protected int position;

    @Nullable
    protected SimpleThumbnailItem valueModel;

    protected IndexedValueBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
