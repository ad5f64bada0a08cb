/*
 * Abstract binding that only stores a ConfirmOrderViewModel for subclasses. TappableFrameBinding
 * assigns it in setModel and calls confirm() on it when tapped.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.content.ConfirmOrderViewModel;

public abstract class ButtonBinding2 extends ViewDataBinding  {
    protected ConfirmOrderViewModel viewModel;

    protected ButtonBinding2(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
