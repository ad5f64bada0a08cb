/*
 * Wraps one included stream row in a frame and forwards two variables to it: a list position and a
 * SimpleThumbnailItem. Each setter stores its value and marks its own bit, 0x1 for position and
 * 0x2 for item, while invalidateAll marks 0x4. executeBindings forwards only the variables whose
 * own bit or the full-invalidation bit is set, then the included row rebinds in the same pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.feed.SimpleThumbnailItem;

import com.mallcommapp.petersoncos.R;

@SuppressWarnings("unchecked")
public class StreamRowBinding5 extends IndexedValueBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final FeedBaseBinding mIncludeRow;
    private final FrameLayout mRowContainer;
    private long mDirtyFlags = -1;

    static {
        // There are 2 slots. The root frame is at 0 and hosts the included row, which is placed at
        // 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[] {"item_stream_row"},
                new int[] {1}, new int[] {R.layout.item_stream_row});
        sViewsWithIds = null;
    }

    public StreamRowBinding5(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }
    private StreamRowBinding5(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
        );
        this.mIncludeRow = (FeedBaseBinding) bindings[1];
        setContainedBinding(this.mIncludeRow);
        this.mRowContainer = (FrameLayout) bindings[0];
        this.mRowContainer.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the one bit that both masks, 0x5 and 0x6, share, so a full invalidation
                // forwards both variables.
                mDirtyFlags = 0x4L;
        }
        mIncludeRow.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mIncludeRow.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (11 == variableId) {
            // The Integer is unboxed to int, so the value passed for id 11 must be non-null.
            setPosition((Integer) variable);
        }
        else if (3 == variableId) {
            setItem((SimpleThumbnailItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mIncludeRow.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setItem(SimpleThumbnailItem item) {
        // The item is held in the inherited valueModel field.
        this.valueModel = item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setPosition(int position) {
        this.position = position;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int position = this.position;
        SimpleThumbnailItem item = this.valueModel;
        // Example: setPosition(3) sets 0x1, which matches 0x5 but not 0x6. Only position 3 is
        // forwarded, and the item is not re-sent.
        if ((dirtyFlags & 0x5L) != 0) {

                this.mIncludeRow.setPosition(position);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                this.mIncludeRow.setItem(item);
        }
        // Flushes the row so the forwarded values reach its views now.
        executeBindingsOn(mIncludeRow);
    }

}
