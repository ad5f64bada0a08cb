/*
 * Abstract base for a binding without view fields that holds an ItemViewFactory and a
 * PersonSelectionNoResultsItem view model for a subclass to bind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.awards.ui.PersonSelectionNoResultsItem;
import app.callbacks.ItemViewFactory;

public abstract class ViewModelBindingBase extends ViewDataBinding {

    protected ItemViewFactory mItem;
    protected PersonSelectionNoResultsItem mViewModel;

    protected ViewModelBindingBase(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }
}
