/*
 * Abstract binding that holds a vertical container and a divider view, plus a PreloginViewModel
 * slot for subclasses. It only stores the views given to its constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.prelogin.PreloginViewModel;

public abstract class LinearSectionBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final View divider;
    /**
     * Starts null and has no setter here, so only a subclass can assign it.
     */
    protected PreloginViewModel viewModel;

    protected LinearSectionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container
        , View divider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.divider = divider;
    }
}
