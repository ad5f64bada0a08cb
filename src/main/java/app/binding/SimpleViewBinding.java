/*
 * Holds one root-level view reference and a protected PreloginViewModel that subclasses may
 * assign; the view is passed in and kept final.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.prelogin.PreloginViewModel;

public abstract class SimpleViewBinding extends ViewDataBinding {
    public final View mRootView;
    protected PreloginViewModel mViewModel;

    protected SimpleViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View mRootView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mRootView = mRootView;
    }
}
