/*
 * Base binding around one GridView, holding three inputs for a subclass: the ItemViewFactory, an
 * adapter object and a LifecycleOwner.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.callbacks.ItemViewFactory;

import com.fenvaza.mallcomm.items.views.GridView;

public abstract class GridBinding extends ViewDataBinding {

    public final GridView gridView;

    protected ItemViewFactory gridModel;

    protected Object adapterItem;

    protected LifecycleOwner liveData;

    protected GridBinding(Object _bindingComponent, View _root, int _localFieldCount, GridView gridView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gridView = gridView;
    }

    /**
     * Only the factory and the adapter get abstract setters; liveData has none in this class.
     */
    public abstract void setGridModel(ItemViewFactory item);
    public abstract void setAdapter(Object item);
}
