package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.awards.ui.ProfileHeaderItem;
import app.callbacks.ItemViewFactory;

/**
 * Base for a binding that shows a ProfileHeaderItem with an ItemViewFactory.
 */
public abstract class SingleLabelBinding extends ViewDataBinding {
    protected ProfileHeaderItem label;
    protected ItemViewFactory factory;

    protected SingleLabelBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
