/*
 * Wraps an included item_stream_row layout and forwards a position and a stream item to its
 * StreamRowBinding. It binds no views itself: executeBindings() passes changed values to the child
 * and then runs the child's pending bindings. invalidateAll(), setLifecycleOwner() and
 * hasPendingBindings() also cover the child, so the pair is refreshed and queried as one.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.feed.PlainThumbnailItem;

import com.mallcommapp.petersoncos.R;

public class StreamBinding extends SummaryBinding {
    /**
     * Two bound entries: the root at index 0 and, at index 1, the binding of the included row.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(2);
    private static final SparseIntArray sViewsWithIds;

    static {
            // Declares that view 0 includes item_stream_row and that its binding goes to index 1.
            sIncludes.setIncludes(0, new String[] {"item_stream_row"}, new int[] {1}, new int[] {R.layout.item_stream_row});
        sViewsWithIds = null;
    }

    // views
    private final StreamRowBinding mStreamRow;
    private final FrameLayout mRoot;

    // dirty flag
    private  long mDirtyFlags = -1;

    public StreamBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private StreamBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mStreamRow = (StreamRowBinding) bindings[1];
          // Links the child to this binding as its container.
          setContainedBinding(mStreamRow);
        this.mRoot = (FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x4 is in both forwarding masks (0x5 and 0x6), so a full pass pushes position
                // and stream to the child even if unchanged.
                mDirtyFlags = 0x4L;
        }
        // The child is invalidated too, so a full rebind reaches its views.
        mStreamRow.invalidateAll();

        requestRebind();
    }
@Override
  public void setLifecycleOwner(LifecycleOwner lcyo) {
    super.setLifecycleOwner(lcyo);
    // The child gets the same owner, so any LiveData it observes follows the same lifecycle.
    this.mStreamRow.setLifecycleOwner(lcyo);
  }

  @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        // Pending work in either binding counts; the child is checked outside this binding's lock.
        if (mStreamRow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false ;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (11 == variableId) {
            // Id 11 sets the position and id 3 the stream. For id 11 the value must be non-null,
            // since unboxing a null Integer throws NullPointerException.
            setPosition((Integer) variable);
        }
        else if (3 == variableId) {
            setStream((PlainThumbnailItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStream(PlainThumbnailItem Stream) {
        super.summaryItem = Stream;
        synchronized (this) {
                mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setPosition(int Position) {
        super.summaryIndex = Position;
        synchronized (this) {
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
        // localize variables for thread safety
        int StreamRowPosition = super.summaryIndex;
        PlainThumbnailItem StreamRowStream = super.summaryItem;

        // pass the variables on to the included row
        if ((dirtyFlags & 0x5) != 0) {
        // Position is forwarded on 0x1 or 0x4, and the stream on 0x2 or 0x4.
        this.mStreamRow.setPosition(StreamRowPosition);
        }
        if ((dirtyFlags & 0x6) != 0) {
        this.mStreamRow.setItem(StreamRowStream);
        }
        // Runs on every pass, even with no bits set here, so changes already pending in the child
        // are bound too.
        ViewDataBinding.executeBindingsOn(mStreamRow);
    }
}
