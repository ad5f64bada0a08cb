/*
 * Drives a ToggleImageView from a FeedItem: the item's row style supplies the normal and toggled
 * drawables and tints, its favourite LiveData supplies the toggled state, and a tap calls the
 * item's toggleFavourite. The style is re-read only when the item changes or on a full refresh,
 * while the favourite state is re-read on every pass. So a favourite update redraws the toggle
 * without touching drawables or tints. The click listener is attached once, on a full refresh, and
 * onItemClick finds the item at click time.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.ToggleImageView;

/**
 * Binds a FeedItem's favourite state to a ToggleImageView. Bits: 0x1 favourite LiveData
 * changed, 0x2 item changed, 0x4 full rebind.
 */
public class ToggleImageBinding2 extends ToggleImageBinding implements app.listeners.PositionClickListener.ItemClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    private final FrameLayout container;
    private final android.view.View.OnClickListener clickListener;

    // dirty flag
    private long dirtyFlags = -1;

    public ToggleImageBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views: index 0 is the FrameLayout and index 1 is the toggle image, which the
        // superclass holds as toggleImage.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    private ToggleImageBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observer slot, used for the favourite LiveData.
        super(bindingComponent, root, 1
            , (ToggleImageView) bindings[1]
        );
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.toggleImage.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new app.listeners.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the only variable accepted; any other id returns false.
        if (3 == variableId) {
            setToggleState((app.feed.FeedItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSelectedChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onSelectedChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Selected, int fieldId) {
        // Only fieldId 0 sets the favourite bit; any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    @Override
    public void setToggleState(@Nullable app.feed.FeedItem ToggleState) {
        this.toggleState = ToggleState;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // Property id 3 matches the id setVariable uses for this item.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        app.feed.FeedItem toggleState = this.toggleState;
        int toggleStateRowDrawableNormal = 0;
        int toggleStateRowDrawableToggled = 0;
        int toggleStateRowTintColor = 0;
        int toggleStateRowTintColorToggled = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> toggleStateFavouriteLiveData = null;
        app.style.FavouriteStarStyle toggleStateRow = null;
        java.lang.Boolean toggleStateFavouriteLiveDataGetValue = null;

        // Any of the three bits leads to a re-read of the favourite state.
        long dirtyFlagsOrToggleState = dirtyFlags & (0x1L | 0x2L | 0x4L);
        if (dirtyFlagsOrToggleState != 0) {
            // The row style is fixed per item, so it is read only for a new item or a full
            // refresh.
            if ((dirtyFlags & (0x2L | 0x4L)) != 0) {
                if (toggleState != null) {
                    // read toggleState.row
                    toggleStateRow = toggleState.getRow();
                }
                // A missing item or row leaves all four values at 0, and those zeros are still
                // written to the view below.
                if (toggleStateRow != null) {
                    // read toggleState.row.drawableNormal
                    toggleStateRowDrawableNormal = toggleStateRow.getDrawableNormal();
                    // read toggleState.row.tintColor
                    toggleStateRowTintColor = toggleStateRow.getTintColor();
                    // read toggleState.row.tintColorToggled
                    toggleStateRowTintColorToggled = toggleStateRow.getTintColorToggled();
                    // read toggleState.row.drawableToggled
                    toggleStateRowDrawableToggled = toggleStateRow.getDrawableToggled();
                }
            }
            // Example: after a favourite update the flags are 0x1; the style block is skipped,
            // favouriteLiveData is fetched again, slot 0 is re-registered and only applyToggled
            // runs.
            if (toggleState != null) {
                // read toggleState.favouriteLiveData
                toggleStateFavouriteLiveData = toggleState.favouriteLiveData();
            }
            updateLiveDataRegistration(0, toggleStateFavouriteLiveData);
            if (toggleStateFavouriteLiveData != null) {
                // May stay null when there is no item or no value; the null is passed to
                // applyToggled as is.
                toggleStateFavouriteLiveDataGetValue = toggleStateFavouriteLiveData.getValue();
            }
        }

        // Drawables and tints are written in the same pass as the style read, so they always come
        // from one row.
        if ((dirtyFlags & (0x2L | 0x4L)) != 0) {
                this.toggleImage.setDrawableNormal(toggleStateRowDrawableNormal);
                this.toggleImage.setDrawableToggled(toggleStateRowDrawableToggled);
                ToggleImageView.applyTint(this.toggleImage, toggleStateRowTintColor);
                ToggleImageView.applyToggledTint(this.toggleImage, toggleStateRowTintColorToggled);
        }
        if (dirtyFlagsOrToggleState != 0) {
            ToggleImageView.applyToggled(this.toggleImage, toggleStateFavouriteLiveDataGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener goes on the toggle image, not on the FrameLayout.
            this.toggleImage.setOnClickListener(clickListener);
        }
    }
    /**
     * Both the position and the view are ignored; every tap toggles the favourite of the current
     * item, and nothing happens when there is no item.
     */
    @Override
    public final void onItemClick(int position, android.view.View v) {
        // localize variables for thread safety
        // toggleState
        app.feed.FeedItem toggleState = this.toggleState;
        // toggleState != null
        boolean toggleStateJavaLangObjectNull = false;



        // A snapshot of toggleState is read once, so the null check and the call see the same
        // item.
        toggleStateJavaLangObjectNull = (toggleState) != (null);
        if (toggleStateJavaLangObjectNull) {


            toggleState.toggleFavourite();
        }
    }
    /* flag mapping
        flag 0 (0x1L): toggleState.favouriteLiveData()
        flag 1 (0x2L): toggleState
        flag 2 (0x4L): null
    flag mapping end*/
}
