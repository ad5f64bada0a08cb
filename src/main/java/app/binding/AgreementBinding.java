/*
 * Abstract binding base for a layout made of a content layout and a divider view, carrying a
 * prelogin view model for concrete subclasses to bind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.prelogin.PreloginViewModel;

public abstract class AgreementBinding extends ViewDataBinding {
    @Nullable
    protected PreloginViewModel viewModel;

    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final View divider;
    /**
     * Stores the two views the subclass hands in as final references; only the component, root and
     * observed-field count go on to ViewDataBinding.
     */
    protected AgreementBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout contentLayout
        , View divider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.divider = divider;
    }
}
