/*
 * Abstract binding base carrying an empty-order view model as its item for a concrete subclass to
 * bind.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.content.EmptyOrderViewModel;

public abstract class ItemBinding4 extends ViewDataBinding {
    @Nullable
    protected EmptyOrderViewModel item;

    protected ItemBinding4(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
