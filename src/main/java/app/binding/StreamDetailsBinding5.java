/*
 * Binds a feed item's detail view from one ListFeedItem: HTML content, three text lines, a
 * favourite-star include and an indicators include. setItem stores the item and sets bit 0x1, and
 * invalidateAll sets 0x2. With either bit set, executeBindings reads five values from the item,
 * decides one view's visibility from hasSubtitle, and pushes the item to both includes. No
 * LiveData is observed, so changes inside the item appear only after setItem or invalidateAll.
 * Both included bindings are flushed at the end of each pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import adapters.TextBindingAdapter;
import app.feed.ListFeedItem;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebContentView;

@SuppressWarnings("unchecked")
public class StreamDetailsBinding5 extends WebContentBinding2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mContainerOne;
    private final LinearLayout mContainerTwo;
    private final ToggleImageBinding mIncludeFavouriteStar;
    private final LinearLayout mContainerThree;
    private final LabelBinding3 mIncludeIndicators;
    private long mDirtyFlags = -1;

    static {
        // There are 9 slots. Container 1 hosts the favourite-star include placed at 7, and
        // container 4 hosts the indicators include placed at 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, new String[] {"item_base_favourite_star"},
                new int[] {7}, new int[] {R.layout.item_base_favourite_star});
        sIncludes.setIncludes(4, new String[] {"item_stream_details_indicators"},
                new int[] {8}, new int[] {R.layout.item_stream_details_indicators});
        // Null because no view is looked up by id. Every bound view comes from its index.
        sViewsWithIds = null;
    }

    public StreamDetailsBinding5(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }
    private StreamDetailsBinding5(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Zero local slots, matching the onFieldChange that always returns false.
        super(bindingComponent, view, 0
                , (WebContentView) bindings[6]
                , (CustomFontTextView) bindings[3]
                , (CustomFontTextView) bindings[5]
                , (CustomFontTextView) bindings[2]
        );
        this.webContent.setTag(null);
        this.mContainerOne = (LinearLayout) bindings[0];
        this.mContainerOne.setTag(null);
        this.mContainerTwo = (LinearLayout) bindings[1];
        this.mContainerTwo.setTag(null);
        this.mIncludeFavouriteStar = (ToggleImageBinding) bindings[7];
        setContainedBinding(this.mIncludeFavouriteStar);
        this.mContainerThree = (LinearLayout) bindings[4];
        this.mContainerThree.setTag(null);
        this.mIncludeIndicators = (LabelBinding3) bindings[8];
        setContainedBinding(this.mIncludeIndicators);
        this.titleText.setTag(null);
        this.bodyText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone matches the 0x3 test, so a full invalidation rebinds every view.
                mDirtyFlags = 0x2L;
        }
        mIncludeFavouriteStar.invalidateAll();
        mIncludeIndicators.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mIncludeFavouriteStar.hasPendingBindings()) {
            return true;
        }
        if (mIncludeIndicators.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 3 is the item variable id. Any other id returns false.
        if (3 == variableId) {
            setItem((ListFeedItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mIncludeFavouriteStar.setLifecycleOwner(lifecycleOwner);
        mIncludeIndicators.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setItem(ListFeedItem item) {
        // The item is kept in the inherited viewModel field, which executeBindings reads back.
        this.viewModel = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemHtml = null;
        int bodyVisibility = 0;
        ListFeedItem item = viewModel;
        java.lang.String itemMsg = null;
        java.lang.String itemDetail = null;
        boolean itemHasSubtitle = false;
        java.lang.CharSequence itemId = null;

        // With a null item every local keeps its default: null text, false hasSubtitle, and so GONE
        // visibility.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.getHtml()
                    itemHtml = item.getHtml();
                    // read item.getDetailLine()
                    itemDetail = item.getDetailLine();
                    // read item.getDescription()
                    itemMsg = item.getDescription();
                    // read item.hasSubtitle()
                    itemHasSubtitle = item.hasSubtitle();
                    // read item.getDisplayTitle()
                    itemId = item.getDisplayTitle();
                }
            // Bits 0x4 and 0x8 record which branch of the hasSubtitle test was taken. Nothing below
            // reads them.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemHasSubtitle) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read item.hasSubtitle() ? View.VISIBLE : View.GONE
                bodyVisibility = itemHasSubtitle ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            WebContentView.loadHtmlInto(this.webContent, itemHtml);

                // Both includes receive the whole item, possibly null, and render it in the flush
                // at the end of this method.
                this.mIncludeFavouriteStar.setToggleState(item);

                this.mIncludeIndicators.setLabelItem(item);

            TextBindingAdapter.setText(this.titleText, itemMsg);
            // Only the title view's visibility depends on the hasSubtitle flag. Body and footer always
            // stay visible.
            this.titleText.setVisibility(bodyVisibility);

            // The footer is then given getDisplayTitle, held in the local named itemId.
            TextBindingAdapter.setText(this.bodyText, itemDetail);

            TextBindingAdapter.setText(this.footerText, itemId);
        }
        // Flushed after the item is handed over, so the star and indicators update in this same
        // pass.
        executeBindingsOn(mIncludeFavouriteStar);
        executeBindingsOn(mIncludeIndicators);
    }
}
