/*
 * Abstract binding base for a group row, holding its position, an item view factory and a
 * film-times section model for concrete subclasses to bind.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.callbacks.ItemViewFactory;
import app.feed.FilmTimesSection;

public abstract class IndexedGroupBinding extends ViewDataBinding {
    protected int position;

    @Nullable
    protected ItemViewFactory includeHolder;

    @Nullable
    protected FilmTimesSection groupModel;

    protected IndexedGroupBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
