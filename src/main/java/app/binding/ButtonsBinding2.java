/*
 * Binds a layout with a title text and two clickable text buttons to a nullable
 * PortfolioSwitchDialog item. setSearchItem, or setVariable with id 3, stores the item, sets dirty
 * bit 0x1 and requests a rebind. executeBindings later takes a snapshot of the dirty flags and
 * clears them under the object lock. It then writes the item's message into the title and attaches
 * two click listeners that forward taps to the item's dismiss and switch handlers. invalidateAll
 * sets bit 0x2, so a new binding binds its views once even before any item is set.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import notifications.PortfolioSwitchDialog;

import com.mallcommapp.petersoncos.R;

public class ButtonsBinding2 extends RecyclerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Null until the first rebind with a non-null item; after that the same instance stays on this
     * binding and gets the newer item on each pass.
     */
    private FirstClickListener firstListener;
    private SecondClickListener secondListener;
    /**
     * Dirty bits: 0x1 means the item was set and 0x2 means a full invalidation. The starting value
     * of -1 sets every bit, so the binding reports pending work until its first executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {

        // Puts the recycler view and the button row into slots 4 and 5 of the array that
        // mapBindings fills. The private constructor reads those slots back and passes the views
        // to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pn_recycler_view, 4);
        sViewsWithIds.put(R.id.buttons, 5);
    }
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    private final com.fenvaza.mallcomm.views.CustomFontTextView firstButton;
    @NonNull
    private final com.fenvaza.mallcomm.views.CustomFontTextView secondButton;

    public ButtonsBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array. Slots 0 to 3 hold the root, the title and the two
        // buttons, and slots 4 and 5 hold the id-mapped views.
        this(bindingComponent, root,
                 androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so only the full-invalidation bit remains. The 0x3
                // mask in executeBindings still catches that bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, java.lang.Object object, int fieldId) {

        // The switch has no cases, so a field change here never reports that a rebind is needed.
        switch(localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Only id 3 is accepted. Any other id returns false, and a value of the wrong type fails
        // at the cast with ClassCastException.
        switch (variableId){
            case 3:
                setSearchItem((PortfolioSwitchDialog) value);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setSearchItem(@Nullable PortfolioSwitchDialog Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        // This only requests the rebind. executeBindings runs later and reads whichever item is
        // current at that time.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step. A setter that runs during
            // binding then sets fresh bits and causes another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        notifications.PortfolioSwitchDialog item = this.item;
        java.lang.CharSequence messageString = null;
        FirstClickListener itemFirstClick = null;
        SecondClickListener itemSecondClick = null;

        // 0x3 covers both the item bit and the full-invalidation bit. Right after construction the
        // flags are 0x2, and 0x2 & 0x3 is not 0, so the views are bound even with a null item.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, the message and both listeners stay null. The title text is
                // then cleared and both buttons lose their click handlers.
                if (item != null) {
                    // read item.Message
                    messageString = item.getMessage();
                    // listener objects are created once and rebound to the current item
                    if (firstListener == null) {
                        firstListener = new FirstClickListener();
                    }
                    itemFirstClick = firstListener.bind(item);
                    if (secondListener == null) {
                        secondListener = new SecondClickListener();
                    }
                    itemSecondClick = secondListener.bind(item);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.firstButton.setOnClickListener(itemFirstClick);
            this.secondButton.setOnClickListener(itemSecondClick);
            adapters.TextBindingAdapter.setText(this.title, messageString);
        }
    }

    private ButtonsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[1]
        );
        // Slot 0 is the root layout. Tags are cleared once mapBindings has used them to find the
        // views.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstButton = (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[2];
        this.firstButton.setTag(null);
        this.secondButton = (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[3];
        this.secondButton.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // invalidateAll must run after every view field is assigned, because it schedules the
        // first executeBindings, which uses them.
        invalidateAll();
    }
    public static class FirstClickListener implements android.view.View.OnClickListener{
        private notifications.PortfolioSwitchDialog item;

        public FirstClickListener bind(notifications.PortfolioSwitchDialog item) {
            this.item = item;
            // Returning null for a null item lets the caller pass the result straight to
            // setOnClickListener, which removes the handler.
            return (item == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The tap goes to whichever item the latest rebind stored, not the item present when
            // the listener was created.
            this.item.onDismissClick(arg0);
        }
    }
    public static class SecondClickListener implements android.view.View.OnClickListener{
        private notifications.PortfolioSwitchDialog item;

        public SecondClickListener bind(notifications.PortfolioSwitchDialog item) {
            this.item = item;
            return (item == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.item.onSwitchClick(arg0);
        }
    }

}
