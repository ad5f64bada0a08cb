/*
 * Wraps an included feed row layout and passes it a thumbnail-title item and a position.
 * setPosition sets bit 0x1, setItem sets 0x2, and invalidateAll sets 0x4 and invalidates the
 * child. executeBindings forwards each value only when its own bit or the invalidate bit is set,
 * then runs the child's pending bindings. Lifecycle owner and pending state are forwarded to the
 * child as well, and the outer container only hosts it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.feed.ThumbnailTitleItem;

import com.mallcommapp.petersoncos.R;

public class StreamRowBinding2 extends PageBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Two views are mapped: the container at index 0 and the included item_stream_row binding
        // at index 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0
            , new String[] {"item_stream_row"}
            , new int[] {1}
            , new int[] {R.layout.item_stream_row});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final FrameLayout container;
    @NonNull
    private final app.binding.FeedBaseBinding includedLayout;
    // dirty flag
    private  long mDirtyFlags = -1;

    public StreamRowBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        // Invalidating the child as well makes a full refresh reach the included row.
        includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 11 carries the position and 3 the item; any other id returns false. The int cast
        // unboxes, so a null position throws NullPointerException.
        if (11 == variableId) {
            setPosition((int) variable);
        }
        else if (3 == variableId) {
            setItem((ThumbnailTitleItem) variable);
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

    public void setItem(@Nullable ThumbnailTitleItem item) {
        this.mModel = item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setPosition(int position) {
        // The position is stored in mState, which executeBindings reads and forwards to the child.
        this.mState = position;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same lifecycle owner as this binding.
        includedLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The mask is read and cleared under the lock, so setters running during the rebind
            // queue a further pass.
            mDirtyFlags = 0;
        }
        int state = this.mState;
        app.feed.ThumbnailTitleItem model = mModel;
        // 0x5 is position 0x1 plus invalidate 0x4, and 0x6 is item 0x2 plus 0x4. Example:
        // setPosition(7) alone leaves 0x1, so the child receives setPosition(7) and keeps its
        // current item.
        if ((dirtyFlags & 0x5L) != 0) {
            this.includedLayout.setPosition(state);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.includedLayout.setItem(model);
        }
        // The child's pending bindings run in this same pass, after the new values have been
        // passed to it.
        executeBindingsOn(includedLayout);
    }

    private StreamRowBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 0
            );
        this.includedLayout = (app.binding.FeedBaseBinding) bindings[1];
        // Links the included binding as a child of this one.
        setContainedBinding(this.includedLayout);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending child updates count as pending here too.
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

}
 /* flag mapping
        flag 0 (0x1L): position
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
