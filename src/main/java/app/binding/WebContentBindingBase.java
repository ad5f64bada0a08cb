/*
 * Abstract base for the binding of a layout with one WebContentView, keeping a final reference to
 * it and a ScheduledItemModel variable for a subclass to bind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.feed.ScheduledItemModel;

import com.fenvaza.mallcomm.views.WebContentView;

public abstract class WebContentBindingBase extends ViewDataBinding {

    public final WebContentView webContent;

    protected ScheduledItemModel mModel;

    protected WebContentBindingBase(Object component, View root, int localFieldCount,
                WebContentView webContent) {
        super(component, root, localFieldCount);
        this.webContent = webContent;
    }
}
