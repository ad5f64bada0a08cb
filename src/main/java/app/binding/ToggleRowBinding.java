package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.callbacks.ItemViewFactory;
import app.awards.ui.PersonSelectionRowItem;

/**
 * Base for a toggle row; it holds a listener and a PersonSelectionRowItem model.
 */
public abstract class ToggleRowBinding extends ViewDataBinding {
    protected ItemViewFactory listener;
    protected PersonSelectionRowItem viewModel;

    protected ToggleRowBinding(final Object o, final View view, final int n) {
        super(o, view, n);
    }
}
