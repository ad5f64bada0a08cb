package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.content.BasketItemRow;

/**
 * Base binding holding a basket item row as its model.
 */
public abstract class ProfileBaseBinding extends ViewDataBinding {
    protected BasketItemRow profileModel;

    protected ProfileBaseBinding(final Object bindingComponent, final View root, final int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
