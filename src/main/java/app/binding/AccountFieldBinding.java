/*
 * Abstract data-binding base for a field layout that holds an item view factory and a titled field
 * model, which concrete subclasses bind into their views.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.awards.ui.TitledItem2;
import app.callbacks.ItemViewFactory;

public abstract class AccountFieldBinding extends ViewDataBinding {
    @Nullable
    protected ItemViewFactory includeHolder;

    @Nullable
    protected TitledItem2 fieldModel;

    protected AccountFieldBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
