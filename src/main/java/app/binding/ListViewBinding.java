/*
 * Feeds three inputs to a list view: a lifecycle owner, a data object and an item view factory.
 * Each setter stores its value, sets its own bit (owner 0x1, data 0x2, factory 0x4) and requests a
 * rebind. invalidateAll sets only 0x8, which each of the three masks in executeBindings includes.
 * When all bits are set, the owner is pushed first, then the factory, then the data. The binding
 * is built from an array of root views, and roots[0] serves as its root.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.callbacks.ItemViewFactory;

import com.fenvaza.mallcomm.items.views.ListView;

public class ListViewBinding extends ItemListBinding2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // dirty flag
    private  long mDirtyFlags = -1;

    public ListViewBinding(DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // One view is mapped across the roots, and the private constructor reads it from index 0
        // as the list.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 1, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 10 is the owner, 3 the data and 5 the factory; an unknown id returns false and
        // changes nothing.
        if (10 == variableId) {
            setOwner((LifecycleOwner) variable);
        }
        else if (3 == variableId) {
            setData((Object) variable);
        }
        else if (5 == variableId) {
            setItem((ItemViewFactory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setOwner(@Nullable LifecycleOwner owner) {
        this.mLifecycleOwner = owner;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setData(@Nullable Object data) {
        this.mData = data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable ItemViewFactory item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is read and cleared under the lock, so setter calls during the rebind set
            // bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LifecycleOwner owner = this.mLifecycleOwner;
        java.lang.Object data = this.mData;
        app.callbacks.ItemViewFactory item = this.mItem;
        // 0x9 is owner 0x1 plus invalidate 0x8, 0xc is factory 0x4 plus 0x8, and 0xa is data 0x2
        // plus 0x8. Example: a mask of 0x2 from setData alone skips the owner and factory calls
        // and only resends the data.
        if ((dirtyFlags & 0x9L) != 0) {
            this.list.setLifecycleOwner(owner);
        }
        // When both bits are set, this call runs before setData, so the list receives its factory
        // before the data.
        if ((dirtyFlags & 0xcL) != 0) {
            this.list.setFactory(item);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.list.setData(data);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    private ListViewBinding(DataBindingComponent bindingComponent, @NonNull View[] roots, Object[] bindings) {
            // The first root becomes the binding's root view; setRootTag below tags each of the
            // roots.
            super(bindingComponent, roots[0], 0
            , (ListView) bindings[0]
            );
        this.list.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

}
 /* flag mapping
        flag 0 (0x1L): owner
        flag 1 (0x2L): data
        flag 2 (0x4L): item
        flag 3 (0x8L): null
    flag mapping end*/
