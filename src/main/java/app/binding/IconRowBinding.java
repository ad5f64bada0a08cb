/*
 * Binds a selectable product row: the title comes from the product name, and the subtitle from a
 * price-text LiveData. The icon is shown only while the product is selected, and the whole row is
 * hidden unless it is selectable. Three LiveData sources are registered as local fields 0 to 2,
 * and their change callbacks set dirty bits 1, 2 and 4. setItem sets bit 32 and invalidateAll sets
 * bit 64. executeBindings re-reads only the sources whose own bit, item bit or full-invalidate bit
 * is set. A click on the row asks the current item to select its product.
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
import app.callbacks.ItemViewFactory;
import app.content.ProductPriceViewModel;
import app.listeners.PositionClickListener;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.DrawableImageView;

public class IconRowBinding extends IndexedItemBinding implements PositionClickListener.ItemClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final View.OnClickListener clickListener;
    private final LinearLayout container;
    private final DrawableImageView icon;
    private long mDirtyFlags;
    private final CustomFontTextView subtitleText;
    private final CustomFontTextView titleText;

    public IconRowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private IconRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, matching the three LiveData cases handled
        // in onFieldChange.
        super(bindingComponent, root, 3);
        this.mDirtyFlags = -1L;
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleText = (CustomFontTextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (CustomFontTextView) bindings[2];
        this.subtitleText.setTag(null);
        this.icon = (DrawableImageView) bindings[3];
        this.icon.setTag(null);
        setRootTag(root);
        // The listener calls back into onItemClick. It is attached only during a full-invalidate
        // pass, so it must exist before invalidateAll below.
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 64 is part of every mask tested in executeBindings, so a full invalidate
            // refreshes every view and also attaches the click listener.
            this.mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Id 11 is the position, 5 the callback and 3 the item. The position value must be a
        // non-null Integer, because it is unboxed into setCount.
        if (11 == variableId) {
            setCount((Integer) variable);
        } else if (5 == variableId) {
            setCallback((ItemViewFactory) variable);
        } else if (3 != variableId) {
            return false;
        } else {
            setItem((ProductPriceViewModel) variable);
        }
        return true;
    }

    public void setCount(int position) {
        // The position and the callback are stored without a dirty bit, since no binding
        // expression here reads them.
        this.position = position;
    }

    public void setItem(ProductPriceViewModel item) {
        this.itemModel = item;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setCallback(ItemViewFactory callback) {
        this.includeHolder = callback;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the registration order in executeBindings: 0 is the selected
        // state, 1 the price text and 2 the selectable state.
        switch (localFieldId) {
            case 0:
                return onChangeLoading((LiveData) object, fieldId);
            case 1:
                return onChangeTitle((MutableLiveData) object, fieldId);
            case 2:
                return onChangeContainerVisible((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeLoading(LiveData<Boolean> liveData, int fieldId) {
        // Only field id 0, meaning the LiveData value itself, marks the row dirty. Any other id
        // returns false and schedules no rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeTitle(MutableLiveData<String> mutableLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeContainerVisible(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ProductPriceViewModel productPriceViewModel = this.itemModel;
        int iconVisibility;
        String priceText;
        int priceTextVisibility;
        int containerVisibility;
        String productName;
        // Mask 0x67 is bits 1, 2, 4, 32 and 64. If none is set, nothing is recomputed and every
        // value falls back to null or 0.
        if ((dirtyFlags & 0x67L) != 0L) {
            // 0x61 is the selected bit plus the item and full-invalidate bits. A change to the
            // selected LiveData alone (bit 1) enters this branch, but a price change alone (bit 2)
            // does not.
            long selectedFlags = dirtyFlags & 0x61L;
            if (selectedFlags != 0L) {
                LiveData<Boolean> selectedData;
                if (productPriceViewModel != null) {
                    selectedData = productPriceViewModel.getSelected();
                } else {
                    selectedData = null;
                }
                // Registering again on each pass moves the observer to the current item's LiveData
                // and drops the previous one, so a replaced item stops driving this row.
                updateLiveDataRegistration(0, selectedData);
                // safeUnbox turns a missing or null value into false. With no item, the icon
                // therefore becomes INVISIBLE (4) and still keeps its space.
                boolean selected = ViewDataBinding.safeUnbox(selectedData != null ? selectedData.getValue() : null);
                if (selectedFlags != 0L) {
                    dirtyFlags |= selected ? 4096L : 2048L;
                }
                if (!selected) {
                    iconVisibility = 4;
                } else {
                    iconVisibility = 0;
                }
            } else {
                iconVisibility = 0;
            }
            long priceFlags = dirtyFlags & 0x62L;
            if (priceFlags != 0L) {
                LiveData priceData;
                if (productPriceViewModel != null) {
                    priceData = productPriceViewModel.getPriceText();
                } else {
                    priceData = null;
                }
                // Field 1 follows the item's price LiveData. A null item registers null, which
                // stops observing the old source.
                updateLiveDataRegistration(1, priceData);
                if (priceData != null) {
                    priceText = (String) priceData.getValue();
                } else {
                    priceText = null;
                }
                boolean priceTextEmpty;
                // Only an empty string hides the subtitle. A null price leaves priceTextEmpty
                // false, so the subtitle stays VISIBLE with no text. For example, "" gives
                // visibility 8 (GONE), while any non-empty text gives 0.
                if (priceText != null) {
                    priceTextEmpty = priceText.isEmpty();
                } else {
                    priceTextEmpty = false;
                }
                if (priceFlags != 0L) {
                    dirtyFlags |= priceTextEmpty ? 256L : 128L;
                }
                if (priceTextEmpty) {
                    priceTextVisibility = 8;
                } else {
                    priceTextVisibility = 0;
                }
            } else {
                priceText = null;
                priceTextVisibility = 0;
            }
            long selectableFlags = dirtyFlags & 0x64L;
            if (selectableFlags != 0L) {
                LiveData<Boolean> selectableData;
                if (productPriceViewModel != null) {
                    selectableData = productPriceViewModel.getSelectable();
                } else {
                    selectableData = null;
                }
                updateLiveDataRegistration(2, selectableData);
                // A missing or false selectable value hides the whole row with GONE (8), so the
                // row also gives up its space.
                boolean selectable = ViewDataBinding.safeUnbox(selectableData != null ? selectableData.getValue() : null);
                if (selectableFlags != 0L) {
                    dirtyFlags |= selectable ? 1024L : 512L;
                }
                if (!selectable) {
                    containerVisibility = 8;
                } else {
                    containerVisibility = 0;
                }
            } else {
                containerVisibility = 0;
            }
            // The product name is not LiveData, so it is read only when the item changed or
            // everything was invalidated (mask 0x60).
            productName = (dirtyFlags & 0x60L) != 0L && productPriceViewModel != null ? productPriceViewModel.getProductName() : null;
        } else {
            productName = null;
            priceText = null;
            iconVisibility = 0;
            containerVisibility = 0;
            priceTextVisibility = 0;
        }
        // The listener reads the item at click time, so attaching it once per full invalidate is
        // enough.
        if ((0x40L & dirtyFlags) != 0L) {
            this.container.setOnClickListener(this.clickListener);
        }
        if ((0x64L & dirtyFlags) != 0L) {
            this.container.setVisibility(containerVisibility);
        }
        if ((0x60L & dirtyFlags) != 0L) {
            TextBindingAdapter.setText(this.titleText, productName);
        }
        // The subtitle's text and visibility are written together, so an emptied price both clears
        // the text and collapses the view.
        if ((0x62L & dirtyFlags) != 0L) {
            TextBindingAdapter.setText(this.subtitleText, priceText);
            this.subtitleText.setVisibility(priceTextVisibility);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            this.icon.setVisibility(iconVisibility);
        }
    }

    @Override // app.listeners.PositionClickListener.ItemClickHandler
    public final void onItemClick(int position, View view) {
        // With no item bound, the click is ignored.
        ProductPriceViewModel productPriceViewModel = this.itemModel;
        boolean z = productPriceViewModel != null;
        if (z) {
            productPriceViewModel.selectProduct();
        }
    }
}
