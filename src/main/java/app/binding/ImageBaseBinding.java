/*
 * Abstract base binding that exposes a WebImageView as a public final field. It also keeps a
 * position, an ItemViewFactory owner and a ProductColorItemViewModel for subclasses to bind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.callbacks.ItemViewFactory;
import app.content.ProductColorItemViewModel;

import com.fenvaza.mallcomm.views.WebImageView;

public abstract class ImageBaseBinding extends ViewDataBinding {
    public final WebImageView imageView;
    protected int position;
    protected ItemViewFactory ownerBinding;
    protected ProductColorItemViewModel imageModel;

    protected ImageBaseBinding(final Object bindingComponent, final View root, final int localFieldCount, final WebImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }
}
