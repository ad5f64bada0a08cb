/*
 * Abstract base binding that exposes a LinearLayout list container as a public final field. It
 * keeps an ItemViewFactory owner and a ThanksSubtitleItem model for subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.awards.ui.ThanksSubtitleItem;
import app.callbacks.ItemViewFactory;

public abstract class LinearBaseBinding extends ViewDataBinding {
    public final LinearLayout listLayout;
    protected ItemViewFactory ownerBinding;
    protected ThanksSubtitleItem itemModel;

    protected LinearBaseBinding(final Object bindingComponent, final View root, final int localFieldCount, final LinearLayout listLayout) {
        super(bindingComponent, root, localFieldCount);
        this.listLayout = listLayout;
    }
}
