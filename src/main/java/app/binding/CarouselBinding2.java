/*
 * Binds a single CarouselView from three variables: the lifecycle owner, a data object and an item
 * view factory. Each setter stores its value in an inherited field, sets its own bit (0x1 owner,
 * 0x2 data, 0x4 factory) and requests a rebind. invalidateAll sets 0x8. executeBindings pushes to
 * the carousel only the values whose own bit or 0x8 is set. No observable fields are registered,
 * so onFieldChange returns false for every change.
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

import com.fenvaza.mallcomm.items.views.CarouselView;

public class CarouselBinding2 extends CarouselBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with all bits set; the constructor's invalidateAll narrows this to 0x8 before the
     * first pass.
     */
    private long dirtyFlags = -1L;

    public CarouselBinding2(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                this.dirtyFlags = 0x8L;
        }
        this.requestRebind();
    }

    /**
     * Any object is accepted and later passed to the carousel unchanged. Id 3 in setVariable calls
     * this setter.
     */
    public void setDataObject(@Nullable final Object dataObject) {
        this.data = dataObject;
        synchronized (this) {
                this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();

    }

    public void setFactory(@Nullable final ItemViewFactory factory) {
        this.listener = factory;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void setLifecycleOwnerRef(LifecycleOwner owner) {
        this.owner = owner;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        this.notifyPropertyChanged(10);
        super.requestRebind();

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        @Nullable
        final LifecycleOwner lifecycleOwner = this.owner;
        @Nullable
        final Object data = this.data;
        @Nullable
        final ItemViewFactory factory = this.listener;
        // Each mask is one variable's bit plus 0x8; for example, 0x9 means owner or full rebind.
        // After only setFactory, flags are 0x4, so only 0xc matches, and the owner and data are
        // not pushed again.
        if ((dirtyFlags & 0x9L) != 0x0L) {
            this.carousel.setLifecycleOwner(lifecycleOwner);
        }
        if ((dirtyFlags & 0xcL) != 0x0L) {
            this.carousel.setFactory(factory);
        }
        if ((dirtyFlags & 0xaL) != 0x0L) {
            this.carousel.setData(data);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0x0L;
        }
    }

    private CarouselBinding2(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, Object[] bindings) {
        // 0 local observable fields. bindings[0] is the carousel, the only mapped view.
        super(bindingComponent, root, 0, (CarouselView) bindings[0]);
        this.carousel.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Id 10 goes to setLifecycleOwnerRef, which hands the owner to the carousel and is
        // separate from ViewDataBinding.setLifecycleOwner. Unknown ids return false, and a
        // wrong-typed value throws ClassCastException.
        if(10 == variableId) {
            this.setLifecycleOwnerRef((LifecycleOwner) variable);
        }
        else if(3 == variableId) {
            this.setDataObject(variable);
        }
        else if(5 == variableId) {
            this.setFactory((ItemViewFactory) variable);
        }
        else {
            return false;
        }
        return true;
    }
}
