/*
 * Abstract data-binding base that holds one ViewHeightTracker view model for subclasses and adds
 * no views or setters of its own.
 */
package app.binding;

import androidx.databinding.ViewDataBinding;

import app.style.ViewHeightTracker;

public abstract class BannerBindingBase extends ViewDataBinding {
    protected ViewHeightTracker mViewModel;

    protected BannerBindingBase(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
