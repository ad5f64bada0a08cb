/*
 * Base binding for a bar of three buttons and a message text, with the views kept as public final
 * fields and a protected ButtonBarViewModel slot for a subclass to fill.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import order.ButtonBarViewModel;

public abstract class ButtonsBinding extends ViewDataBinding {
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final TextView messageText;
    protected ButtonBarViewModel viewModel;

    /**
     * All three Button arguments share a type, so their order alone decides which field gets which
     * button.
     */
    protected ButtonsBinding(final Object o, final View view, final int n, final Button firstButton, final Button secondButton, final Button thirdButton, final TextView messageText) {
        super(o, view, n);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.messageText = messageText;
    }
}
