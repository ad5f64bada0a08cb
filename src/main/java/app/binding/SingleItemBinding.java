/*
 * Abstract binding base holding a payment view model as its item; concrete subclasses implement
 * setItem to bind it into their layout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.content.PaymentViewModel;

public abstract class SingleItemBinding extends ViewDataBinding {
    @Nullable
    protected PaymentViewModel item;

    protected SingleItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setItem(@Nullable PaymentViewModel Item);
}
