/*
 * Base with no views of its own that keeps an OrderStatusTextViewModel, which subclasses receive
 * through the abstract setItem.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.content.OrderStatusTextViewModel;

public abstract class SelectionBinding extends ViewDataBinding {

    protected OrderStatusTextViewModel model;

    protected SelectionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setItem(OrderStatusTextViewModel item);
}
