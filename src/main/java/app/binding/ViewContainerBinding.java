/*
 * Abstract binding that holds one plain View and a PreloginViewModel for subclasses. The
 * constructor stores the view passed after the local field count.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.prelogin.PreloginViewModel;

public abstract class ViewContainerBinding extends ViewDataBinding {
    protected PreloginViewModel containerState;
    public final View containerView;

    protected ViewContainerBinding(Object obj, View view, int i, View view2) {
        super(obj, view, i);
        this.containerView = view2;
    }
}
