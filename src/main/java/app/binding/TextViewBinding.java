/*
 * Abstract binding that keeps one non-null TextView and a FilterButtonItem field.
 * TappableTextBinding fills that field in setModel and shows its label.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.filter.FilterButtonItem;

/**
 * Base for a binding that shows a FilterButtonItem in one TextView.
 */
public abstract class TextViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView;

    /**
     * Starts null and has no setter here, so subclasses assign it.
     */
    protected FilterButtonItem viewModel;

    protected TextViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
}
