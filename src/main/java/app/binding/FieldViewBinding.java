package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.awards.ui.PersonSelectionItem;
import app.callbacks.ItemViewFactory;

import com.fenvaza.mallcomm.prelogin.fields.FieldView;

/**
 * Base for a layout with one FieldView, bound to a PersonSelectionItem plus an ItemViewFactory.
 */
public abstract class FieldViewBinding extends ViewDataBinding {

    public final FieldView fieldView;

    protected PersonSelectionItem viewModel;

    protected ItemViewFactory itemModel;

    protected FieldViewBinding(Object _bindingComponent, View _root, int _localFieldCount, FieldView fieldView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fieldView = fieldView;
    }

}
