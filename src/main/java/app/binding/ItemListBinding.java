/*
 * Binds an order summary card made of three text views, a status container shown only when an
 * order exists, and two included item_view_list bindings. The first included binding takes basket
 * items and the second takes totals rows. setModel and setPresenter mark bits and request a
 * rebind. executeBindings re-reads each of the six LiveData values whose own bit, or the model or
 * full-rebind bit, is set, and re-registers it in slots 0 to 5 so later changes come back through
 * onFieldChange. The results are pushed into the views and the two child bindings. The children
 * are invalidated, given the lifecycle owner and executed along with this binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.views.CustomFontTextView;

import java.util.List;

import app.callbacks.ItemViewFactory;
import app.content.BasketItemRow;
import app.content.OrderSummaryViewModel2;
import app.content.TotalsRow;

import adapters.TextBindingAdapter;

public class ItemListBinding extends OfferBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;

    static {
        // Two included list layouts placed inside the container at index 1
        includes = new ViewDataBinding.IncludedLayouts(8);
        includes.setIncludes(1, new String[]{"item_view_list", "item_view_list"}, new int[]{6, 7}, new int[]{R.layout.item_view_list, R.layout.item_view_list});
        viewIds = null;
    }

    /**
     * Bits 1, 2, 4, 8, 16 and 32 each mark a change in LiveData slots 0 to 5; 64 marks the
     * presenter, 128 the model and 256 a full rebind.
     */
    private long dirtyFlags = -1L;
    private final CardView cardView;
    /**
     * Child binding from bindings entry 6; it receives the basket item list.
     */
    private final ItemListBinding2 firstItem;
    private final CustomFontTextView titleText;
    private final CustomFontTextView priceText;
    private final CustomFontTextView detailText;
    private final LinearLayout container;
    private final LinearLayout statusContainer;
    /**
     * Child binding from bindings entry 7; it receives the summary rows.
     */
    private final ItemListBinding2 secondItem;

    public ItemListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIds));
    }

    /**
     * Slot 0 holds the summary rows; bit 1 makes executeBindings re-read them into secondItem.
     */
    private boolean onChangeItemsLiveData(LiveData<List<TotalsRow>> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 1 holds the status label; bit 2 makes executeBindings re-read it into detailText.
     */
    private boolean onChangeSearchLiveData(MutableLiveData<CharSequence> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 2 holds the created-at value; bit 4 makes executeBindings re-read it into priceText.
     */
    private boolean onChangeNameLiveData(LiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 3 holds the has-order flag; bit 8 makes executeBindings recompute the status
     * container's visibility.
     */
    private boolean onChangeVisibleLiveData(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 4 holds the order id; bit 16 makes executeBindings re-read it into titleText.
     */
    private boolean onChangeBadgeLiveData(LiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 16L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 5 holds the basket items; bit 32 makes executeBindings re-read them into firstItem.
     */
    private boolean onChangeAltItemsLiveData(LiveData<List<BasketItemRow>> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 32L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The children keep their own dirty flags, so a full rebind has to invalidate them as
            // well.
            dirtyFlags = 256L;
        }
        firstItem.invalidateAll();
        secondItem.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Cases 0 to 5 follow the registration slots used in executeBindings: summary rows,
        // status label, created-at, has-order, order id and items.
        switch (localFieldId) {
            case 0:
                changed = onChangeItemsLiveData((LiveData) object, fieldId);
                break;
            case 1:
                changed = onChangeSearchLiveData((MutableLiveData) object, fieldId);
                break;
            case 2:
                changed = onChangeNameLiveData((LiveData) object, fieldId);
                break;
            case 3:
                changed = onChangeVisibleLiveData((LiveData) object, fieldId);
                break;
            case 4:
                changed = onChangeBadgeLiveData((LiveData) object, fieldId);
                break;
            case 5:
                changed = onChangeAltItemsLiveData((LiveData) object, fieldId);
                break;
        }

        return changed;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The included bindings observe their own LiveData, so they need the same lifecycle owner;
        // the owner is also passed to them as variable id 10.
        super.setLifecycleOwner(lifecycleOwner);
        firstItem.setLifecycleOwner(lifecycleOwner);
        secondItem.setLifecycleOwner(lifecycleOwner);
        firstItem.setVariable(10, lifecycleOwner);
        secondItem.setVariable(10, lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 5 is the presenter and id 3 the model; any other id returns false.
        if (5 == variableId) {
            setPresenter((ItemViewFactory) variable);
        } else if (3 != variableId) {
            return false;
        } else {
            setModel((OrderSummaryViewModel2) variable);
        }

        return true;
    }

    public void setModel(OrderSummaryViewModel2 model) {
        mViewModel = model;
        synchronized (this) {
            // Bit 128 is part of every LiveData mask from 385 to 416, so a new model re-fetches
            // and re-registers all six LiveData sources.
            dirtyFlags |= 128L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setPresenter(ItemViewFactory presenter) {
        mItem = presenter;
        synchronized (this) {
            // Bit 64 is outside mask 447, so a new presenter skips every LiveData read and only
            // reaches the children through mask 320.
            dirtyFlags |= 64L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsCopy = 0L;
        synchronized (this) {
            dirtyFlagsCopy = dirtyFlags;
            dirtyFlags = 0L;
        }

        ItemViewFactory presenter = mItem;
        OrderSummaryViewModel2 viewModel = mViewModel;
        List summaryRows = null;
        CharSequence total = null;
        String createdAt = null;
        int statusVisibility = 0;
        String orderId = null;
        List items = null;

        // 447 is every bit except the presenter's 64, so if only the presenter changed this whole
        // block is skipped.
        if ((447L & dirtyFlagsCopy) != 0) {
            // Each inner mask is 256 plus 128 plus that slot's own bit. For example, 385 = 256 +
            // 128 + 1 for the summary rows, so a change in slot 1 alone leaves this branch
            // untouched.
            if ((dirtyFlagsCopy & 385L) != 0) {
                LiveData<List<TotalsRow>> summaryRowsLiveData = null;
                if (viewModel != null) {
                    summaryRowsLiveData = viewModel.getSummaryRows();
                }
                // Registering on every matching pass keeps slot 0 tied to the current model's
                // source; with no model, null is registered instead.
                updateLiveDataRegistration(0, summaryRowsLiveData);
                if (summaryRowsLiveData != null) {
                    summaryRows = summaryRowsLiveData.getValue();
                }
            }
            if ((dirtyFlagsCopy & 386L) != 0) {
                LiveData totalLiveData = null;
                if (viewModel != null) {
                    totalLiveData = viewModel.getStatusLabel();
                }
                updateLiveDataRegistration(1, totalLiveData);
                if (totalLiveData != null) {
                    total = (CharSequence) totalLiveData.getValue();
                }
            }
            if ((dirtyFlagsCopy & 388L) != 0) {
                LiveData<String> createdAtLiveData = null;
                if (viewModel != null) {
                    createdAtLiveData = viewModel.getCreatedAt();
                }
                updateLiveDataRegistration(2, createdAtLiveData);
                if (createdAtLiveData != null) {
                    createdAt = createdAtLiveData.getValue();
                }
            }
            long hasOrderChanged = dirtyFlagsCopy & 392L;
            if (hasOrderChanged != 0) {
                LiveData<Boolean> hasOrderLiveData = null;
                if (viewModel != null) {
                    hasOrderLiveData = viewModel.getHasOrder();
                }
                updateLiveDataRegistration(3, hasOrderLiveData);

                // safeUnbox maps a missing LiveData or a null value to false, so with no model the
                // status container ends up hidden.
                boolean hasOrder = ViewDataBinding.safeUnbox(hasOrderLiveData != null ? hasOrderLiveData.getValue() : null);
                if (hasOrderChanged != 0) {
                    if (hasOrder) {
                        dirtyFlagsCopy = dirtyFlagsCopy | 1024L;
                    } else {
                        dirtyFlagsCopy = dirtyFlagsCopy | 512L;
                    }
                }

                // 0 is View.VISIBLE and 8 is View.GONE.
                if (hasOrder) {
                    statusVisibility = 0;
                } else {
                    statusVisibility = 8;
                }
            }
            if ((dirtyFlagsCopy & 400L) != 0) {
                LiveData<String> orderIdLiveData = null;
                if (viewModel != null) {
                    orderIdLiveData = viewModel.getOrderId();
                }
                updateLiveDataRegistration(4, orderIdLiveData);
                if (orderIdLiveData != null) {
                    orderId = orderIdLiveData.getValue();
                }
            }
            if ((dirtyFlagsCopy & 416L) != 0L) {
                LiveData<List<BasketItemRow>> itemsLiveData = null;
                if (viewModel != null) {
                    itemsLiveData = viewModel.getItems();
                }
                updateLiveDataRegistration(5, itemsLiveData);

                if (itemsLiveData != null) {
                    items = itemsLiveData.getValue();
                }
            }
        }
        // 320 is the full-rebind bit plus the presenter bit, so both children get the presenter on
        // either one.
        if ((dirtyFlagsCopy & 320L) != 0L) {
            firstItem.setItem(presenter);
            secondItem.setItem(presenter);
        }

        // Each view update uses the same mask as the read above it, so a view is only touched when
        // its value was just re-read.
        if ((dirtyFlagsCopy & 416L) != 0L) {
            firstItem.setData(items);
        }
        if ((dirtyFlagsCopy & 385L) != 0L) {
            secondItem.setData(summaryRows);
        }
        if ((dirtyFlagsCopy & 392L) != 0L) {
            statusContainer.setVisibility(statusVisibility);
        }
        if ((dirtyFlagsCopy & 400L) != 0L) {
            // titleText shows the order id, priceText the created-at value and detailText the
            // status label.
            TextBindingAdapter.setText(titleText, orderId);
        }
        if ((dirtyFlagsCopy & 388L) != 0L) {
            TextBindingAdapter.setText(priceText, createdAt);
        }
        if ((dirtyFlagsCopy & 386L) != 0L) {
            TextBindingAdapter.setText(detailText, total);
        }
        // Runs the children's pending bindings now, so their lists update in this pass instead of
        // waiting for their own scheduled rebind.
        ViewDataBinding.executeBindingsOn(firstItem);
        ViewDataBinding.executeBindingsOn(secondItem);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work in either child also counts, since executeBindings is what runs it.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (firstItem.hasPendingBindings()) {
            return true;
        } else if (secondItem.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    private ItemListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 6 reserves observable slots 0 to 5 for the six LiveData sources.
        super(bindingComponent, view, 6);
        cardView = (CardView) bindings[0];
        cardView.setTag((Object) null);
        container = (LinearLayout) bindings[1];
        container.setTag((Object) null);
        // Entries 6 and 7 are the included child bindings declared in the static block;
        // setContainedBinding attaches each one to this binding.
        firstItem = (ItemListBinding2) bindings[6];
        setContainedBinding(firstItem);
        secondItem = (ItemListBinding2) bindings[7];
        setContainedBinding(secondItem);
        statusContainer = (LinearLayout) bindings[2];
        statusContainer.setTag((Object) null);
        titleText = (CustomFontTextView) bindings[3];
        titleText.setTag((Object) null);
        priceText = (CustomFontTextView) bindings[4];
        priceText.setTag((Object) null);
        detailText = (CustomFontTextView) bindings[5];
        detailText.setTag((Object) null);
        setRootTag(view);
        // Called last, so both children are already assigned when invalidateAll invalidates them.
        invalidateAll();
    }
}
