/*
 * Binds one product row: a WebImageView and two text views filled from the row's view model.
 * setRowViewModel stores the model, sets bit 0x2 and requests a rebind, and invalidateAll sets
 * 0x8. When either bit is set, executeBindings reads the image URL, barcode and price label and
 * writes all three views together. No observable fields are registered, and the factory and index
 * setters only store their values.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.callbacks.ItemViewFactory;
import app.content.DeliveryOptionItem;
import app.content.ProductOrderViewModel;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebImageView;

public class FrameItemBinding extends WebImageItemBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final FrameLayout frameRoot;
    @NonNull
    private final CustomFontTextView firstTextView;
    @NonNull
    private final CustomFontTextView secondTextView;
    /**
     * Bits: 0x2 new row model, 0x8 full rebind. They are read and cleared only under
     * synchronized(this).
     */
    private long dirtyFlags;

    public FrameItemBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 4 slots: 0 frame root, 1 image, 2 and 3 the text views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                this.dirtyFlags = 0x8L;
        }
        this.requestRebind();
    }

    public void setFactory(@Nullable final ItemViewFactory factory) {
        this.listener = factory;
    }

    /**
     * executeBindings reads this field back as a DeliveryOptionItem, so the ProductOrderViewModel
     * passed here is assignable to that type.
     */
    public void setRowViewModel(@Nullable final ProductOrderViewModel RowViewModel) {
        this.product = RowViewModel;
        synchronized (this) {
                // Example: flags 0x2 pass the 0xa mask (0x2 | 0x8), so all three values are read
                // and applied on the next pass.
                this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setIndex(final int index) {
        this.count = index;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String price = null;
        String barcode = null;
        String imageUrl = null;
        @Nullable final DeliveryOptionItem item = this.product;
        if ((dirtyFlags & 0xaL) != 0x0L) {
            // A null model leaves all three values null, and they are still passed to the image
            // and texts rather than skipped.
            if (item != null) {
                imageUrl = item.getImageUrl();
                barcode = item.getBarcode();
                price = item.getPriceLabel();
            }
        }
        if ((dirtyFlags & 0xaL) != 0x0L) {
            WebImageView.applyImageUrl(this.image, imageUrl);
            TextViewBindingAdapter.setText(this.firstTextView, barcode);
            TextViewBindingAdapter.setText(this.secondTextView, price);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0x0L;
        }
    }

    private FrameItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, Object[] bindings) {
        // 0 local observable fields, which is why onFieldChange ignores every change. bindings[1]
        // is the image.
        super(bindingComponent, root, 0, (com.fenvaza.mallcomm.views.WebImageView) bindings[1]);
        this.dirtyFlags = -1L;
        this.image.setTag((Object) null);
        this.frameRoot = (FrameLayout) bindings[0];
        this.frameRoot.setTag((Object) null);
        this.firstTextView = (CustomFontTextView) bindings[2];
        this.firstTextView.setTag((Object) null);
        this.secondTextView = (CustomFontTextView) bindings[3];
        this.secondTextView.setTag((Object) null);
        this.setRootTag(root);
        // Replaces the -1 set above with 0x8, scheduling the first full bind.
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Ids 11, 3 and 5 map to index, row model and factory. An unknown id returns false, and
        // null for id 11 fails when unboxed.
        boolean variableSet = true;
        if (11 == variableId) {
            this.setIndex((Integer) variable);
        }
        else if (3 == variableId) {
            this.setRowViewModel((ProductOrderViewModel) variable);
        }
        else if (5 == variableId) {
            this.setFactory((ItemViewFactory) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

}
