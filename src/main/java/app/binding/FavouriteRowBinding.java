/*
 * Binds a film time item to a row with an icon, a time label and a favourite toggle. The selection
 * comes from a Boolean LiveData observed in slot 0 and drives the toggle state. The parent
 * section's text colour and the showing's time are plain reads, refreshed on a model change or
 * full rebind. A click on the row root goes through a PositionClickListener to onItemClick, which
 * calls toggle() on the model.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import adapters.TextBindingAdapter;
import app.feed.FilmTimeItem;
import app.feed.FilmTimesSection;
import app.listeners.PositionClickListener;
import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.DrawableImageView;
import com.fenvaza.mallcomm.views.ToggleImageView;
import movies.Showing;

public class FavouriteRowBinding extends AbstractLinkBinding implements PositionClickListener.ItemClickHandler {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final RelativeLayout layoutRoot;
    private final DrawableImageView iconView;
    private final ToggleImageView favouriteToggle;
    private final View.OnClickListener clickListener;
    private long dirtyFlags = -1L;

    static {
        // Slot 4 of the bindings array is found through this id rather than a tag. The constructor
        // hands it to the superclass as its LinearLayout, together with the text view at slot 2.
        sViewsWithIds.put(R.id.layout, 4);
    }

    public FavouriteRowBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 to 3 are tagged views and 4 is the id-mapped layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FavouriteRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (LinearLayout)bindings[4], (CustomFontTextView)bindings[2]);
        this.layoutRoot = (RelativeLayout)bindings[0];
        this.layoutRoot.setTag((Object)null);
        this.iconView = (DrawableImageView)bindings[1];
        this.iconView.setTag((Object)null);
        this.favouriteToggle = (ToggleImageView)bindings[3];
        this.favouriteToggle.setTag((Object)null);
        this.linkText.setTag((Object)null);
        this.setRootTag(root);
        this.clickListener = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 4 alone satisfies the 7 and 6 masks in executeBindings(), so a full rebind refreshes everything.
            this.dirtyFlags = 4L;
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
        if(3 == variableId) {
            this.setViewModel((FilmTimeItem) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(FilmTimeItem viewModel) {
        this.linkItem = viewModel;
        synchronized(this) {
            // Bit 2 satisfies both the 7 and 6 masks, so a new model re-reads the selection,
            // colour and time but does not reattach the click listener.
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the selected LiveData, is observed.
        return localFieldId == 0 && this.onChangeFavourite((MutableLiveData)object, fieldId);
    }

    private boolean onChangeFavourite(MutableLiveData<Boolean> selectedLiveData, int fieldId) {
        // A selection change sets bit 1, which only the 7 mask includes, so only the toggle state
        // is reapplied and colours and time are left alone.
        if(fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onItemClick(int listenerId, View view) {
        // Without a model the click is ignored.
        boolean cardsModelJavaLangObjectNull = this.linkItem != null;
        if(cardsModelJavaLangObjectNull) {
            this.linkItem.toggle();
        }

    }

    @Override
    protected void executeBindings() {
        int cardsModelParentBackground = 0;
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String cardsModelTimeTime = null;
        LiveData<Boolean> selectedLiveData = null;
        Boolean cardsModelSelected = null;

        FilmTimeItem cardsModel = this.linkItem;
        if((7L & dirtyFlags) != 0L) {
            // On every pass through this block the observer moves to the current model's LiveData.
            // A null model registers null and so drops the old one.
            selectedLiveData = cardsModel != null?cardsModel.getSelectedLive():null;
            this.updateLiveDataRegistration(0, selectedLiveData);
            if(selectedLiveData != null) {
                cardsModelSelected = selectedLiveData.getValue();
            }

            if((6L & dirtyFlags) != 0L) {
                FilmTimesSection cardsModelParent = null;
                Showing cardsModelTime = null;
                if(cardsModel != null) {
                    cardsModelParent = cardsModel.getParent();
                    cardsModelTime = cardsModel.getTime();
                }

                // A missing parent leaves the colour at 0 and a missing showing leaves the time
                // null, and both are still applied below.
                if(cardsModelParent != null) {
                    cardsModelParentBackground = cardsModelParent.getTextColour();
                }

                if(cardsModelTime != null) {
                    cardsModelTimeTime = cardsModelTime.getTime();
                }
            }
        }

        if((4L & dirtyFlags) != 0L) {
            this.layoutRoot.setOnClickListener(this.clickListener);
        }

        if((6L & dirtyFlags) != 0L) {
            // One colour feeds the icon tint, both toggle tints and the label text colour.
            // Example: with no parent, 0 is used for all four.
            DrawableImageView.applyTint(this.iconView, cardsModelParentBackground);
            ToggleImageView.applyTint(this.favouriteToggle, cardsModelParentBackground);
            ToggleImageView.applyToggledTint(this.favouriteToggle, cardsModelParentBackground);
            TextBindingAdapter.c(this.linkText, cardsModelTimeTime);
            this.linkText.setTextColor(cardsModelParentBackground);
        }

        if((7L & dirtyFlags) != 0L) {
            // Passes the boxed value, which is null when the LiveData holds no value or the model
            // is null.
            ToggleImageView.applyToggled(this.favouriteToggle, cardsModelSelected);
        }

    }

}
