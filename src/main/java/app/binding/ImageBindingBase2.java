/*
 * Abstract base for the binding of a layout with one WebImageView. It holds the integer state
 * value, the item factory and the color item view model variables that a subclass sets and binds.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.callbacks.ItemViewFactory;
import app.content.ServiceColorItemViewModel;

import com.fenvaza.mallcomm.views.WebImageView;

public abstract class ImageBindingBase2 extends ViewDataBinding {

    public final WebImageView image;

    protected int mStateValue;
    protected ItemViewFactory mItem;
    protected ServiceColorItemViewModel mModel;

    protected ImageBindingBase2(Object component, View root, int localFieldCount,
                WebImageView image) {
        super(component, root, localFieldCount);
        this.image = image;
    }
}
