/*
 * Binds the product code of a view model to a single text view. Only setViewModel sets a dirty bit
 * (0x2) and asks for a rebind. Position and listener are just stored in superclass fields, so
 * setting them causes no redraw. invalidateAll sets 0x8, and executeBindings writes the text
 * whenever either bit is present.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.callbacks.ItemViewFactory;
import app.content.DeliveryOptionItem;
import app.content.PriceOption;
import com.fenvaza.mallcomm.views.CustomFontTextView;

public class ItemSingleTextBinding extends CartSectionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final CustomFontTextView textView;

    /**
     * Bit 0x2 means the view model changed and 0x8 means a full rebind. The field starts with all
     * bits set, and invalidateAll replaces that with 0x8.
     */
    private long dirtyFlags = -1;

    public ItemSingleTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemSingleTextBinding(final DataBindingComponent bindingComponent,
                                  final View root, final Object[] bindings) {
        super(bindingComponent, root, 0);
        this.textView = (CustomFontTextView) bindings[0];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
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
        // Id 11 is the position, id 3 the view model and id 5 the listener. Any other id returns
        // false.
        if (11 == variableId) {
            // The Integer is unboxed to call setPosition(int).
            setPosition((java.lang.Integer) variable);
        } else if (3 == variableId) {
            setViewModel((PriceOption) variable);
        } else if (5 == variableId) {
            setListener((ItemViewFactory) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable PriceOption viewModel) {
        // The model is stored in checkoutModel, and executeBindings reads it back from there as a
        // DeliveryOptionItem.
        this.checkoutModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setListener(@Nullable ItemViewFactory listener) {
        this.cartModel = listener;
    }
    public void setPosition(int position) {
        // Stored only. No dirty bit and no rebind follow.
        this.cartCount = position;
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
        java.lang.String viewModelProductCode = null;
        DeliveryOptionItem viewModel = this.checkoutModel;

        // Mask 0xa is 0x8 | 0x2. Example: after setViewModel, flags are 0x2 and 0x2 & 0xa is
        // nonzero, so the code is read. A null model binds null text.
        if ((dirtyFlags & 0xaL) != 0) {
            if (viewModel != null) {
                viewModelProductCode = viewModel.getProductCode();
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextBindingAdapter.setText(this.textView, viewModelProductCode);
        }
    }
}
