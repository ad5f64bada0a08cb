/*
 * Wraps an included stream row binding in a frame and forwards two variables to it, a
 * SubtitleThumbnailItem and a position. Each setter stores the value, sets its own bit (0x2 for
 * the item, 0x1 for the position) and asks for a rebind. executeBindings passes on only the values
 * whose bits are set, plus both on a full rebind (0x4). It then runs the row binding's pending
 * work in the same pass. Invalidation and the lifecycle owner are passed to the row as well.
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

import app.feed.SubtitleThumbnailItem;
import com.mallcommapp.petersoncos.R;

public class ItemStreamContainerBinding extends PriceSectionBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Two slots: the root frame (slot 0) hosts the item_stream_row layout, whose binding fills
        // slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[]{"item_stream_row"}, new int[]{1}, new int[]{R.layout.item_stream_row
        });
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final StreamRowBinding rowBinding;
    @NonNull
    private final FrameLayout frameView;
    /**
     * Bit 0x1 means the position changed, 0x2 the view model and 0x4 a full rebind. The field
     * starts with all bits set, and invalidateAll replaces that with 0x4.
     */
    private long dirtyFlags = -1;

    public ItemStreamContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemStreamContainerBinding(final DataBindingComponent bindingComponent,
                                       final View root, final Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rowBinding = (StreamRowBinding) bindings[1];
        // Marks the row as contained by this binding, so it is rebound from this executeBindings.
        setContainedBinding(this.rowBinding);
        this.frameView = (FrameLayout) bindings[0];
        this.frameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        // The row is invalidated too, so a full refresh here also redraws everything inside the
        // row.
        rowBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (rowBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 is the view model and id 11 the position. Any other id returns false, and id 11 is
        // unboxed from Integer.
        if (3 == variableId) {
            setViewModel((SubtitleThumbnailItem) variable);
        } else if (11 == variableId) {
            setPosition((java.lang.Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SubtitleThumbnailItem viewModel) {
        this.priceModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setPosition(int position) {
        this.priceCount = position;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Id 11 matches the id setVariable uses for the position.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The row observes with the same lifecycle owner as this binding.
        rowBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int position = this.priceCount;
        SubtitleThumbnailItem viewModel = this.priceModel;
        // Mask 0x5 is position changed or full rebind. Example: after setPosition alone, flags are
        // 0x1, so only setPosition reaches the row and setItem is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            this.rowBinding.setPosition(position);
        }
        // Mask 0x6 is view model changed or full rebind.
        if ((dirtyFlags & 0x6L) != 0) {
            this.rowBinding.setItem(viewModel);
        }
        // This runs last, so the row binds the values just passed to it.
        ViewDataBinding.executeBindingsOn(this.rowBinding);
    }
}
