/*
 * Shows a ProductPriceItem's priceText LiveData in a label inside a FrameLayout, and calls the
 * item's selectProduct when the frame is tapped. Bit 0x1 is a priceText change (observer slot 0),
 * 0x4 a new item and 0x10 a full refresh; any of them re-reads the text and applies it again. The
 * click listener is attached only on a full refresh, and onItemClick reads the current item at
 * click time, so a later setItem needs no new listener.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.CustomFontTextView;

public class FontLabelBinding extends ItemBinding2 implements app.listeners.PositionClickListener.ItemClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    private final FrameLayout container;
    @NonNull
    private final CustomFontTextView label;
    // listeners
    private final android.view.View.OnClickListener clickListener;

    // dirty flag
    private long dirtyFlags = -1;

    public FontLabelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views: index 0 is the FrameLayout and index 1 is the label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    private FontLabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observer slot, used for the priceText LiveData.
        super(bindingComponent, root, 1
        );
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.label = (CustomFontTextView) bindings[1];
        this.label.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new app.listeners.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit; it also makes executeBindings attach the click
                // listener.
                dirtyFlags = 0x10L;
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
        // Ids 11, 3 and 5 are accepted; any other id returns false and changes nothing.
        if (11 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (3 == variableId) {
            setItem((app.content.ProductPriceItem) variable);
        }
        else if (5 == variableId) {
            setHandler((app.callbacks.ItemViewFactory) variable);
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
                return onTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> Text, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and asks for a rebind; any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    @Override
    public void setItem(@Nullable app.content.ProductPriceItem Item) {
        this.itemState = Item;
        synchronized(this) {
            // Bit 0x4 re-reads priceText from the new item and moves slot 0 to that item's
            // LiveData.
            dirtyFlags |= 0x4L;
        }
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
        androidx.lifecycle.LiveData<java.lang.String> itemPriceText = null;
        java.lang.String itemPriceTextGetValue = null;
        app.content.ProductPriceItem item = itemState;

        // 0x5 | 0x10 is 0x15. Example: when priceText posts a value the flags are 0x1, so the text
        // is read and set again while the listener step at 0x10 is skipped.
        long dirtyFlagsOrItemAndHandler = dirtyFlags & (0x5L | 0x10L);
        if (dirtyFlagsOrItemAndHandler != 0) {
            if (item != null) {
                // read item.priceText
                itemPriceText = item.getPriceText();
            }
            // Runs even with null, so the slot follows the current item, or observes nothing when
            // there is no item.
            updateLiveDataRegistration(0, itemPriceText);
            if (itemPriceText != null) {
                // read item.priceText.getValue()
                itemPriceTextGetValue = itemPriceText.getValue();
            }
        }
        // Attached to the container rather than the label, and only on a full refresh, since the
        // listener object never changes.
        if ((dirtyFlags & 0x10L) != 0) {

            this.container.setOnClickListener(clickListener);
        }
        if (dirtyFlagsOrItemAndHandler != 0) {
            // A null item, LiveData or value passes null as the text.
            adapters.TextBindingAdapter.setText(this.label, itemPriceTextGetValue);
        }
    }
    /**
     * Stores the handler without setting a bit or asking for a rebind; executeBindings never reads
     * it.
     */
    public void setHandler(@Nullable app.callbacks.ItemViewFactory Handler) {
        this.headerState = Handler;
    }
    /**
     * Stored without a dirty bit or a rebind; onItemClick ignores its own position argument.
     */
    public void setPosition(int Position) {
        this.itemPosition = Position;
    }
    @Override
    public final void onItemClick(int position, android.view.View v) {
        // localize variables for thread safety
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        app.content.ProductPriceItem item = itemState;



        // itemState is read once into a local, so the null check and selectProduct act on the same
        // object; with no item the tap does nothing.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


            item.selectProduct();
        }
    }
    /* flag mapping
        flag 0 (0x1L): item.priceText
        flag 2 (0x4L): item
        flag 4 (0x10L): null
    flag mapping end*/
}
