/*
 * Forwards three variables to a single GridView that is the layout's root: a lifecycle owner, a
 * data object and an ItemViewFactory. Each setter sets its own bit (0x1, 0x2 or 0x4).
 * executeBindings passes to the grid only the values whose bit, or the full-invalidation bit 0x8,
 * is pending.
 */
package app.binding;

public class GridBinding2 extends GridBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public GridBinding2(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // One view is mapped, the grid view itself at index 0.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 10, 3 and 5 route to the three setters; setAdapter takes any Object, so its branch
        // never fails a cast.
        if (10 == variableId) {
            setGridLifecycleOwner((androidx.lifecycle.LifecycleOwner) variable);
        }
        else if (3 == variableId) {
            setAdapter(variable);
        }
        else if (5 == variableId) {
            setGridModel((app.callbacks.ItemViewFactory) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGridLifecycleOwner(androidx.lifecycle.LifecycleOwner LifecycleOwner) {
        this.liveData = LifecycleOwner;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setAdapter(Object Adapter) {
        this.adapterItem = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setGridModel(app.callbacks.ItemViewFactory GridModel) {
        this.gridModel = GridModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor declares 0 observed slots, so no field change can reach this binding.
        return false;
    }

    private GridBinding2(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.fenvaza.mallcomm.items.views.GridView) bindings[0]
        );
        this.gridView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LifecycleOwner liveData = this.liveData;
        java.lang.Object adapterItem = this.adapterItem;
        app.callbacks.ItemViewFactory gridModel = this.gridModel;
        // Each mask pairs one setter bit with 0x8; setting only the data (0x2) fails 0x9 and 0xc
        // and passes 0xa, so only setData runs.
        if ((dirtyFlags & 0x9) != 0) {
            this.gridView.setLifecycleOwner(liveData);
        }
        // In a full pass the owner and factory reach the grid before the data.
        if ((dirtyFlags & 0xc) != 0) {
            this.gridView.setFactory(gridModel);
        }
        if ((dirtyFlags & 0xa) != 0) {
            this.gridView.setData(adapterItem);
        }
    }
}
