/*
 * Shows a cart name from a CartViewModel in a single text view. Of the three accepted variables,
 * only the view model marks a dirty bit and requests a rebind; the text size and listener are
 * stored without either. executeBindings() sets the text when bit 2 (model) or bit 8 (full rebind)
 * is present.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import adapters.TextBindingAdapter;
import app.callbacks.ItemViewFactory;
import app.content.CartViewModel;
import com.fenvaza.mallcomm.views.CustomFontTextView;

public class TextRowBinding extends AbstractDetailBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout container;
    private final CustomFontTextView textView;
    private long dirtyFlags = -1L;

    public TextRowBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the LinearLayout root at 0 and the text view at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TextRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.container = (LinearLayout)bindings[0];
        this.container.setTag((Object)null);
        this.textView = (CustomFontTextView)bindings[1];
        this.textView.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 11, 3 and 5 select text size, view model and listener, and any other id returns
        // false.
        if(11 == variableId) {
            // The cast value is unboxed into setTextSize's int parameter, so a null variable for
            // id 11 throws NullPointerException.
            this.setTextSize((Integer) variable);
        } else if(3 == variableId) {
            this.setViewModel((CartViewModel) variable);
        } else if(5 == variableId) {
            this.setListener((ItemViewFactory) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setTextSize(int textSize) {
        // The value is only stored; no dirty bit is set and no rebind is requested.
        this.detailIndex = textSize;
    }

    public void setViewModel(CartViewModel viewModel) {
        this.detailPresenter = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setListener(ItemViewFactory listener) {
        // Like setTextSize, this only stores the value and triggers no rebind.
        this.detailItem = listener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String string = null;

        CartViewModel cardsModel = this.detailPresenter;
        // Mask 10 is bits 2 and 8. Example: after setViewModel, 10 & 2 is 2, so the cart name is
        // read. A null model leaves the string null, and null is still applied below.
        if((10L & dirtyFlags) != 0L && cardsModel != null) {
            string = cardsModel.getCartName();
        }

        if((10L & dirtyFlags) != 0L) {
            TextBindingAdapter.c(this.textView, string);
        }

    }
}
