/*
 * Wraps one included stream-row layout in a FrameLayout and passes two inputs to the row's
 * binding: a row position (id 11) and a DefaultThumbnailItem (id 3). Each setter stores its value
 * in a superclass field, sets its own dirty bit and requests a rebind. executeBindings passes only
 * the changed input to the child, then runs the child's bindings. Invalidation, the lifecycle
 * owner and pending checks are passed on to the child.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import app.feed.DefaultThumbnailItem;

import com.mallcommapp.petersoncos.R;

public class StreamRowBinding4 extends CounterBinding2 {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 0x1 means the position was set, 0x2 the item was set, and 0x4 a full
     * invalidation. The starting value of -1 marks everything dirty.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final android.widget.FrameLayout rowLayout;
    @Nullable
    private final app.binding.FeedBaseBinding rowBinding;

    static {

        // Two slots: the root at slot 0 includes the stream-row layout into slot 1. There are no
        // id-mapped views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0,
                new String[]{"item_stream_row"},
                new int[]{1}, new int[]{
                        R.layout.item_stream_row});
        sViewsWithIds = null;

    }

    public StreamRowBinding4(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                 androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        rowBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        rowBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts, because executeBindings runs it.
        if(rowBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, java.lang.Object object, int fieldId) {

        switch(localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        switch (variableId){
            case 11:
                // The Integer is unboxed into setRowPosition's int parameter, so a null value for
                // id 11 throws NullPointerException.
                setRowPosition((Integer) value);
                break;
            case 3:
                setRowItem((DefaultThumbnailItem) value);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setRowItem(@Nullable DefaultThumbnailItem RowItem) {
        // The item is stored in the superclass field counter, and the position in index.
        this.counter = RowItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setRowPosition(int RowPosition) {
        this.index = RowPosition;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int rowPosition = this.index;
        app.feed.DefaultThumbnailItem rowItem = this.counter;

        // 0x5 means the position was set or a full invalidation happened. If only setRowItem was
        // called, the flags are 0x2: 0x2 & 0x5 is 0, so setPosition is skipped, while 0x2 & 0x6 is
        // not 0, so setItem runs.
        if ((dirtyFlags & 0x5L) != 0) {
            this.rowBinding.setPosition(rowPosition);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.rowBinding.setItem(rowItem);
        }
        // This runs on every pass, so the child's own pending changes are flushed even when this
        // binding's inputs are unchanged.
        executeBindingsOn(rowBinding);
    }

    private StreamRowBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        // The child must be assigned before invalidateAll below, which calls
        // rowBinding.invalidateAll().
        this.rowBinding = (app.binding.FeedBaseBinding) bindings[1];
        setContainedBinding(this.rowBinding);
        this.rowLayout = (android.widget.FrameLayout) bindings[0];
        this.rowLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
