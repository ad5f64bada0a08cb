/*
 * Shows a cart item's order item name in one label. setTitleModel() sets 0x2 and invalidateAll()
 * sets 0x8, and executeBindings() rewrites the label when either is set (mask 0xa). The row index
 * and listener are only stored and never read here. No LiveData is observed, so onFieldChange()
 * always returns false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.callbacks.ItemViewFactory;
import app.content.CartItemViewModel;

import com.fenvaza.mallcomm.views.CustomFontTextView;

public class TitleBinding extends DetailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mRoot;
    private final CustomFontTextView mLabel;

    // dirty flag
    private  long mDirtyFlags = -1;

    public TitleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed slots, matching onFieldChange().
        super(bindingComponent, root, 0);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mLabel = (CustomFontTextView) bindings[1];
        this.mLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x8 is in the only mask used, 0xa, so a full pass rewrites the label.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false ;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 11, 3 and 5 are accepted and any other returns false. For id 11 the value must be
        // non-null, since unboxing a null Integer throws NullPointerException.
        if (11 == variableId) {
            setRowIndex((Integer) variable);
        }
        else if (3 == variableId) {
            setTitleModel((CartItemViewModel) variable);
        }
        else if (5 == variableId) {
            setListener((ItemViewFactory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitleModel(CartItemViewModel ViewModel) {
        // Sets the inherited cartItem field, which is the one executeBindings() reads.
        this.cartItem = ViewModel;
        synchronized (this) {
                mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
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
        CartItemViewModel TitleModel = cartItem;
        String titleModelIGetText = null;
        // A null model leaves the text null, which clears the label.
        if ((dirtyFlags & 0xa) != 0) {
                if (TitleModel != null) {
                    titleModelIGetText = TitleModel.getOrderItemName();
                }
        }
        if ((dirtyFlags & 0xa) != 0) {
            TextBindingAdapter.setText(mLabel, titleModelIGetText);
        }
    }
    public void setListener(ItemViewFactory Listener) {
        // Stored only, with no notification and no rebind, because executeBindings() never reads it.
        this.handler = Listener;
    }

    public void setRowIndex(int RowIndex) {
        // Stored only; no dirty bit is set and no rebind is requested.
        this.position = RowIndex;
    }
}
