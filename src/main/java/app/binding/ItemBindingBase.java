/*
 * Abstract data-binding base holding an OrderStatusTextViewModel item; subclasses provide setItem,
 * which may receive null.
 */
package app.binding;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.content.OrderStatusTextViewModel;

public abstract class ItemBindingBase extends ViewDataBinding {
    protected OrderStatusTextViewModel mItem;

    protected ItemBindingBase(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setItem(@Nullable OrderStatusTextViewModel Item);

}
