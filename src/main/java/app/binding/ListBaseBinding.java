/*
 * Abstract base binding that only holds a SpacingItem model for subclasses and forwards
 * construction to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.style.SpacingItem;

public abstract class ListBaseBinding extends ViewDataBinding {
    protected SpacingItem listModel;

    protected ListBaseBinding(final Object bindingComponent, final View root, final int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
