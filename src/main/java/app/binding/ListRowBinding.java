/*
 * Binds a favourite store row: an alternating background, logo, title, subtitle and a favourite
 * toggle, plus two click handlers. Dirty bits are 0x1 for the favourite LiveData, 0x2 for the row
 * index, 0x4 for the item and 0x8 for a full rebind; 0x10 and 0x20 only record the parity branch.
 * Setters and the LiveData callback OR bits and request a rebind, and executeBindings() takes and
 * clears them, then updates only the views whose masks match. Clicks go through
 * PositionClickListener into onItemClick().
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import adapters.DrawableConverters;
import adapters.TextBindingAdapter;
import adapters.ViewBindingAdapters;
import app.feed.FavouriteItem;
import app.listeners.PositionClickListener;
import app.model.Store;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.ToggleImageView;
import com.fenvaza.mallcomm.views.WebImageView;

public class ListRowBinding extends AvatarCardBinding implements PositionClickListener.ItemClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // handlers
    private final View.OnClickListener mOnRowClick;
    private final View.OnClickListener mOnFavoriteClick;
    // dirty flag
    private  long mDirtyFlags = -1;

  public ListRowBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ListRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Maps five views: 0 is the layout, 1 the image, 4 the toggle, 3 the subtitle and 2 the title.
    // The 1 is the single observed slot, used for the favourite LiveData.
    super(bindingComponent, root, 1, (RelativeLayout) bindings[0], (WebImageView) bindings[1], (ToggleImageView) bindings[4],
            (CustomFontTextView) bindings[3], (CustomFontTextView) bindings[2]);
    super.avatarLayout.setTag(null);
    super.avatarImage.setTag(null);
    super.avatarToggle.setTag(null);
    super.avatarSubtitle.setTag(null);
    super.avatarTitle.setTag(null);
    setRootTag(root);
    // Listeners are created before invalidateAll() because the first full pass (0x8) attaches
    // them.
    mOnRowClick = new PositionClickListener(this, 1);
    mOnFavoriteClick = new PositionClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // 0x8 is in every mask used (0x8, 0xa, 0xc, 0xd), so a full pass rebinds every view.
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
    switch (localFieldId) {
      case 0 :
        return onChangeFavorite((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
    private boolean onChangeFavorite(MutableLiveData<Boolean> Favorite, int fieldId) {
        // Only fieldId 0 sets 0x1, and that bit is in mask 0xd only, so a favourite change
        // refreshes just the toggle.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
        // Id 11 sets the row index and id 3 the item. For id 11 the value must be non-null, since
        // unboxing a null Integer throws NullPointerException.
        if (11 == variableId) {
            setRowIndex((Integer) variable);
        }
        else if (3 == variableId) {
            setItem((FavouriteItem) variable);
        }
        else {
            variableSet = false;
        }
    return variableSet;
  }

    public void setItem(FavouriteItem Item) {
        super.avatarItem = Item;
        synchronized (this) {
                mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setRowIndex(int RowIndex) {
        // The row index feeds only the background, through mask 0xa.
        super.avatarCount = RowIndex;
        synchronized (this) {
                mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int index, View view) {
        // index is the id given to each PositionClickListener: 1 for the row layout and 2 for the
        // toggle. Either click is a no-op when no item is set.
        switch (index) {
            case 1: {
                FavouriteItem CallBackItem = super.avatarItem;
                // item != null
                boolean ItemJavaLangObjectNull = (CallBackItem) != (null);
                if (ItemJavaLangObjectNull) {
                    CallBackItem.post();
                }
                break;
            }
            case 2: {
                FavouriteItem CallBackItem_2 = super.avatarItem;
                // item != null
                boolean ItemJavaLangObjectNull = (CallBackItem_2) != (null);
                if (ItemJavaLangObjectNull) {
                    CallBackItem_2.toggleFavourite();
                }
                break;
            }
        }
    }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // localize variables for thread safety
    int avatarCountI = super.avatarCount;
    FavouriteItem Item = super.avatarItem;
    int backgroundColor = 0;
    String itemStoreLogo = null;
    String itemStoreSubtitle = null;
    String itemStoreStoreName = null;
    Boolean itemFavouriteLiveDataValueBool = null;
// row background alternates with the row index
    if ((dirtyFlags & 0xa) != 0) {
        // An even index picks listLocalOdd and any other picks listLocalEven. Row 0 gets
        // listLocalOdd and row 1 listLocalEven, and -1 gets listLocalEven because -1 % 2 is -1.
        boolean avatarCountIMod2EqualsZero = ((avatarCountI) % (0x2)) == (0x0);
        // remember which branch of the condition was taken
        if (avatarCountIMod2EqualsZero) {
                dirtyFlags |= 0x20L;
        } else {
                dirtyFlags |= 0x10L;
        }
        int backgroundColorRes;
        if (avatarCountIMod2EqualsZero) {
                backgroundColorRes = R.color.listLocalOdd;
        } else {
                backgroundColorRes = R.color.listLocalEven;
        }
        // The color resource is resolved through the layout view.
        backgroundColor = ViewDataBinding.getColorFromResource(super.avatarLayout, backgroundColorRes);
    }
    if ((dirtyFlags & 0xd) != 0) {
// Store item
        if ((dirtyFlags & 0xc) != 0) {
            Store item = null;
            if (Item != null) {
                item = Item.store;
            }
            if (item != null) {
                itemStoreLogo = item.logo;
                itemStoreSubtitle = item.subtitle;
                itemStoreStoreName = item.storeName;
            }
        }
// item.FavouriteLiveData
        LiveData<Boolean> itemFavouriteLiveData = null;
        // The favourite LiveData is re-registered on any 0x1, 0x4 or 0x8 pass. With no item, null
        // is passed, which drops the old observer.
        if (Item != null) {
            itemFavouriteLiveData = Item.favouriteLiveData();
        }
        updateLiveDataRegistration(0, itemFavouriteLiveData);
        if (itemFavouriteLiveData != null) {
            itemFavouriteLiveDataValueBool = itemFavouriteLiveData.getValue();
        }
    }
// view.setOnClickListener
    if ((dirtyFlags & 0x8) != 0) {
        super.avatarLayout.setOnClickListener(mOnRowClick);
        super.avatarToggle.setOnClickListener(mOnFavoriteClick);
    }
// view.background
    if ((dirtyFlags & 0xa) != 0) {
        ViewBindingAdapters.setBackground(super.avatarLayout, DrawableConverters.convertColorToDrawable(backgroundColor));
    }
    if ((dirtyFlags & 0xc) != 0) {
        WebImageView.applyImageUrl(super.avatarImage, itemStoreLogo);
        TextBindingAdapter.setText(super.avatarSubtitle, itemStoreSubtitle);
        TextBindingAdapter.setText(super.avatarTitle, itemStoreStoreName);
    }
    if ((dirtyFlags & 0xd) != 0) {
        // The toggle may receive null when there is no item or the LiveData holds no value yet.
        ToggleImageView.applyToggled(super.avatarToggle, itemFavouriteLiveDataValueBool);
    }
  }
}
