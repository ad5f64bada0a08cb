/*
 * Abstract base binding that only holds an ItemViewFactory owner and a ProductRow model for
 * subclasses. Construction is forwarded unchanged to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.awards.ui.ProductRow;
import app.callbacks.ItemViewFactory;

public abstract class WalletBaseBinding extends ViewDataBinding {
    protected ItemViewFactory ownerBinding;
    protected ProductRow wallet;

    protected WalletBaseBinding(final Object bindingComponent, final View root, final int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
