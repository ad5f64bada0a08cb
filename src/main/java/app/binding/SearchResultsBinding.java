/*
 * Binds a search-results screen. It contains an included empty-state view, a header container
 * holding an included search view, a recycler view with a header, swipe refresh, and a footer view
 * stub. It takes three variables: a SearchState (id 13), an EmptyStateModel (id 4) and an
 * ItemBackgroundHolder (id 15). Each setter sets its own dirty bit and requests a rebind, and
 * LiveData changes set bits through onFieldChange. executeBindings observes the search state's
 * padding and the holder's background, applies the padding to the header root and the drawable to
 * the icon, passes the models into the included bindings, and then runs those bindings plus the
 * footer's binding once it exists.
 */
package app.binding;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.callbacks.ItemBackgroundHolder;
import app.style.EmptyStateModel;
import app.style.SearchState;

import com.mallcommapp.petersoncos.R;

public class SearchResultsBinding extends RecyclerListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 0x1 empty-state include, 0x2 padding LiveData, 0x4 search include, 0x8
     * background LiveData, 0x10 search state set, 0x20 empty-state model set, 0x40 holder set,
     * 0x80 full invalidation.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    static {

        // The array has nine slots. The root at slot 0 includes the empty view into slot 3, the
        // container at slot 2 includes the search view into slot 4, and slots 5 to 8 hold the
        // id-mapped views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0,
                new String[]{"item_list_empty_view"},
                new int[]{3}, new int[]{
                        R.layout.item_list_empty_view});
        sIncludes.setIncludes(2,
                new String[]{"item_view_search"},
                new int[]{4}, new int[]{
                        R.layout.item_view_search});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view_header, 5);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 6);
        sViewsWithIds.put(R.id.recycler_view, 7);
        sViewsWithIds.put(R.id.floating_footer, 8);
    }

    public SearchResultsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                 androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        // A full invalidation also resets both included bindings, so they rebind on the next pass.
        emptyState.invalidateAll();
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        emptyState.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts, because executeBindings runs both.
        if(emptyState.hasPendingBindings()) {
            return true;
        }
        if(header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, java.lang.Object object, int fieldId) {

        // Each local field maps to one dirty bit: 0 to 0x1, 1 to 0x2, 2 to 0x4 and 3 to 0x8. The 4
        // passed to the superclass constructor reserves these slots.
        switch(localFieldId) {
            case 0 :
                return onChangeListEmpty((IconTextBinding)object, fieldId);
            case 1 :
                return onChangeRect((MutableLiveData<Rect>)object, fieldId);
            case 2 :
                return onChangeSearch((SearchBinding)object, fieldId);
            case 3 :
                return onChangeDrawable((MutableLiveData<Drawable>)object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        switch (variableId){
            // Unknown ids return false, and a value of the wrong type throws ClassCastException at
            // its cast.
            case 13:
                setListModel((SearchState) value);
                break;
            case 4:
                setAdapterModel((EmptyStateModel) value);
                break;
            case 15:
                setFactoryModel((ItemBackgroundHolder) value);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    public void setListModel(@Nullable SearchState ListModel) {
        // Stored in the adapter field. Bit 0x10 drives both the header padding read and the
        // header's search state.
        this.adapter = ListModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setAdapterModel(@Nullable EmptyStateModel AdapterModel) {
        // Stored in the decoration field. Bit 0x20 feeds only emptyState.setIconState.
        this.decoration = AdapterModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setFactoryModel(@Nullable ItemBackgroundHolder FactoryModel) {
        // Stored in the factory field. Bit 0x40 triggers a fresh read of its background LiveData.
        this.factory = FactoryModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    private boolean onChangeListEmpty(@NonNull IconTextBinding listEmpty, int fieldId) {
        switch (fieldId) {
            // any change of the observed value
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeRect(@NonNull MutableLiveData<Rect> rect, int fieldId) {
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
    private boolean onChangeSearch(@NonNull SearchBinding search, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDrawable(@NonNull MutableLiveData<Drawable> drawable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.style.SearchState listModel = this.adapter;
        app.callbacks.ItemBackgroundHolder factoryModel = this.factory;
        app.style.EmptyStateModel adapterModel = this.decoration;
        android.graphics.Rect rect = null;
        android.graphics.drawable.Drawable emptyStateDrawable = null;
        androidx.lifecycle.LiveData<android.graphics.Rect> listModelPadding = null;
        androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> factoryModelBackground = null;


        // 0x92 means the padding LiveData changed, a new search state was set, or a full
        // invalidation happened.
        if ((dirtyFlags & 0x92L) != 0) {



                if (listModel != null) {
                    listModelPadding = listModel.getPadding();
                }

                // Slot 1 follows the current state's padding LiveData. A null state or null
                // LiveData removes the registration and leaves rect null.
                updateLiveDataRegistration(1, listModelPadding);


                if (listModelPadding != null) {
                    rect = listModelPadding.getValue();
                }
        }
        // 0xc8 means the background LiveData changed, a new holder was set, or a full invalidation
        // happened.
        if ((dirtyFlags & 0xc8L) != 0) {



                if (factoryModel != null) {
                    factoryModelBackground = factoryModel.getBackground();
                }

                // Slot 3 follows the holder's background LiveData in the same way. Without one,
                // emptyStateDrawable stays null.
                updateLiveDataRegistration(3, factoryModelBackground);


                if (factoryModelBackground != null) {
                    emptyStateDrawable = factoryModelBackground.getValue();
                }
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // When the holder, its LiveData or its value is missing, null is passed as the
            // drawable.
            app.style.ImageBinder.bindDrawable(this.icon, emptyStateDrawable);
        }
        // 0xa0 means the empty-state model was set or the binding was fully invalidated.
        if ((dirtyFlags & 0xa0L) != 0) {
            this.emptyState.setIconState(adapterModel);
        }
        if ((dirtyFlags & 0x92L) != 0) {
            app.style.ImageBinder.bindPadding(this.header.getRoot(), rect);
        }
        // 0x90 rebinds the header's state only for a new search state or a full invalidation. With
        // flags 0x2, the padding is re-applied (0x2 & 0x92 is not 0) but this step is skipped (0x2
        // & 0x90 is 0).
        if ((dirtyFlags & 0x90L) != 0) {
            this.header.setSearchState(listModel);
        }
        executeBindingsOn(emptyState);
        executeBindingsOn(header);
        // The footer stub has a binding only after it is inflated, so a null binding is skipped.
        if (emptyStateBinding.getBinding() != null) {
            executeBindingsOn(emptyStateBinding.getBinding());
        }
    }

    private SearchResultsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives icon (slot 1), container (2), empty state (3), the footer stub
        // wrapped in a proxy (8), recycler (7), recycler header (5), search header (4) and swipe
        // refresh (6).
        super(bindingComponent, root, 4
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                , (IconTextBinding) bindings[3]
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[8])
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (app.binding.SearchBinding) bindings[4]
                , (com.fenvaza.mallcomm.views.LongSwipeRefreshLayout) bindings[6]
        );
        this.icon.setTag(null);
        this.container.setTag(null);
        setContainedBinding(this.emptyState);
        // Links the footer stub proxy to this binding, so the binding created on inflation has
        // this binding as its container.
        this.emptyStateBinding.setContainingBinding(this);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.header);
        setRootTag(root);
        invalidateAll();
    }

}
