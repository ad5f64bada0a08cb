/*
 * Binds a product card to a ProductQuantityViewModel. setViewModel marks the model dirty, and
 * executeBindings then reads its four LiveData values and its product name into three text views
 * and into the visibility of the container, frame and image. Each LiveData is registered in its
 * own slot (0-3), so a change comes back through onFieldChange and sets only that value's bit in
 * dirtyFlags. The next pass then touches only the views that depend on it. Taps on the container
 * and the image reach onItemClick through two PositionClickListener instances and raise or lower
 * the quantity.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.callbacks.ItemViewFactory;
import app.content.ProductQuantityViewModel;
import app.listeners.PositionClickListener;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.DrawableImageView;

public class ItemCardBinding2 extends ListItemBinding2 implements PositionClickListener.ItemClickHandler {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = null;
    }

    /**
     * Filled from mapBindings slots 0-5 in the constructor, in declaration order.
     */
    private final LinearLayout container;
    private final FrameLayout frameView;
    private final CustomFontTextView titleView;
    private final CustomFontTextView subtitleView;
    private final CustomFontTextView priceView;
    private final DrawableImageView imageView;
    /**
     * Built once in the constructor with ids 1 and 2, which onItemClick uses to tell the two taps
     * apart; they are attached to the views only when a full rebind (flag 128) runs.
     */
    private final View.OnClickListener containerListener;
    private final View.OnClickListener imageListener;
    // Bits 0-3: observed LiveData fields, bit 6: item state, bit 7: full rebind.
    private long dirtyFlags;

    /**
     * mapBindings walks the inflated root and returns an array of 6 views in slot order; both
     * INCLUDES and VIEW_IDS are null, so there are no included layouts and no views found by id
     * alone.
     */
    public ItemCardBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES,
                VIEW_IDS));
    }

    private ItemCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 passed on is the count of local observable slots, matching the registrations 0-3
        // made in executeBindings.
        super(bindingComponent, root, 4);
        // -1 marks every bit dirty until invalidateAll below narrows it to the full-rebind bit.
        this.dirtyFlags = -1L;
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.frameView = (FrameLayout) bindings[1];
        this.frameView.setTag(null);
        this.titleView = (CustomFontTextView) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (CustomFontTextView) bindings[3];
        this.subtitleView.setTag(null);
        this.priceView = (CustomFontTextView) bindings[4];
        this.priceView.setTag(null);
        this.imageView = (DrawableImageView) bindings[5];
        this.imageView.setTag(null);
        setRootTag(root);
        this.containerListener = new PositionClickListener(this, 1);
        this.imageListener = new PositionClickListener(this, 2);
        // Schedules the first pass, which attaches the listeners and applies the initial text and
        // visibility.
        invalidateAll();
    }

    /**
     * Wired to slot 0, which executeBindings fills with the in-stock LiveData; only fieldId 0 is
     * acted on, and it sets flag value 1.
     */
    private boolean onChangeDataLiveData(LiveData<Boolean> liveData,
                                         int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Wired to slot 1, the quantity-text LiveData; sets flag value 2.
     */
    private boolean onChangeTitleLiveData(MutableLiveData<String> liveData,
                                          int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Wired to slot 3 in onFieldChange, which executeBindings fills with the price-text LiveData;
     * sets flag value 8.
     */
    private boolean onChangeSubtitleLiveData(MutableLiveData<String> liveData,
                                             int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Wired to slot 2, the can-change LiveData; sets flag value 4.
     */
    private boolean onChangeEnabledLiveData(LiveData<Boolean> liveData,
                                            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Replaces all bits with 128 alone; every mask in executeBindings includes 128, so the next
     * pass re-reads every value and reattaches the click listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 128L;
        }
        requestRebind();
    }

    /**
     * Dispatches a LiveData change to the handler for its registration slot; an unknown slot
     * returns false, so nothing is marked dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDataLiveData((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeTitleLiveData((MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeEnabledLiveData((LiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeSubtitleLiveData((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Routes a variable id to its setter and returns true when the id belongs to this layout; any
     * other id returns false. Only the view-model id leads to a rebind.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (11 == variableId) {
            setPosition((Integer) variable);
        } else if (5 == variableId) {
            setHandlers((ItemViewFactory) variable);
        } else if (3 != variableId) {
            return false;
        } else {
            setViewModel((ProductQuantityViewModel) variable);
        }
        return true;
    }

    /**
     * Flag value 64 makes every model-dependent branch of executeBindings run, so each LiveData
     * slot is re-registered against the new model, or cleared when it is null.
     */
    public void setViewModel(ProductQuantityViewModel ViewModel) {
        this.mItemState = ViewModel;
        synchronized (this) {
            this.dirtyFlags |= 64L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * position carries the listener id from the constructor: 1 from the container raises the
     * quantity, 2 from the image lowers it. A null view model makes the tap a no-op, and any other
     * id does nothing.
     */
    @Override
    public final void onItemClick(int position, View v) {
        switch (position) {
            case 1:
                ProductQuantityViewModel itemState = this.mItemState;
                boolean hasItemState = itemState != null;
                if (hasItemState) {
                    itemState.increaseQuantity();
                }
                break;
            case 2:
                ProductQuantityViewModel itemState2 = this.mItemState;
                boolean hasItemState2 = itemState2 != null;
                if (hasItemState2) {
                    itemState2.decreaseQuantity();
                }
                break;
        }
    }

    /**
     * Takes and clears dirtyFlags under the lock, so a change arriving mid-pass sets fresh bits
     * for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ProductQuantityViewModel itemState = this.mItemState;
        int inStockVisibility;
        int canChangeVisibility;
        String quantityValue;
        String productName;
        String priceValue;
        // 207 is 128|64|8|4|2|1, so nothing is read unless a full rebind, a model change or one of
        // the four LiveData changed. Each branch below re-registers its slot, so a null model
        // clears all four registrations.
        if ((dirtyFlags2 & 207L) != 0L) {
            long inStockDirty = dirtyFlags2 & 193L;
            if (inStockDirty != 0L) {
                LiveData<Boolean> inStock;
                if (itemState != null) {
                    inStock = itemState.getInStock();
                } else {
                    inStock = null;
                }
                updateLiveDataRegistration(0, inStock);
                // safeUnbox turns a missing model, LiveData or value into false instead of
                // failing.
                boolean isInStock = ViewDataBinding.safeUnbox(inStock != null ? inStock.getValue() : null);
                if (inStockDirty != 0L) {
                    dirtyFlags2 |= isInStock ? 2048L : 1024L;
                }
                // Example: getInStock holds false, so isInStock is false and the frame and image
                // get 4 (INVISIBLE, space kept); true gives 0 (VISIBLE).
                if (!isInStock) {
                    inStockVisibility = 4;
                } else {
                    inStockVisibility = 0;
                }
            } else {
                // Placeholder only: the frame and image visibility is written under the same 193
                // mask, so this value is never applied.
                inStockVisibility = 0;
            }
            if ((dirtyFlags2 & 194L) != 0L) {
                LiveData quantityText;
                if (itemState != null) {
                    quantityText = itemState.getQuantityText();
                } else {
                    quantityText = null;
                }
                updateLiveDataRegistration(1, quantityText);
                if (quantityText != null) {
                    quantityValue = (String) quantityText.getValue();
                } else {
                    quantityValue = null;
                }
            } else {
                quantityValue = null;
            }
            // 196 is 128|64|4.
            long canChangeDirty = dirtyFlags2 & 196L;
            if (canChangeDirty != 0L) {
                LiveData<Boolean> canChange;
                if (itemState != null) {
                    canChange = itemState.getCanChange();
                } else {
                    canChange = null;
                }
                updateLiveDataRegistration(2, canChange);
                boolean isChangeable = ViewDataBinding.safeUnbox(canChange != null ? canChange.getValue() : null);
                if (canChangeDirty != 0L) {
                    dirtyFlags2 |= isChangeable ? 512L : 256L;
                }
                // false hides the container with 8 (GONE), so it takes no space; true shows it
                // with 0.
                if (!isChangeable) {
                    canChangeVisibility = 8;
                } else {
                    canChangeVisibility = 0;
                }
            } else {
                canChangeVisibility = 0;
            }
            // The product name comes from a plain getter, not LiveData, so only a full rebind or a
            // model change (192) re-reads it.
            if ((dirtyFlags2 & 192L) != 0L && itemState != null) {
                productName = itemState.getProductName();
            } else {
                productName = null;
            }
            if ((dirtyFlags2 & 200L) != 0L) {
                LiveData priceText;
                if (itemState != null) {
                    priceText = itemState.getPriceText();
                } else {
                    priceText = null;
                }
                updateLiveDataRegistration(3, priceText);
                if (priceText != null) {
                    priceValue = (String) priceText.getValue();
                } else {
                    priceValue = null;
                }
            } else {
                priceValue = null;
            }
        } else {
            productName = null;
            inStockVisibility = 0;
            priceValue = null;
            canChangeVisibility = 0;
            quantityValue = null;
        }
        if ((128L & dirtyFlags2) != 0L) {
            this.container.setOnClickListener(this.containerListener);
            this.imageView.setOnClickListener(this.imageListener);
        }
        // Each view write uses the same mask as the value it depends on. For example, flags 8
        // (price changed alone) update priceView and leave every other view untouched.
        if ((196L & dirtyFlags2) != 0L) {
            this.container.setVisibility(canChangeVisibility);
        }
        if ((193L & dirtyFlags2) != 0L) {
            this.frameView.setVisibility(inStockVisibility);
            this.imageView.setVisibility(inStockVisibility);
        }
        // The quantity text is shown in titleView and the product name in subtitleView.
        if ((194L & dirtyFlags2) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, quantityValue);
        }
        if ((192L & dirtyFlags2) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleView, productName);
        }
        if ((dirtyFlags2 & 200L) != 0L) {
            TextViewBindingAdapter.setText(this.priceView, priceValue);
        }
    }

    /**
     * True while any dirty bit is set, which is between a change and the next executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Stores the value only: no dirty bit and no rebind, and executeBindings never reads it.
     */
    public void setHandlers(ItemViewFactory ItemModel) {
        this.mItemModel = ItemModel;
    }

    /**
     * Stores the value only; nothing here marks it dirty or reads it during binding.
     */
    public void setPosition(int Position) {
        this.mPosition = Position;
    }
}
