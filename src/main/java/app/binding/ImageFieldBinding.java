/*
 * Base for a single WebImageView, holding an int count, a ServiceOrderViewModel and an
 * ItemViewFactory for a subclass; no setters are declared here.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.callbacks.ItemViewFactory;
import app.content.ServiceOrderViewModel;

import com.fenvaza.mallcomm.views.WebImageView;

public abstract class ImageFieldBinding extends ViewDataBinding {

    public final WebImageView imageView;

    protected int count;

    protected ServiceOrderViewModel imageItemModel;

    protected ItemViewFactory imageModel;

    protected ImageFieldBinding(Object _bindingComponent, View _root, int _localFieldCount, WebImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }

}
