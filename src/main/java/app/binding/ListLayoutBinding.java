/*
 * Binds a list screen: a coordinator root with an included empty-state binding, a recycler view, a
 * swipe-refresh layout, and background and content layouts. Of these, only the toolbar binding is
 * given data. setAdapter stores an EmptyStateModel, sets bit 0x4 and requests a rebind;
 * invalidateAll sets 0x8 and also invalidates the toolbar. executeBindings passes the model to
 * toolbar.setIconState when either bit is set, then runs the toolbar's own bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.style.EmptyStateModel;
import app.style.SearchState;

import com.mallcommapp.petersoncos.R;

public class ListLayoutBinding extends ListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final CoordinatorLayout coordinatorRoot;
    /**
     * Bits: 0x1 change reported through local field 0, 0x4 new adapter, 0x8 full rebind.
     */
    private long dirtyFlags;

    public ListLayoutBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 6 slots: 0 root, 1 included empty view, 2 to 5 the views found by id in the static
        // block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Handles local field 0 as the included empty-view binding. fieldId 0 sets bit 0x1; other ids
     * report no change.
     */
    private boolean onChangeEmptyView(final IconTextBinding emptyView, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x8 is part of the 0xc mask. The toolbar is invalidated as well, so both refresh
                // on the next pass.
                this.dirtyFlags = 0x8L;
        }
        this.toolbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has bits set or the toolbar has work of its own.
        synchronized (this) {
            if (this.dirtyFlags != 0x0L) {
                return true;
            }
        }
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return this.onChangeEmptyView((IconTextBinding) object, fieldId);
        }
        return false;
    }

    public void setAdapter(@Nullable final EmptyStateModel adapter) {
        this.adapter = adapter;
        synchronized (this) {
                this.dirtyFlags |= 0x4L;
        }
        // Property id 4 matches the id setVariable routes to this setter.
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setViewState(@Nullable final SearchState EmptyViewModel) {
        // Only stores the value: no bit is set and no rebind is requested.
        this.viewState = EmptyViewModel;
    }

    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar is a separate binding and is given the same owner.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        @Nullable final EmptyStateModel adapter = this.adapter;
        // Mask 0xc is 0x4 or 0x8. After setAdapter alone, flags are 0x4, so the icon state is
        // pushed. A change with only bit 0x1 does not match, so only the toolbar's own pending
        // work runs.
        if ((dirtyFlags & 0xcL) != 0x0L) {
            this.toolbar.setIconState(adapter);
        }
        // Called on every pass, so the toolbar's own dirty bits are handled even when nothing here
        // changed.
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }

    private ListLayoutBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, Object[] bindings) {
        // 1 local observable field. Mapped views go to the superclass by slot: 2 image view, 3
        // linear layout, 1 empty view, 5 recycler, 4 swipe refresh.
        super(bindingComponent, root, 1, (androidx.appcompat.widget.AppCompatImageView) bindings[2], (android.widget.LinearLayout) bindings[3], (IconTextBinding) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[5], (com.fenvaza.mallcomm.views.LongSwipeRefreshLayout) bindings[4]);
        this.dirtyFlags = -1L;
        // Links the toolbar to this binding so its rebind requests go through this one.
        this.setContainedBinding(this.toolbar);
        this.coordinatorRoot = (CoordinatorLayout) bindings[0];
        this.coordinatorRoot.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Ids 13 and 4 map to view state and adapter; other ids return false.
        if (13 == variableId) {
            this.setViewState((SearchState) variable);
        }
        else if (4 == variableId) {
            this.setAdapter((EmptyStateModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    static {
        // Slot 0, the root, includes item_list_empty_view as the binding in slot 1. The other four
        // views are found by id and placed in slots 2 to 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] { "item_list_empty_view" }, new int[] { 1 }, new int[] { R.layout.item_list_empty_view });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background_layout, 2);
        sViewsWithIds.put(R.id.content_layout, 3);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
    }
    
}
