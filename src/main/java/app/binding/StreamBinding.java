package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.feed.PlainThumbnailItem;

import com.mallcommapp.petersoncos.R;

/**
 * Wraps an included item_stream_row and forwards position and stream to it. Dirty bits: 0x1
 * position, 0x2 stream, 0x4 full rebind.
 */
public class StreamBinding extends SummaryBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(2);
    private static final SparseIntArray sViewsWithIds;

    static {
            // The include at the root, index 0, fills binding slot 1 with the row binding.
            sIncludes.a(0, new String[] {"item_stream_row"}, new int[] {1}, new int[] {R.layout.item_stream_row});
        sViewsWithIds = null;
    }

    // views
    private final StreamRowBinding mStreamRow;
    private final FrameLayout mRoot;

    // dirty flag
    private  long mDirtyFlags = -1;

    public StreamBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.D(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private StreamBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mStreamRow = (StreamRowBinding) bindings[1];
          // Makes the included row a child binding of this one.
          M(mStreamRow);
        this.mRoot = (FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        O(root);
        A();
    }

    @Override
    public void A() {
        synchronized (this) {
                mDirtyFlags = 0x4L;
        }
        // The full rebind is also applied to the child, so that the child refreshes on the first
        // pass too.
        mStreamRow.A();

        J();
    }
@Override
  public void N(LifecycleOwner lcyo) {
    super.N(lcyo);
    // The child receives the same lifecycle owner, so its LiveData observers follow the host.
    this.mStreamRow.N(lcyo);
  }

  @Override
    public boolean y() {
        synchronized (this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        // Pending changes in the child also count, so the host is not skipped while only the child
        // is dirty.
        if (mStreamRow.y()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean F(int localFieldId, Object object, int fieldId) {
        return false ;
    }

    @Override
    public boolean Q(int variableId, Object variable) {
        boolean variableSet = true;
        if (11 == variableId) {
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
        super.mStream = Stream;
        synchronized (this) {
                mDirtyFlags |= 0x2L;
        }
        d(3);
        super.J();
    }

    public void setPosition(int Position) {
        super.mPosition = Position;
        synchronized (this) {
                mDirtyFlags |= 0x1L;
        }
        d(11);
        super.J();
    }

    @Override
    protected void l() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        int StreamRowPosition = super.mPosition;
        PlainThumbnailItem StreamRowStream = super.mStream;

        // pass the variables on to the included row
        if ((dirtyFlags & 0x5) != 0) {
        // 0x5 = 0x1|0x4: the position is pushed on its own change or on a full rebind.
        this.mStreamRow.setPosition(StreamRowPosition);
        }
        if ((dirtyFlags & 0x6) != 0) {
        this.mStreamRow.setStream(StreamRowStream);
        }
        // Runs the child's pending bindings now, so the row is updated in the same pass.
        ViewDataBinding.n(mStreamRow);
    }
}
