/*
 * Binds one order summary card: a WebImageView and four text views filled from an
 * OrderSummaryItem, whose summary text is observed through LiveData. Setters store their values in
 * inherited fields, set bits in dirtyFlags and request a rebind. executeBindings later takes a
 * snapshot of those bits and updates only the views the bits select. Bit 0x1 means the observed
 * summary changed, 0x8 means a new item model, and 0x10 means a full rebind. Clicks on the content
 * layout come back through onItemClick, which calls show on the current item.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.callbacks.ItemViewFactory;
import app.content.OrderSummaryItem;
import app.listeners.PositionClickListener;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebImageView;

public class CardItemBinding extends WebImageBinding implements PositionClickListener.ItemClickHandler{
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final CardView cardRoot;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final CustomFontTextView firstTextView;
    @NonNull
    private final CustomFontTextView secondTextView;
    @NonNull
    private final CustomFontTextView thirdTextView;
    @NonNull
    private final CustomFontTextView fourthTextView;
    /**
     * Every read and write of this field is inside synchronized(this). A bit set while
     * executeBindings takes its snapshot is therefore either in that snapshot or kept for the next
     * pass.
     */
    private long dirtyFlags;
    @NonNull
    private final View.OnClickListener clickListener;

    public CardItemBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // mapBindings fills 7 slots, which the private constructor reads by index: 0 card, 1
        // content layout, 2 image, 3 to 6 the text views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * Handles local field 0, the summary LiveData. fieldId 0 marks bit 0x1, so the next pass
     * re-reads only the summary text; other ids return false and mark nothing.
     */
    private boolean onChangeItemData(final androidx.lifecycle.MutableLiveData<CharSequence> itemData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // This assigns rather than ORs. 0x10 alone is enough because every mask in
                // executeBindings includes it, and it is the only bit that re-attaches the click
                // listener.
                this.dirtyFlags = 0x10L;
        }
        this.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return this.onChangeItemData((androidx.lifecycle.MutableLiveData<CharSequence>) object, fieldId);
        }
        return false;
    }

    public void setFactory(@Nullable final ItemViewFactory factory) {
        // Only stores the factory. No bit is set and no rebind is requested, and executeBindings
        // does not read it.
        this.listener = factory;
    }

    public void setItemViewModel(@Nullable final OrderSummaryItem ItemViewModel) {
        this.product = ItemViewModel;
        synchronized (this) {
                // Bit 0x8 re-reads status, title, number, date and the summary LiveData, but does
                // not reset the click listener. Property id 3 is the id setVariable routes to this
                // setter.
                this.dirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setIndex(final int index) {
        // Like setFactory, the index is only stored and causes no rebind.
        this.count = index;
    }

    @Override
    public final void onItemClick(int position, final View view) {
        // The model is read into a local once, so the null check and the show call use the same
        // model. position and view are not used.
        @Nullable final OrderSummaryItem itemViewModel = this.product;
        if (itemViewModel != null) {
            itemViewModel.show();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LiveData<CharSequence> itemData = null;
        String status = null;
        String number = null;
        String date = null;
        @Nullable final OrderSummaryItem itemViewModel = this.product;
        CharSequence title = null;
        CharSequence summary = null;
        // Example: after only setItemViewModel, flags are 0x8. Both 0x8 & 0x19 and 0x8 & 0x18 are
        // non-zero, so every item field is read, while 0x8 & 0x10 is zero, so the listener is left
        // as it was. After only a summary change, flags are 0x1, which passes 0x19 but not 0x18,
        // so only the summary is re-read.
        if ((dirtyFlags & 0x19L) != 0x0L) {
            if ((dirtyFlags & 0x18L) != 0x0L) {
                // With a null model the values stay null and are still passed to the views below
                // rather than skipped.
                if (itemViewModel != null) {
                    status = itemViewModel.getStatus();
                    title = itemViewModel.getTitle();
                    number = itemViewModel.getNumber();
                    date = itemViewModel.getFormattedDateTime();
                }
            }
            if (itemViewModel != null) {
                itemData = itemViewModel.getSummaryText();
            }
            // Registration of local field 0 is renewed on each such pass. This moves the observer
            // to the new model's LiveData, or drops it when itemData is null, so a replaced model
            // no longer marks bit 0x1.
            this.updateLiveDataRegistration(0, itemData);
            if (itemData != null) {
                summary = itemData.getValue();
            }
        }
        if ((dirtyFlags & 0x18L) != 0x0L) {
            WebImageView.applyImageUrl(this.image, status);
            TextViewBindingAdapter.setText(this.firstTextView, title);
            TextViewBindingAdapter.setText(this.secondTextView, date);
            TextViewBindingAdapter.setText(this.fourthTextView, number);
        }
        if ((dirtyFlags & 0x10L) != 0x0L) {
            this.contentLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x19L) != 0x0L) {
            TextViewBindingAdapter.setText(this.thirdTextView, summary);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0x0L;
        }
    }

    private CardItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, Object[] bindings) {
        super(bindingComponent, root, 1, (com.fenvaza.mallcomm.views.WebImageView) bindings[2]);
        // -1 marks every bit; invalidateAll below replaces it with 0x10.
        this.dirtyFlags = -1L;
        // Each setTag(null) clears the tag that mapBindings used to find the view, now that the
        // view is held in a field.
        this.image.setTag((Object) null);
        this.cardRoot = (CardView) bindings[0];
        this.cardRoot.setTag((Object) null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag((Object) null);
        this.firstTextView = (CustomFontTextView) bindings[3];
        this.firstTextView.setTag((Object) null);
        this.secondTextView = (CustomFontTextView) bindings[4];
        this.secondTextView.setTag((Object) null);
        this.thirdTextView = (CustomFontTextView) bindings[5];
        this.thirdTextView.setTag((Object) null);
        this.fourthTextView = (CustomFontTextView) bindings[6];
        this.fourthTextView.setTag((Object) null);
        this.setRootTag(root);
        // The listener is created once. executeBindings attaches it to the content layout only on
        // a full rebind.
        this.clickListener = new PositionClickListener(this, 1);
        // Schedules the first full bind, so the views are filled even if no variable is ever set.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Ids 11, 5 and 3 select index, factory and item model. Any other id returns false. A
        // value of the wrong type throws ClassCastException, and null for id 11 throws
        // NullPointerException when unboxed.
        boolean variableSet = true;
        if (11 == variableId) {
            this.setIndex((Integer) variable);
        }
        else if (5 == variableId) {
            this.setFactory((ItemViewFactory) variable);
        }
        else if (3 == variableId) {
            this.setItemViewModel((OrderSummaryItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

}
