/*
 * Abstract data-binding base holding an ItemViewFactory item and a SelectionItem view model;
 * ColoredLabelBinding builds on it and fills these fields.
 */
package app.binding;

import androidx.databinding.ViewDataBinding;

import app.callbacks.ItemViewFactory;
import app.awards.ui.SelectionItem;

public abstract class ContactInfoBindingBase extends ViewDataBinding {
    protected ItemViewFactory mItem;
    protected SelectionItem mViewModel;

    protected ContactInfoBindingBase(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
