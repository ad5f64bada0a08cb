/*
 * Binds an InfoBarItem's title and subtitle to two text views inside a container. setData stores
 * the item, sets bit 0x1 and asks for a rebind. invalidateAll sets 0x4, and executeBindings
 * rewrites both texts when either bit is present. The listener variable is stored in a superclass
 * field without any bit or rebind, and nothing here reads it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.awards.ui.InfoBarItem;
import app.callbacks.ItemViewFactory;
import com.fenvaza.mallcomm.views.CustomFontTextView;

public class ItemTitleSubtitleBinding extends ToolbarSectionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final CustomFontTextView titleView;
    @NonNull
    private final CustomFontTextView subtitleView;

    /**
     * Bit 0x1 means the data changed and 0x4 means a full rebind. The field starts with all bits
     * set, and invalidateAll replaces that with 0x4.
     */
    private long dirtyFlags = -1;

    public ItemTitleSubtitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemTitleSubtitleBinding(final DataBindingComponent bindingComponent,
                                     final View root, final Object[] bindings) {
        // The superclass receives 0 local field ids, because nothing here is observed.
        super(bindingComponent, root, 0);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleView = (CustomFontTextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (CustomFontTextView) bindings[2];
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 is the data and id 5 the listener. Any other id returns false.
        if (3 == variableId) {
            setData((InfoBarItem) variable);
        } else if (5 == variableId) {
            setListener((ItemViewFactory) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable InfoBarItem data) {
        this.settingsModel = data;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        // requestRebind defers the write to executeBindings, so calls made in a row end in one
        // pass.
        super.requestRebind();
    }
    public void setListener(@Nullable ItemViewFactory listener) {
        // Stored only. Setting the listener alone causes no redraw.
        this.shippingModel = listener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String dataId = null;
        java.lang.String dataName = null;
        InfoBarItem data = this.settingsModel;

        // Mask 0x5 is data changed or full rebind. Example: after setData, flags are 0x1 and 0x1 &
        // 0x5 is nonzero, so both getters run. A null item binds null to both views.
        if ((dirtyFlags & 0x5L) != 0) {
            if (data != null) {
                dataId = data.getTitle();
                dataName = data.getSubtitle();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextBindingAdapter.setText(this.titleView, dataId);
            TextBindingAdapter.setText(this.subtitleView, dataName);
        }
    }
}
