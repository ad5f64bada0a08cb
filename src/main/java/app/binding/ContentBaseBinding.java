/*
 * Abstract data-binding base that holds an ItemViewFactory owner and an ActionButtonItem model for
 * subclasses. Its constructor only forwards the component, root and local field count to
 * ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.awards.ui.ActionButtonItem;
import app.callbacks.ItemViewFactory;

public abstract class ContentBaseBinding extends ViewDataBinding {
    protected ItemViewFactory ownerBinding;
    protected ActionButtonItem viewModel;

    protected ContentBaseBinding(final Object bindingComponent, final View root, final int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
