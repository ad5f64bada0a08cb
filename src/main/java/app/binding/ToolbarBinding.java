/*
 * Abstract binding base with no views of its own that holds an OrderStatusViewModel for subclasses
 * to bind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.content.OrderStatusViewModel;

public abstract class ToolbarBinding extends ViewDataBinding {

    // variables
    protected OrderStatusViewModel orderStatus;

    protected ToolbarBinding (final Object _bindingComponent, final View _root, final int localFieldCount
    ) {
        super(_bindingComponent, _root, localFieldCount);
    }
}
