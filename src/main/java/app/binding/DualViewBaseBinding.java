/*
 * Abstract base binding for a layout with two nested button bindings, exposed as public final
 * fields. It also keeps a YesNoItem model for subclasses, and its constructor stores the two
 * bindings after initialising ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.feed.YesNoItem;

public abstract class DualViewBaseBinding extends ViewDataBinding {
    public final ButtonBindingBase leftView;
    public final ButtonBindingBase rightView;
    protected YesNoItem feedModel;

    protected DualViewBaseBinding(final Object bindingComponent, final View root, final int localFieldCount, final ButtonBindingBase leftView, final ButtonBindingBase rightView) {
        super(bindingComponent, root, localFieldCount);
        this.leftView = leftView;
        this.rightView = rightView;
    }
}
