/*
 * Abstract binding with a single untyped value field for subclasses and no views of its own.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ObjectBinding extends ViewDataBinding {
    protected Object value;

    protected ObjectBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
