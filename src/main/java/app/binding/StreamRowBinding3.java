/*
 * Binds a feed row from a CenterCropItem. An image loader and a favourite flag come from two
 * LiveData values in observer slots 0 and 1. The exclusive label, description, title and their
 * visibility are read straight from the item. A change in a slot sets a dirty bit through
 * onFieldChange, and a new item or invalidate sets broader bits. executeBindings then updates only
 * the views whose bits are set. Taps on the left row and the toggle image reach onItemClick with
 * ids 1 and 2, which post the item's event or toggle its favourite.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import adapters.TextBindingAdapter;
import app.feed.CenterCropItem;
import app.feed.FeedItem;
import app.feed.ItemModel;
import app.listeners.PositionClickListener;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.ToggleImageView;
import com.fenvaza.mallcomm.views.WebImageView;

public class StreamRowBinding3 extends ProfileBinding implements PositionClickListener.ItemClickHandler {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEW_IDS = null;

    /**
     * Bits: 0x1 image LiveData, 0x2 favourite LiveData, 0x8 new item, 0x10 invalidate. Every bit
     * is set until the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    private final LinearLayout leftRow;

    private final LinearLayout rightRow;

    private final CustomFontTextView titleText;

    /**
     * Both listeners hold this binding and fixed ids, 1 for the image row and 2 for the favourite
     * toggle, for onItemClick.
     */
    private final View.OnClickListener imageClickListener;

    private final View.OnClickListener favouriteClickListener;

    public StreamRowBinding3(DataBindingComponent param1, View param2) {
        this(param1, param2, ViewDataBinding.mapBindings(param1, param2, 7, INCLUDES, VIEW_IDS));
    }

    private boolean onFavouriteChanged(MutableLiveData<Boolean> param1, int param2) {
        boolean bool = false;
        // Only property id 0, a LiveData value change, marks the row dirty.
        if (param2 == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        } 
        return false;
    }

    private boolean onImageChanged(MutableLiveData<WebImageView.ImageLoadCallback> param1, int param2) {
        boolean bool = false;
        if (param2 == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        } 
        return bool;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is 0x10, the only bit that attaches the click listeners, so they are set once
            // after construction.
            this.dirtyFlags = 16L;
        } 
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int param1, Object param2, int param3) {
        // Slot 0 is the image loader and slot 1 the favourite flag. Case 0 breaks out into
        // onImageChanged.
        switch (param1) {
        default:
            return false;
        case 1:
            return onFavouriteChanged((MutableLiveData)param2, param3);
        case 0:
            break;
        } 
        return onImageChanged((MutableLiveData)param2, param3);
    }

    @Override
    public boolean setVariable(int param1, Object param2) { boolean bool = true;
        // Id 11 unboxes an Integer, so a null value throws NullPointerException.
        if (11 == param1) {
            setCount((Integer)param2);
        } else if (3 == param1) {
            setViewModel((CenterCropItem)param2);
        } else {
            bool = false;
        } 
        return bool;
    }

    public void setViewModel(CenterCropItem param1) { this.viewModel = param1;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        } 
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int param1, View param2) {
        ItemModel itemModel;
        FeedItem contentItem;
        boolean bool = false;
        // Id 2 toggles the favourite and id 1 posts the item's event. A null model makes both
        // no-ops, and other ids do nothing.
        switch (param1) {
        default:
            return;
        case 2:
            contentItem = this.viewModel;
            bool = false;
            if (contentItem != null)
                bool = true;
            if (bool)
                contentItem.toggleFavourite();
            return;
        case 1:
            break;
        } 
        itemModel = this.viewModel;
        bool = false;
        if (itemModel != null)
            bool = true;
        if (bool)
            itemModel.postEvent();
    }

    @Override
    protected void executeBindings() {
        long l = 0L;
        synchronized (this) {
            l = this.dirtyFlags;
            this.dirtyFlags = 0L;
        } 
        CenterCropItem centerCropItem = this.viewModel;
        String str2 = null;
        String str1 = null;
        CharSequence charSequence = null;
        WebImageView.ImageLoadCallback imageLoadCallback = null;
        // Row visibility, name visibility, favourite tint and subtitle colour
        int i = 0, k = 0, j = 0, n = 0;
        Boolean bool = null;
        // 0x1B is the union of every bit this method tests.
        if ((l & 0x1BL) != 0L) {
            // 0x19 means invalidate, a new item or an image change. Re-registering slot 0 with
            // null when there is no item drops the old observer.
            if ((l & 0x19L) != 0L) {
                LiveData mutableLiveData = null;
                if (centerCropItem != null)
                    mutableLiveData = centerCropItem.getImageLiveData();
                updateLiveDataRegistration(0, (LiveData)mutableLiveData);
                if (mutableLiveData != null)
                    imageLoadCallback = (WebImageView.ImageLoadCallback)mutableLiveData.getValue(); 
            } 
            // 0x18 means only invalidate or a new item. These getters are not observed, so a
            // change inside the same item shows only after setViewModel or invalidateAll.
            if ((l & 0x18L) != 0L) {
                boolean bool1 = false;
                boolean bool2 = false;
                if (centerCropItem != null) {
                    str2 = centerCropItem.getExclusiveLabel();
                    bool1 = centerCropItem.hasSubtitle();
                    charSequence = centerCropItem.getDisplayTitle();
                    str1 = centerCropItem.getDescription();
                    bool2 = centerCropItem.isExclusive();
                } 
                l |= bool1 ? 0x40L : 0x20L;
                if (bool2) {
                    l |= 0x100L | 0x400L | 0x1000L;
                } else {
                    l |= 0x80L | 0x200L | 0x800L;
                }
                // The description is shown only when hasSubtitle is true; with no model both flags
                // stay false, so the description and the right row are GONE.
                k = bool1 ? 0 : 8;
                // Both colours are read from resources on every such pass, whatever the item.
                n = ViewDataBinding.getColorFromResource((View)this.subtitleText, R.color.item_streams_row_home_title);
                j = ViewDataBinding.getColorFromResource((View)this.toggleImage, R.color.favouritesStarColor);
                // isExclusive true gives rightRow VISIBLE (0); false or no item gives GONE (8).
                i = bool2 ? 0 : 8;
            } 
            // The favourite value stays null when there is no item or the LiveData holds no value,
            // and is passed on as null.
            if ((l & 0x1AL) != 0L) {
                LiveData mutableLiveData = null;
                if (centerCropItem != null)
                    mutableLiveData = centerCropItem.favouriteLiveData();
                updateLiveDataRegistration(1, (LiveData)mutableLiveData);
                if (mutableLiveData != null)
                    bool = (Boolean)mutableLiveData.getValue(); 
            } 
        } 
        // The loader may be null here, under the same conditions as the favourite value.
        if ((l & 0x19L) != 0L)
            WebImageView.bindImageLoader((WebImageView)this.webImage, imageLoadCallback); 
        if ((0x10L & l) != 0L) {
            this.leftRow.setOnClickListener(this.imageClickListener);
            this.toggleImage.setOnClickListener(this.favouriteClickListener);
        } 
        if ((l & 0x18L) != 0L) {
            // rightRow follows isExclusive, not hasSubtitle.
            this.rightRow.setVisibility(i);
            // titleText gets the exclusive label, and nameText gets the description.
            TextBindingAdapter.setText(this.titleText, str2);
            ToggleImageView.applyTint(this.toggleImage, j);
            TextBindingAdapter.setText(this.nameText, str1);
            this.nameText.setVisibility(k);
            TextBindingAdapter.setText(this.subtitleText, charSequence);
            // The display title always takes the fixed home-title colour read above.
            this.subtitleText.setTextColor(n);
        } 
        if ((l & 0x1AL) != 0L)
            ToggleImageView.applyToggled(this.toggleImage, bool); 
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return !(this.dirtyFlags == 0L);
        } 
    }

    private StreamRowBinding3(DataBindingComponent param1, View param2, Object[] param3) {
        // Two observer slots are used. Mapped views 3, 6, 5 and 4 go to the base class.
        super(param1, param2, 2, (WebImageView)param3[3], (ToggleImageView)param3[6], (CustomFontTextView)param3[5], (CustomFontTextView)param3[4]);
        this.webImage.setTag(null);
        this.leftRow = (LinearLayout)param3[0];
        this.leftRow.setTag(null);
        this.rightRow = (LinearLayout)param3[1];
        this.rightRow.setTag(null);
        this.titleText = (CustomFontTextView)param3[2];
        this.titleText.setTag(null);
        this.toggleImage.setTag(null);
        this.nameText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(param2);
        this.imageClickListener = (View.OnClickListener)new PositionClickListener(this, 1);
        this.favouriteClickListener = (View.OnClickListener)new PositionClickListener(this, 2);
        invalidateAll();
    }

    public void setCount(int param1) {
        // Only stores index; nothing is marked dirty.
        this.index = param1;
    }
}
