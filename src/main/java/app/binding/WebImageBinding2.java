/*
 * Binds one HistoryRowItem to a row made of a container, a web image and two text views.
 * setInfoItem (or setVariable with id 3) stores the item in the inherited infoItem field, sets
 * dirty bit 1 and requests a rebind. executeBindings later takes and clears the flags under a
 * lock, reads the item's title, info and image, and pushes them into the views along with a
 * reusable click listener. Bit 4 marks a full invalidation, and mask 5 covers both bits. The
 * handler given with id 5 is only stored.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.awards.ui.HistoryRowItem;
import app.callbacks.ItemViewFactory;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebImageView;

public class WebImageBinding2 extends ContentBinding2 {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * No id-to-slot map, so all four slots come from the layout's binding tags.
     */
    private static final SparseIntArray VIEWS_INDEX = null;

    /**
     * Created on the first bind with a non-null item and reused afterwards, so a rebind swaps the
     * item instead of allocating a new listener.
     */
    private WebImageClickListener mWebImageClickListener;

    /**
     * Starts with every bit set so a fresh binding counts as pending; the constructor then
     * replaces it with 4.
     */
    private long mDirtyFlags = -1L;

    public WebImageBinding2(final DataBindingComponent bindingComponent, final View root) {
        // Four slots: container, image, title and detail, cast in that order by the private
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_INDEX));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bit 1, but 4 & 5 = 4, so the next pass still reads and
            // applies everything.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 3 and 5 are the only variable ids accepted; for any other id it returns false.
        if (3 == variableId) {
            setInfoItem((HistoryRowItem) variable);
        } else if (5 == variableId) {
            setHandler((ItemViewFactory) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Views are not touched here. The item is stored, bit 1 is set, observers of property 3 are
     * notified, and a rebind is scheduled.
     */
    public void setInfoItem(HistoryRowItem InfoItem) {
        this.infoItem = InfoItem;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no field change marks the binding dirty.
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under one lock keeps a concurrent setter's bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The local shadows the field and is read once, so every value in this pass comes from the
        // same item.
        final HistoryRowItem infoItem = this.infoItem;

        String imageSource = null;
        CharSequence infoItemTitle = null;
        java.lang.String infoTitleGetInfo = null;
        WebImageClickListener androidViewViewOnClickListener = null;

        // Mask 5 = bit 1 (item set) | bit 4 (invalidate all); flags of 1, 4 or 5 all take this
        // branch.
        if ((dirtyFlags & 5L) != 0) {



                // With a null item every value stays null, so the image URL and both texts get
                // null and the container gets no click listener.
                if (infoItem != null) {
                    // read infoItem.getTitle()
                    infoItemTitle = infoItem.getTitle();
                    // read WebImage.OnClick(infoItem)
                    androidViewViewOnClickListener = ((mWebImageClickListener == null)
                            ? (mWebImageClickListener = new WebImageClickListener())
                            : mWebImageClickListener).setItem(infoItem);
                    // read infoItem.getInfo()
                    infoTitleGetInfo = infoItem.getInfo();
                    // read infoItem.getImage()
                    imageSource = infoItem.getImage();
                }
        }
        // Uses the same mask as the read step, so views are written only after a read in this
        // pass.
        if ((dirtyFlags & 5L) != 0) {
            this.mContainer.setOnClickListener(androidViewViewOnClickListener);
            WebImageView.applyImageUrl(this.mImage, imageSource);
            TextBindingAdapter.setText(this.mTitle, infoItemTitle);
            // The detail view shows the item's getInfo value; the title view shows getTitle.
            TextBindingAdapter.setText(this.mDetail, infoTitleGetInfo);
        }
    }
    // Listener Stub Implementations
    public static class WebImageClickListener implements android.view.View.OnClickListener {
        /**
         * Item that receives clicks; setItem replaces it on every bind that has an item.
         */
        private HistoryRowItem mItem;

        /**
         * Returns itself so the call can feed setOnClickListener directly; for a null item it
         * returns null, which leaves the container with no listener.
         */
        public WebImageClickListener setItem(HistoryRowItem item) {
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
        synchronized (this) {
            // True while any bit is set, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private final LinearLayout mContainer;
    private final WebImageView mImage;
    private final CustomFontTextView mTitle;
    private final CustomFontTextView mDetail;
    private WebImageBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Zero observed fields, matching the empty onFieldChange.
        super(bindingComponent, root, 0
        );
        this.mContainer = (LinearLayout) bindings[0];
        // Slot 0 holds the container; clearing each view's tag removes the binding marker
        // mapBindings used to find it.
        this.mContainer.setTag(null);
        this.mImage = (WebImageView) bindings[1];
        this.mImage.setTag(null);
        this.mTitle = (CustomFontTextView) bindings[2];
        this.mTitle.setTag(null);
        this.mDetail = (CustomFontTextView) bindings[3];
        this.mDetail.setTag(null);
        setRootTag(root);
        // Sets the flags to 4 and schedules the first pass.
        invalidateAll();
    }

    /**
     * Stored in the inherited infoTitle field without a dirty bit or a rebind; executeBindings
     * does not read it.
     */
    public void setHandler(ItemViewFactory Handler) {
        this.infoTitle = Handler;
    }

}
