/*
 * Shows an order status view model's title and two text lines taken from its detail LiveData, and
 * hides the details row when no detail value exists. The view model setter and both LiveData
 * callbacks OR dirty bits and request a rebind. executeBindings() takes and clears them under the
 * lock, re-observes the title and detail LiveData where needed and updates only the matching
 * views. The details row and the action row are both wired through PositionClickListener to
 * onItemClick().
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
import app.address.ItemDetails;
import app.content.OrderStatusViewModel;
import app.listeners.PositionClickListener;

import com.fenvaza.mallcomm.views.CustomFontTextView;

/**
 * Binds a title, a details row with two text lines and an action row to an OrderStatusViewModel.
 * Dirty bits: 0x1 title LiveData, 0x2 item LiveData, 0x4 view model, 0x8 full rebind. 0x10 and
 * 0x20 only record the null-check branch inside executeBindings().
 */
public class TitleDetailRowBinding extends ToolbarBinding implements PositionClickListener.ItemClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mContainer;
    private final CustomFontTextView mTitle;
    private final LinearLayout mDetailsRow;
    private final CustomFontTextView mPrimaryText;
    private final CustomFontTextView mSecondaryText;
    private final LinearLayout mActionRow;

    // handlers
    private final View.OnClickListener mFirstRowClick;
    private final View.OnClickListener mSecondRowClick;
    // dirty flag
    private  long mDirtyFlags = -1;

    public TitleDetailRowBinding(DataBindingComponent bindingComponent, View root) {
        // Six bound views, indexed 0 (container) to 5 (action row).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private TitleDetailRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed LiveData slots: 0 for the title and 1 for the detail.
        super(bindingComponent, root, 2);
        this.mContainer = (LinearLayout) bindings[0];
        this.mContainer.setTag(null);
        this.mTitle = (CustomFontTextView) bindings[1];
        this.mTitle.setTag(null);
        this.mDetailsRow = (LinearLayout) bindings[2];
        this.mDetailsRow.setTag(null);
        this.mPrimaryText = (CustomFontTextView) bindings[3];
        this.mPrimaryText.setTag(null);
        this.mSecondaryText = (CustomFontTextView) bindings[4];
        this.mSecondaryText.setTag(null);
        this.mActionRow = (LinearLayout) bindings[5];
        this.mActionRow.setTag(null);
        setRootTag(root);
        mFirstRowClick = new PositionClickListener(this, 1);
        mSecondRowClick = new PositionClickListener(this, 2);
        // Must come last, after the listeners exist, because the first executeBindings() pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs, so any earlier bits are replaced by the single
                // full-rebind bit. Every mask in executeBindings() contains 0x8, so every section runs.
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
        // Slot ids must match the first argument of the S calls in executeBindings(). Any other slot is ignored
        // and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeItem((MutableLiveData<ItemDetails>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(LiveData<String> Title, int fieldId) {
        // Sets 0x1 only when fieldId is 0. That bit is in mask 0xd alone, so a title change reruns
        // just the title section.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem(MutableLiveData<ItemDetails> Item, int fieldId) {
        // 0x2 is in mask 0xe, so a detail change refreshes both lines and the details row
        // visibility together.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted; any other id returns false.
        if (3 == variableId) {
            setViewModel((OrderStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(OrderStatusViewModel ViewModel) {
        // 0x4 is in both 0xd and 0xe, so a new view model re-registers both LiveData slots and
        // refreshes title, lines and visibility. The click listeners are not touched, because they
        // need 0x8.
        this.orderStatus = ViewModel;
        synchronized (this) {
                mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int index, View view) {
        // Both rows call dismiss (the payment panel listener), and nothing happens when no view model is set.
        switch (index) {
            case 1: {
                OrderStatusViewModel CallBackViewModel = orderStatus;
             // viewModel != null
                boolean ViewModelJavaLangObjectNull = (CallBackViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    CallBackViewModel.dismiss();
                }
                break;
            }
            case 2: {
                OrderStatusViewModel CallBackViewModel_2 = orderStatus;
             // viewModel != null
                boolean ViewModelJavaLangObjectNull = (CallBackViewModel_2) != (null);
                if (ViewModelJavaLangObjectNull) {
                    CallBackViewModel_2.dismiss();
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
        OrderStatusViewModel ViewModel = orderStatus;
        int itemDetailsVisibility = 0x0;
        String titleE = null;
        String itemC = null;
        String itemB = null;
        // With none of the four low bits set, all LiveData reads and registrations are skipped.
        if ((dirtyFlags & 0xf) != 0) {
// title
            if ((dirtyFlags & 0xd) != 0) {
                LiveData<String> viewModelTitle = null;
                if (ViewModel != null) {
                    viewModelTitle = ViewModel.getTitle();
                }
                // With no view model, null is passed, which removes the slot 0 observer so an old
                // title stops triggering rebinds.
                updateLiveDataRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    titleE = viewModelTitle.getValue();
                }
            }
// item
            if ((dirtyFlags & 0xe) != 0) {
                LiveData<ItemDetails> viewModelItem = null;
                ItemDetails item = null;
                if (ViewModel != null) {
                    viewModelItem = ViewModel.getDetail();
                }
                updateLiveDataRegistration(1, viewModelItem);
                if (viewModelItem != null) {
                    item = viewModelItem.getValue();
                }
                // A null detail value leaves both lines null.
                if (item != null) {
                    itemC = item.getPrimaryLine();
                    itemB = item.getSecondaryLine();
                }
                boolean itemJavaLangObjectNull = (item) != (null);
                // remember which branch of the null check was taken
                if (itemJavaLangObjectNull) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
                // Example: a present detail value gives 0x0 (View.VISIBLE). A LiveData holding
                // null, or no view model, gives 0x8 (View.GONE), and both lines are cleared.
                if (itemJavaLangObjectNull) {
                        itemDetailsVisibility = 0x0;
                } else {
                        itemDetailsVisibility = 0x8;
                }
            }
        }
// set title.text
        if ((dirtyFlags & 0xd) != 0) {
        TextBindingAdapter.setText(this.mTitle, titleE);
        }
// view.setOnClickListener
        if ((dirtyFlags & 0x8) != 0) {
            // Attached only on a full pass; the same final listener objects are reused each time.
            this.mDetailsRow.setOnClickListener(mFirstRowClick);
            this.mActionRow.setOnClickListener(mSecondRowClick);
        }
// view.visibility
        if ((dirtyFlags & 0xe) != 0) {
        // Visibility and both texts share mask 0xe, so they always change in the same pass.
        this.mDetailsRow.setVisibility(itemDetailsVisibility);
        TextBindingAdapter.setText(this.mPrimaryText, itemC);
        TextBindingAdapter.setText(this.mSecondaryText, itemB);
        }
    }
}
