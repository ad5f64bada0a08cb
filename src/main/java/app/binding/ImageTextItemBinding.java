/*
 * Binds an AwardSmallSummaryItem to a clickable row. The image view gets getTypeId() through
 * WebImageView.applyImageUrl, the title gets getTypeName(), and the subtitle gets getDateText().
 * setItemModel stores the item in detailModel and sets dirty bit 0x1, invalidateAll sets 0x4, and
 * executeBindings acts when either bit is set. Row clicks go through one reused ItemClickListener
 * to the item's onClick. No LiveData is observed, so onFieldChange has nothing to handle.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.awards.ui.AwardSmallSummaryItem;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebImageView;

public class ImageTextItemBinding extends ItemDetailBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout root;
    private final WebImageView imageView;
    private final CustomFontTextView titleView;
    private final CustomFontTextView subtitleView;
    // listener
    private ItemClickListener clickListener;
    // dirty flag
    private long dirtyFlags = -1;

    public ImageTextItemBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Four binding slots in tag order: root row, image, title, subtitle.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    // Constructor
    private ImageTextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observer slots, because this layout observes nothing.
        super(bindingComponent, root, 0
        );
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.imageView = (WebImageView) bindings[1];
        this.imageView.setTag(null);
        this.titleView = (CustomFontTextView) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (CustomFontTextView) bindings[3];
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Sets bit 0x4 so the first pass binds all views, with null texts and no click listener
        // until an item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x4, which falls inside the 0x5 mask tested by
                // executeBindings.
                dirtyFlags = 0x4;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 3 sets the summary item and id 5 the ItemViewFactory; other ids return false.
        if (3 == variableId) {
            setItemModel((app.awards.ui.AwardSmallSummaryItem) variable);
        }
        else if (5 == variableId) {
            setItemDetail((app.callbacks.ItemViewFactory) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The item goes into detailModel; bit 0x1 and requestRebind make the next executeBindings
     * rebind all four views.
     */
    public void setItemModel(AwardSmallSummaryItem ItemModel) {
        this.detailModel = ItemModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so bits set during the pass wait for
        // the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // detailModel.getDateText()
        java.lang.String detailModelDateTimeText = null;
        // detailModel.getTypeName()
        java.lang.String detailModelTypeName = null;
        // detailModel != null
        boolean detailModelJavaLangObjectNull = false;
        // detailModel
        app.awards.ui.AwardSmallSummaryItem detailModel = this.detailModel;
        // detailModel.getTypeId()
        java.lang.String detailModelTypeId = null;

        // 0x5 is new item 0x1 or full invalidation 0x4. A null item leaves all three strings null,
        // which clears the texts.
        if ((dirtyFlags & 0x5L) != 0) {




                // detailModel != null
                detailModelJavaLangObjectNull = (detailModel) != (null);
            if (detailModelJavaLangObjectNull) {


                    // read detailModel.getDateText()
                    detailModelDateTimeText = detailModel.getDateText();
                    // read detailModel.getTypeName()
                    detailModelTypeName = detailModel.getTypeName();
                    // read detailModel.getTypeId()
                    detailModelTypeId = detailModel.getTypeId();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // With a null item the row gets no click listener. Otherwise the single
            // ItemClickListener is created on first use and rebound to the current item, so
            // rebinding never stacks listeners.
            this.root.setOnClickListener(((detailModel) == (null)) ? (android.view.View.OnClickListener)null : (((clickListener) == (null)) ? (clickListener = new ItemClickListener()) : clickListener).bind(detailModel));
            com.fenvaza.mallcomm.views.WebImageView.applyImageUrl(this.imageView, detailModelTypeId);
            TextViewBindingAdapter.setText(this.titleView, detailModelTypeName);
            TextViewBindingAdapter.setText(this.subtitleView, detailModelDateTimeText);
        }
    }
    // Forwards clicks on the row to the bound item
    public static class ItemClickListener implements android.view.View.OnClickListener{
        /**
         * The item the next click is forwarded to; it is replaced on each bind call.
         */
        private app.awards.ui.AwardSmallSummaryItem value;
        /**
         * Returns this for a non-null value, so the result can feed setOnClickListener directly;
         * for a null value it returns null, so there is no listener.
         */
        public ItemClickListener bind(app.awards.ui.AwardSmallSummaryItem value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {

            // Forwards the clicked view to the item bound last.
            value.onClick(arg0);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observer slots exist, so every change notice is refused.
        return false;
    }

    public void setItemDetail(app.callbacks.ItemViewFactory ItemDetail) {
        // Stores the factory in itemModel without a dirty bit or a rebind.
        this.itemModel = ItemDetail;
    }
}
