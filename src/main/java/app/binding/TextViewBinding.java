package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import selection.SelectableTextItem;

/**
 * Base for a binding that shows a SelectableTextItem in one TextView.
 */
public abstract class TextViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView;

    protected SelectableTextItem viewModel;

    protected TextViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
}
