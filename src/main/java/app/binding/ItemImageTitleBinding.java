/*
 * Binds a CategoryItem to a row with a web image and two text views. setData sets bit 0x1 and asks
 * for a rebind, and invalidateAll sets 0x4. Either bit makes executeBindings read three getters
 * and write all three views. The listener variable is only stored: it sets no bit and no view
 * reads it here.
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
import app.awards.ui.CategoryItem;
import app.callbacks.ItemViewFactory;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebImageView;

public class ItemImageTitleBinding extends ListSectionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final WebImageView imageView;
    @NonNull
    private final CustomFontTextView titleView;
    @NonNull
    private final CustomFontTextView subtitleView;

    /**
     * Bit 0x1 means the data changed and 0x4 means a full rebind. The field starts with all bits
     * set, and invalidateAll replaces that with 0x4.
     */
    private long dirtyFlags = -1;

    public ItemImageTitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemImageTitleBinding(final DataBindingComponent bindingComponent,
                                  final View root, final Object[] bindings) {
        // The superclass receives 0 local field ids, because nothing here is observed.
        super(bindingComponent, root, 0);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.imageView = (WebImageView) bindings[1];
        this.imageView.setTag(null);
        this.titleView = (CustomFontTextView) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (CustomFontTextView) bindings[3];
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
        // Id 3 is the data and id 5 is the listener. Any other id returns false.
        if (3 == variableId) {
            setData((CategoryItem) variable);
        } else if (5 == variableId) {
            setListener((ItemViewFactory) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable CategoryItem data) {
        this.listModel = data;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setListener(@Nullable ItemViewFactory listener) {
        // This stores the listener without setting a bit or requesting a rebind, so setting it
        // alone causes no redraw.
        this.navigationModel = listener;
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
        java.lang.CharSequence dataId = null;
        java.lang.String dataName = null;
        java.lang.String dataImageURL = null;
        CategoryItem data = this.listModel;

        // Mask 0x5 is data changed or full rebind. A null item leaves all three values null.
        if ((dirtyFlags & 0x5L) != 0) {
            if (data != null) {
                // The image URL comes from getNameText, titleView gets getSubtitle and
                // subtitleView gets getIdText, whatever the local variable names suggest.
                dataId = data.getSubtitle();
                dataName = data.getIdText();
                dataImageURL = data.getNameText();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            WebImageView.applyImageUrl(this.imageView, dataImageURL);
            TextBindingAdapter.setText(this.titleView, dataId);
            TextBindingAdapter.setText(this.subtitleView, dataName);
        }
    }
}
