/*
 * Data binding for a single LinearLayout row whose click is forwarded to a
 * PersonSelectionNoResultsItem. Setting the view model marks dirty bit 0x1 and requests a rebind,
 * and invalidateAll sets bit 0x4. executeBindings takes and clears the flags under the object
 * lock. It then installs or removes the click listener when either bit is set. The ItemViewFactory
 * variable is only stored.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.awards.ui.PersonSelectionNoResultsItem;
import app.callbacks.ItemViewFactory;

/**
 * Binds a PersonSelectionNoResultsItem's click action to the root LinearLayout.
 */
public class ClickableLayoutBinding extends ViewModelBindingBase  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES = null;
        // Both are null because the layout has no included layouts and no id-bearing views besides
        // the root, which mapBindings places in slot 0.
        VIEWS_WITH_IDS = null;
    }
    // views
    private final LinearLayout root;
    // listeners
    private ClickHandler clickHandler;

    // pending change flags
    private long mDirtyFlags = -1;
    public ClickableLayoutBinding(DataBindingComponent idsConstructor, View root) {
        this(idsConstructor, root, mapBindings(idsConstructor, root, 1, INCLUDES, VIEWS_WITH_IDS));
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit; it falls within the 0x5 mask that executeBindings
                // checks, so a full rebind rewrites the listener.
                mDirtyFlags = 4;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 3 sets the view model and id 5 the item factory. Any other id returns false, so the
        // caller knows the variable was not consumed.
        if (3 == variableId) {
            setViewModel((PersonSelectionNoResultsItem) variable);
        }
        else if (5 == variableId) {
            setItem((ItemViewFactory) variable);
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

    public void setItem(ItemViewFactory Item) {
        this.mItem = Item;
    }

    public void setViewModel(PersonSelectionNoResultsItem ViewModel) {
         this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener ViewModelOnDestinationDialogButtonClickAccentFalseButtonClickFalse = null;
        PersonSelectionNoResultsItem viewModel = this.mViewModel;

        // Example: after setViewModel alone the flags are 0x1, and 0x1 & 0x5 is nonzero, so the
        // listener is rebuilt. With no change the flags are 0 and the view is not touched.
        if ((dirtyFlags & 0x5L) != 0) {

                if (viewModel != null) {
                    // One handler is created lazily and reused across rebinds. bind swaps its
                    // target and returns null for a null model, which clears the listener.
                    if(this.clickHandler == null) {
                        this.clickHandler = new ClickHandler();
                    }
                    ViewModelOnDestinationDialogButtonClickAccentFalseButtonClickFalse = this.clickHandler.bind(viewModel);
                }
        }

        if ((dirtyFlags & 0x5L) != 0) {
            this.root.setOnClickListener(ViewModelOnDestinationDialogButtonClickAccentFalseButtonClickFalse);
        }
    }
    public static class ClickHandler implements android.view.View.OnClickListener{
        private PersonSelectionNoResultsItem value;
        public ClickHandler bind(PersonSelectionNoResultsItem value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
    private ClickableLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                );
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
