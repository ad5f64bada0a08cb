/*
 * Base for bindings of a button layout that keeps a TextActionViewModel in a protected field for
 * subclasses such as ClickableFrameBinding to set.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.content.TextActionViewModel;

public abstract class ButtonBinding3 extends ViewDataBinding {
    protected TextActionViewModel mButtonModel;

    protected ButtonBinding3(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
