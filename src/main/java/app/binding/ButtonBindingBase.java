/*
 * Abstract data-binding base that exposes a single Button as a final public field and keeps a
 * ConfirmationItem view model for subclasses.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.feed.ConfirmationItem;

public abstract class ButtonBindingBase extends ViewDataBinding {

    protected ConfirmationItem mViewModel;
    @NonNull
    public final android.widget.Button mButton;

    protected ButtonBindingBase(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
            , android.widget.Button button
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mButton = button;
    }
    /**
     * Implementations receive the model, which may be null, and decide how it reaches the button.
     */
    public abstract void setViewModel(@Nullable ConfirmationItem ViewModel);

}
