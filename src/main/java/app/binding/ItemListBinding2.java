/*
 * Abstract base for the binding of a layout holding one ListView. It carries data, item factory
 * and lifecycle owner variables for subclasses, plus static factories that inflate the
 * item_view_list layout into a binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.items.views.ListView;

import app.callbacks.ItemViewFactory;

public abstract class ItemListBinding2 extends ViewDataBinding {

    public final ListView list;

    protected Object mData;
    protected ItemViewFactory mItem;
    protected LifecycleOwner mLifecycleOwner;

    protected ItemListBinding2(Object component, View root, int localFieldCount,
                ListView list) {
        super(component, root, localFieldCount);
        this.list = list;
    }
    public abstract void setData(Object data);
    public abstract void setItem(ItemViewFactory item);

    /**
     * Uses the library's default binding component; attach decides whether the inflated root is
     * added to parent.
     */
    public static ItemListBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return inflate(inflater, parent, attach, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemListBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attach, Object component) {
        return inflateInternal(inflater, R.layout.item_view_list, parent, attach, component);
    }
}
