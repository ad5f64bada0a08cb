/*
 * Binds one award list item to a row made of a container, an avatar view and three text views.
 * setAvatarItem (or setVariable with id 3) stores the item in the inherited itemDetail field, sets
 * dirty bit 1 and requests a rebind. executeBindings later takes and clears the flags under a
 * lock, reads the item's action, title, date text and label, and pushes them into the views along
 * with a reusable click listener. Bit 4 marks a full invalidation, and mask 5 covers both bits.
 * The handler given with id 5 is only stored.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.awards.ui.AwardListItem;
import app.callbacks.ItemViewFactory;
import app.invite.Avatar;

import com.fenvaza.mallcomm.views.AvatarView;
import com.fenvaza.mallcomm.views.CustomFontTextView;

public class AvatarBinding extends ItemBinding3 {

    /**
     * No included layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * No id-to-slot map, so all six slots of the bindings array come from the layout's binding
     * tags.
     */
    private static final SparseIntArray VIEWS_INDEX = null;

    /**
     * Created on the first bind with a non-null item and reused afterwards, so a rebind swaps the
     * item instead of allocating a new listener.
     */
    private AvatarClickListener mAvatarClickListener;

    /**
     * Starts with every bit set so a fresh binding counts as pending; the constructor then
     * replaces it with 4 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public AvatarBinding(final DataBindingComponent bindingComponent, final View root) {
        // mapBindings walks the root and fills a 6-slot array, and the private constructor casts
        // slots 0 to 5 to the expected view types.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_INDEX));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, which drops a pending bit 1, but nothing is lost: 4 & 5
            // = 4, so executeBindings still reads and applies everything.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 3 and 5 are the only variable ids this binding accepts; for any other id it returns
        // false, so the caller knows the variable was not set here.
        if (3 == variableId) {
            setAvatarItem((AwardListItem) variable);
        } else if (5 == variableId) {
            setAvatarHandler((ItemViewFactory) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Views are not touched here. The item is stored, bit 1 is set so mask 5 matches on the next
     * pass, observers of property 3 are notified, and a rebind is scheduled.
     */
    public void setAvatarItem(AwardListItem AvatarItem) {
        this.itemDetail = AvatarItem;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding registers no observable fields (count 0), so no field change can mark it
        // dirty.
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared inside one lock, so a setter running on another thread
        // either lands before the copy or leaves its bit set for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once, so every value in this pass comes from the same item even if
        // setAvatarItem replaces it meanwhile.
        final AwardListItem avatarItem = this.itemDetail;

        Avatar avatarItemAction = null;
        AvatarClickListener androidViewViewOnClickListener = null;
        java.lang.String avatarItemDateText = null;
        java.lang.String avatarItemLabel = null;
        java.lang.String avatarItemTitle = null;

        // Mask 5 = bit 1 (item set) | bit 4 (invalidate all); flags of 1, 4 or 5 all take this
        // branch.
        if ((dirtyFlags & 5L) != 0) {



                // With a null item every value stays null, so the texts and avatar below get null
                // and the container gets no click listener.
                if (avatarItem != null) {
                    // read AvatarItem.action
                    avatarItemAction = avatarItem.getAction();
                    // read AvatarItem.OnClick(avatarItem)
                    androidViewViewOnClickListener = ((mAvatarClickListener == null)
                            ? (mAvatarClickListener = new AvatarClickListener())
                            : mAvatarClickListener).setItem(avatarItem);
                    // read avatarItem.getTitle()
                    avatarItemTitle = avatarItem.getTitle();
                    // read avatarItem.getDateText()
                    avatarItemDateText = avatarItem.getDateText();
                    // read avatarItem.getLabel()
                    avatarItemLabel = avatarItem.getLabel();
                }
        }
        // Uses the same mask as the read step, so views are written only in a pass that just read
        // their values.
        if ((dirtyFlags & 5L) != 0) {
            this.mContainer.setOnClickListener(androidViewViewOnClickListener);
            // The avatar view is driven by the item's action (an Avatar), or by null when there is
            // no item.
            AvatarView.bindAvatarData(this.mAvatar, avatarItemAction);
            TextBindingAdapter.setText(this.mTitle, avatarItemTitle);
            TextBindingAdapter.setText(this.mDateText, avatarItemDateText);
            TextBindingAdapter.setText(this.mLabel, avatarItemLabel);
        }
    }
    // Listener Stub Implementations
    public static class AvatarClickListener implements android.view.View.OnClickListener {
        /**
         * Item that receives clicks; setItem replaces it on every bind that has an item.
         */
        private AwardListItem mItem;

        /**
         * Returns itself so the call can feed setOnClickListener directly; for a null item it
         * returns null, which leaves the container with no listener.
         */
        public AvatarClickListener setItem(AwardListItem item) {
            this.mItem = item;
            return (item == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Only installed when setItem got a non-null item, so mItem is set whenever this
            // listener is attached.
            this.mItem.onClick(arg0);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including the initial -1 before the first pass.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private final FrameLayout mRootFrame;
    private final LinearLayout mContainer;
    private final AvatarView mAvatar;
    private final CustomFontTextView mTitle;
    private final CustomFontTextView mDateText;
    private final CustomFontTextView mLabel;
    private AvatarBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Zero observed fields, matching the empty onFieldChange.
        super(bindingComponent, root, 0
        );
        this.mRootFrame = (FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, leaving the view's tag empty.
        this.mRootFrame.setTag(null);
        this.mContainer = (LinearLayout) bindings[1];
        this.mContainer.setTag(null);
        this.mAvatar = (AvatarView) bindings[2];
        this.mAvatar.setTag(null);
        this.mTitle = (CustomFontTextView) bindings[3];
        this.mTitle.setTag(null);
        this.mDateText = (CustomFontTextView) bindings[4];
        this.mDateText.setTag(null);
        this.mLabel = (CustomFontTextView) bindings[5];
        this.mLabel.setTag(null);
        setRootTag(root);
        // Sets the flags to 4 and schedules the first pass, which binds whatever item is set by
        // then.
        invalidateAll();
    }

    /**
     * Stored in the inherited itemTitle field without a dirty bit or a rebind; executeBindings
     * does not read it.
     */
    public void setAvatarHandler(ItemViewFactory handler) {
        this.itemTitle = handler;
    }

}
