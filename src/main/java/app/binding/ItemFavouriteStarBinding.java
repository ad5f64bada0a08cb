/*
 * Binds a FavouriteViewModel to a tappable row holding a title and a toggle image. The model's
 * enabled LiveData is observed as local field 0: each new value sets bit 0x1, and the next pass
 * refreshes only the toggle. Setting the model (0x2) or invalidating (0x4) also re-reads the
 * title. A click on the container goes through a PositionClickListener back into onItemClick,
 * which calls notifyListener on whatever model is current at that moment.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import adapters.TextBindingAdapter;
import app.favourites.FavouriteViewModel;
import app.listeners.PositionClickListener;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.ToggleImageView;

public class ItemFavouriteStarBinding extends TitleSectionBinding implements PositionClickListener.ItemClickHandler {

    /**
     * There are no included layouts, and all three views come from their binding-array slots.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout container;
    @Nullable
    private final ToggleImageView toggleView;
    // listeners
    private final View.OnClickListener clickListener;

    /**
     * Bit 0x1 means the enabled value changed, 0x2 means the view model changed and 0x4 means a
     * full rebind. The field starts with all bits set, and invalidateAll replaces that with 0x4.
     */
    private long dirtyFlags = -1;

    public ItemFavouriteStarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemFavouriteStarBinding(final DataBindingComponent bindingComponent,
                                     final View root, final Object[] bindings) {
        // The superclass receives 1 as the number of local field ids, which matches the single
        // LiveData observed below, and slot 1 as its title view.
        super(bindingComponent, root, 1
        , (CustomFontTextView) bindings[1]
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.toggleView = (ToggleImageView) bindings[2];
        this.toggleView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new PositionClickListener(this, 1);
        // The click listener is created before this call, because the 0x4 bit set here is what
        // makes executeBindings attach it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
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
        // Only id 3 is accepted, and any other id returns false.
        if (3 == variableId) {
            setViewModel((FavouriteViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable FavouriteViewModel viewModel) {
        this.promoModel = viewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read both the enabled LiveData and the title.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the enabled LiveData registered in executeBindings. Any other
                // local field id returns false.
                return onChangeViewModelEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelEnabled, int fieldId) {
        switch (fieldId) {
            // Field id 0 is a value change. Setting 0x1 asks for the toggle to be refreshed and
            // leaves the title alone.
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveData<java.lang.Boolean> viewModelEnabled = null;
        java.lang.Boolean viewModelEnabledGet = null;
        java.lang.String viewModelTitle = null;
        FavouriteViewModel viewModel = this.promoModel;

        // Mask 0x7 covers every bit, so the enabled LiveData is re-read and re-registered on any
        // change.
        if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enabled
                        viewModelEnabled = viewModel.getEnabled();
                    }
                    // Points local field 0 at the current model's enabled LiveData. Later
                    // emissions then come back through onFieldChange, and a new model moves the
                    // observation to its own LiveData.
                    updateLiveDataRegistration(0, viewModelEnabled);


                    if (viewModelEnabled != null) {
                        // read viewModel.enabled.getValue()
                        viewModelEnabledGet = viewModelEnabled.getValue();
                    }
            // Example: an emission sets only 0x1. Because 0x1 & 0x6 is 0, the title is neither
            // read nor rewritten, and only the toggle updates.
            if ((dirtyFlags & 0x6L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.title
                            viewModelTitle = viewModel.getTitle();
                        }
            }
        }
        // The listener never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.container.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ToggleImageView.applyToggled(this.toggleView, viewModelEnabledGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextBindingAdapter.setText(this.titleView, viewModelTitle);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int position, View container) {
        // viewModel
        FavouriteViewModel viewModel = this.promoModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The model is read at click time, not at bind time, so a click after setViewModel reaches
        // the new model. A click while no model is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.notifyListener();
        }
    }
}
