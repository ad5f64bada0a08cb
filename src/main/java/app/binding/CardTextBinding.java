/*
 * Binds a ProductRow's title and subtitle into two text views inside a card. setItem stores the
 * row and sets dirty bit 0x1, and invalidateAll sets 0x4. Each pass reads and clears those bits
 * under the lock, then writes both texts when either bit is present. The view factory given
 * through setCallback is only stored.
 */
package app.binding;

public class CardTextBinding extends ItemHeaderBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private final androidx.cardview.widget.CardView mCardView;
    private final com.fenvaza.mallcomm.views.CustomFontTextView mSubtitleView;
    private final com.fenvaza.mallcomm.views.CustomFontTextView mTitleView;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows the value to 0x4.
     */
    private long mDirtyFlags = -1L;

    public CardTextBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x4 alone already falls inside the 0x5 mask that
                // executeBindings tests, so both texts are rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell this layout has no such variable; a
        // value of the wrong type fails the cast with ClassCastException.
        if (3 == variableId) {
            setItem((app.content.ProductRow) variable);
        }
        else if (5 == variableId) {
            setCallback((app.callbacks.ItemViewFactory) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(app.content.ProductRow Item) {
        this.headerModel = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private CardTextBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mCardView = (androidx.cardview.widget.CardView) bindings[0];
        this.mCardView.setTag(null);
        this.mTitleView = (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[1];
        this.mTitleView.setTag(null);
        this.mSubtitleView = (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[2];
        this.mSubtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String headerModelSubtitle = null;
        String headerModelTitle = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Because the bits are cleared under the lock, a setItem call made during the pass
            // sets a fresh bit and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        app.content.ProductRow headerModel = this.headerModel;
        if ((dirtyFlags & 0x5) != 0) {
            // With no row both texts stay null, so the views are cleared rather than keeping the
            // previous row's text.
            if (headerModel != null) {
                headerModelTitle = headerModel.getTitle();
                headerModelSubtitle = headerModel.getSubtitle();
            } else {
                headerModelSubtitle = null;
            }
        }
        if ((dirtyFlags & 0x5) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTitleView, headerModelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mSubtitleView, headerModelSubtitle);
        }
    }

    /**
     * Stores the factory in the inherited field without setting a dirty bit or requesting a
     * rebind.
     */
    public void setCallback(app.callbacks.ItemViewFactory Callback) {
        this.itemModel = Callback;
    }
}
