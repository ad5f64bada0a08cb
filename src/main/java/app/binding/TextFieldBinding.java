/*
 * Base binding for a single text view, with protected slots for an ItemViewFactory listener and a
 * SimpleActionButtonItem model that the subclass fills.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.callbacks.ItemViewFactory;
import app.awards.ui.SimpleActionButtonItem;

import com.fenvaza.mallcomm.views.CustomFontTextView;

public abstract class TextFieldBinding extends ViewDataBinding {
    public final CustomFontTextView text;
    protected ItemViewFactory listener;
    protected SimpleActionButtonItem viewModel;

    protected TextFieldBinding(final Object o, final View view, final int n, final CustomFontTextView text) {
        super(o, view, n);
        this.text = text;
    }
}
