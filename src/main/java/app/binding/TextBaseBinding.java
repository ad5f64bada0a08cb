/*
 * Abstract base binding that exposes a CustomFontTextView as a public final field. It keeps a
 * LabeledCodeItem model for subclasses to render.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.style.LabeledCodeItem;

import com.fenvaza.mallcomm.views.CustomFontTextView;

public abstract class TextBaseBinding extends ViewDataBinding {
    public final CustomFontTextView textView;
    protected LabeledCodeItem viewModel;

    protected TextBaseBinding(final Object bindingComponent, final View root, final int localFieldCount, final CustomFontTextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }
}
