/*
 * Base binding for a single image view, kept in a public final field, with a protected
 * PdfItemModel slot that a subclass sets.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.feed.PdfItemModel;

public abstract class ImageBinding extends ViewDataBinding {
    public final AppCompatImageView image;
    protected PdfItemModel viewModel;

    protected ImageBinding(final Object o, final View view, final int n, final AppCompatImageView image) {
        super(o, view, n);
        this.image = image;
    }
}
