/*
 * Abstract binding base for a password field layout, holding an item view factory and a clickable
 * category item model for concrete subclasses to bind.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.awards.ui.ClickableCategoryItem;
import app.callbacks.ItemViewFactory;

public abstract class PasswordFieldBinding extends ViewDataBinding {
    @Nullable
    protected ItemViewFactory includeHolder;

    @Nullable
    protected ClickableCategoryItem fieldModel;

    protected PasswordFieldBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
