/*
 * Base with no views of its own that keeps one AccountItem for a subclass to bind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.account.AccountItem;

public abstract class SingleValueBinding extends ViewDataBinding {

    protected AccountItem valueModel;

    protected SingleValueBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
