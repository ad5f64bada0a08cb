/*
 * Renders an AccountItem as a row with a label, an icon and a toggle image, driven by the item's
 * expanded and selected LiveData. setViewModel and the two LiveData observers set separate dirty
 * bits. executeBindings uses masks 0xc, 0xd and 0xe to rewrite the label and click handler, the
 * expanded styling, and the toggle state only when their own inputs or the model change. Taps on
 * the row go through one reusable ClickHandler to the item's own onClick.
 */
package app.binding;

import androidx.lifecycle.LiveData;

public class ToggleBinding extends SingleValueBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private final androidx.appcompat.widget.AppCompatImageView mIconView;
    private final com.fenvaza.mallcomm.views.CustomFontTextView mLabelView;
    private final com.fenvaza.mallcomm.views.ToggleImageView mToggleView;
    private final android.widget.LinearLayout mRoot;
    /**
     * Bits: 0x1 expanded LiveData, 0x2 selected LiveData, 0x4 view model, 0x8 everything.
     */
    private long mDirtyFlags = -1L;

    private ClickHandler mClickHandler;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ToggleBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Four views are mapped: the root row at 0, icon at 1, label at 2 and toggle at 3.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * LiveData changes arrive with fieldId 0, the only id that sets a bit here.
     */
    private boolean onChangeViewModelSelected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSelected, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelExpanded(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelExpanded, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 replaces the initial all-ones value, and 0x8 lies inside every
                // mask executeBindings tests.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelExpanded((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelSelected((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    public void setViewModel(app.account.AccountItem ViewModel) {
        this.valueModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.Boolean viewModelSelectedGet = null;
        int viewModelExpandedGetViewVISIBLEViewGONE = 0;
        int viewModelExpandedGetColorParseColor = 0;
        LiveData<Boolean> viewModelExpanded;
        android.widget.LinearLayout.OnClickListener viewModelItemViewFactory = null;
        java.lang.String viewModelTitle = null;
        LiveData<Boolean> viewModelSelected;
        java.lang.Boolean viewModelExpandedGet = null;
        java.lang.Boolean box$java$lang$Boolean = false;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.account.AccountItem viewModel = this.valueModel;
        // 0xf is the union of all four input bits, so any pending change enters this block.
        if ((dirtyFlags & 0xf) != 0) {
            if ((dirtyFlags & 0xc) != 0) {
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                    // The handler is created once and rebound to each new model, so rebinding does
                    // not allocate a new listener.
                    if ((mClickHandler == null)) {
                        mClickHandler = new ClickHandler();
                    }
                    // bind returns the handler itself for a non-null model; with no model this
                    // local stays null and the root's click listener is cleared.
                    viewModelItemViewFactory = mClickHandler.bind(viewModel);
                }
            }
            if ((dirtyFlags & 0xd) != 0) {
                if (viewModel != null) {
                    viewModelExpanded = viewModel.getExpanded();
                } else {
                    viewModelExpanded = null;
                }
                // Slot 0 follows the current model's expanded LiveData; a null model unregisters
                // it.
                updateLiveDataRegistration(0, viewModelExpanded);
                if (viewModelExpanded != null)
                {
                    viewModelExpandedGet = viewModelExpanded.getValue();
                }
                // Null values unbox to false, so a missing model shows as collapsed: background
                // color 0 and the icon and toggle hidden.
                box$java$lang$Boolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelExpandedGet);
                // Both unboxed copies hold the same value; the first picks the background color
                // and the second the visibility.
                java.lang.Boolean viewModelExpanded$1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelExpandedGet);
                if ((dirtyFlags & 0xd) != 0) {
                    if (box$java$lang$Boolean) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                if ((dirtyFlags & 0xd) != 0) {
                    if (viewModelExpanded$1) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
                // Expanded rows get the color parsed from the ARGB string; collapsed rows get
                // color 0.
                viewModelExpandedGetColorParseColor = (box$java$lang$Boolean) ? android.graphics.Color.parseColor("#80EFEFEF") : 0;
                // 0 is View.VISIBLE and 0x4 is View.INVISIBLE, so a collapsed row keeps the space
                // of the icon and the toggle in the layout.
                viewModelExpandedGetViewVISIBLEViewGONE = (viewModelExpanded$1) ? 0 : 0x4;
            }
            if ((dirtyFlags & 0xe) != 0) {
                if (viewModel != null) {
                    viewModelSelected = viewModel.getSelected();
                } else {
                    viewModelSelected = null;
                }
                // Slot 1 tracks the model's selected LiveData; with no model it is unregistered
                // and the toggle receives null.
                updateLiveDataRegistration(1, viewModelSelected);
                if (viewModelSelected != null)
                {
                    viewModelSelectedGet = viewModelSelected.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xc) != 0) {
            this.mRoot.setOnClickListener(viewModelItemViewFactory);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mLabelView, viewModelTitle);
        }
        if ((dirtyFlags & 0xd) != 0) {
            // The color int is wrapped in a drawable before being set as the root's background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mRoot, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelExpandedGetColorParseColor));
            this.mIconView.setVisibility(viewModelExpandedGetViewVISIBLEViewGONE);
            this.mToggleView.setVisibility(viewModelExpandedGetViewVISIBLEViewGONE);
        }
        // Only selected changes, model changes or full invalidation (0xe) reach applyToggled; an
        // expanded change alone (0x1) does not.
        if ((dirtyFlags & 0xe) != 0) {
            com.fenvaza.mallcomm.views.ToggleImageView.applyToggled(this.mToggleView, viewModelSelectedGet);
        }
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

    private ToggleBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 2 is the number of observed slots: expanded (0) and selected (1).
        super(bindingComponent, root, 2);
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mIconView = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mIconView.setTag(null);
        this.mLabelView = (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[2];
        this.mLabelView.setTag(null);
        this.mToggleView = (com.fenvaza.mallcomm.views.ToggleImageView) bindings[3];
        this.mToggleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((app.account.AccountItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Click listener that forwards each tap to the AccountItem it was last bound to.
     */
    public static class ClickHandler implements android.view.View.OnClickListener{
        private app.account.AccountItem mListener;

        /**
         * Returning null for a null item lets the caller clear the view's listener instead of
         * attaching one with nothing to forward to.
         */
        public ClickHandler bind(app.account.AccountItem value) {
            this.mListener = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // executeBindings calls bind only with a non-null item, so whenever this listener is
            // attached the stored item is set.
            this.mListener.onClick(arg0);
        }
    }
}
