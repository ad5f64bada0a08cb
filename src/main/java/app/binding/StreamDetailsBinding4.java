/*
 * Binds a DatedItemModel to a detail layout made of an HTML web view, several text views and two
 * included layouts, a favourite-star toggle and an indicators row. Setting the model records bit 2
 * and invalidateAll sets bit 4. executeBindings then loads the HTML, sets the texts, passes the
 * same model to both included bindings and shows or hides titleText. Both included bindings are
 * invalidated with this one, checked for pending work and given the lifecycle owner. They are also
 * executed at the end of every pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import adapters.TextBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.feed.DatedItemModel;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebContentView;

public class StreamDetailsBinding4 extends WebContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(11);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The star layout is included inside view index 1 and mapped to index 9; the indicators
        // layout sits inside index 6, the footer layout, and maps to index 10. No extra ids are
        // mapped.
        sIncludes.setIncludes(1, new String[] {"item_base_favourite_star"}, new int[] {9}, new int[] {R.layout.item_base_favourite_star});
        sIncludes.setIncludes(6, new String[] {"item_stream_details_indicators"}, new int[] {10}, new int[] {R.layout.item_stream_details_indicators});
        sViewsWithIds = null;
    }

    // views

    private final LinearLayout mRootLayout;
    private final LinearLayout mContentLayout;
    private final CustomFontTextView mTitleView;
    private final CustomFontTextView mSubtitleView;
    private final LinearLayout mFooterLayout;
    private final LabelBinding3 mIndicatorsBinding;

    // variables
    private long mDirtyFlags = -1L;

    // constructor
    public StreamDetailsBinding4(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven mapped entries: indices 0 to 8 are views of this layout, and 9 and 10 are the two
        // included bindings.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private StreamDetailsBinding4(@NonNull DataBindingComponent bindingComponent, @NonNull View rootView, @Nullable Object[] bindings) {
        // One observable slot, index 0, which onFieldChange treats as a ToggleImageBinding.
        super(bindingComponent, rootView, 1
                , (com.fenvaza.mallcomm.views.WebContentView) bindings[8]
                , (ToggleImageBinding) bindings[9]
                , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[5]
                , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[7]
                , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[4]
        );
        this.webView.setTag(null);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mContentLayout = (LinearLayout) bindings[1];
        this.mContentLayout.setTag(null);
        this.mTitleView = (CustomFontTextView) bindings[2];
        this.mTitleView.setTag(null);
        this.mSubtitleView = (CustomFontTextView) bindings[3];
        this.mSubtitleView.setTag(null);
        this.mFooterLayout = (LinearLayout) bindings[6];
        this.mFooterLayout.setTag(null);
        this.mIndicatorsBinding = (LabelBinding3) bindings[10];
        // Both included bindings are registered as contained, so their rebind requests go through
        // this binding.
        setContainedBinding(mIndicatorsBinding);
        setContainedBinding(this.toolbarInclude);
        this.titleText.setTag(null);
        this.bodyText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(mDirtyFlags != 0) return true;
        }

        // Pending work in either included binding counts, because executeBindings runs both at its
        // end.
        if(this.toolbarInclude.hasPendingBindings()) return true;
        if(this.mIndicatorsBinding.hasPendingBindings()) return true;

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the star-state slot, bit 2 the view model and bit 4 full invalidation.
            mDirtyFlags = 4L;
        }
        this.toolbarInclude.invalidateAll();
        mIndicatorsBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarInclude.setLifecycleOwner(lifecycleOwner);
        mIndicatorsBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int index, @NonNull Object variable) {
        boolean variableSet = true;
        if(3 == index) {
            setViewModel((DatedItemModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int index, @NonNull Object object, int fieldId) {
        switch(index){
            case 0: return onChangeStarState((ToggleImageBinding)object, fieldId);
        }
        return false;
    }

    // Field Changes
    private boolean onChangeStarState(ToggleImageBinding object, int fieldId) {
        // Bit 1 marks the star-state slot as changed; returning true has the base class schedule a
        // rebind.
        if(fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    // Variable Setters
    public void setViewModel(DatedItemModel viewModel) {
        // Bit 2 together with notifyPropertyChanged(3), the id setVariable accepts, leads to a
        // full refresh of this layout's views.
        this.webState = viewModel;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock lets changes made during this pass queue another pass.
            mDirtyFlags = 0L;
        }

        final DatedItemModel vm = this.webState;
        String description = null;
        String dayString = null;
        String monthString = null;
        CharSequence title = null;
        String html = null;
        String timeRange = null;

        int indicatorVisibility = 0;
        boolean hasIndicators = false;
        // Mask 6 is bits 2 and 4 and does not include bit 1, so dirtyFlags 1 alone updates none of
        // this layout's views; only the two included bindings run below.
        if((dirtyFlags & 6L) != 0) {

            // With a null model every string stays null and hasIndicators stays false, so null
            // goes to each text and HTML binder and titleText is GONE.
            if(vm != null) {
                html = vm.getHtml();
                timeRange = vm.getTimeRange();
                description = vm.getDescription();
                dayString = vm.getDay();
                monthString = vm.getMonth();
                // hasSubtitle() decides whether titleText is shown: true gives VISIBLE, false gives
                // GONE.
                hasIndicators = vm.hasSubtitle();
                title = vm.getDisplayTitle();
            }

            if((dirtyFlags & 6L) != 0) {
                dirtyFlags = (dirtyFlags | (hasIndicators ? 16L : 8L));
            }

            indicatorVisibility = hasIndicators ? View.VISIBLE : View.GONE;
        }

        if((dirtyFlags & 6L) != 0) {
            WebContentView.loadHtmlInto(this.webView, html);

            TextBindingAdapter.setText(this.mTitleView, dayString);
            TextBindingAdapter.setText(this.mSubtitleView, monthString);

            // Both included bindings receive the same model, including a null one.
            this.mIndicatorsBinding.setLabelItem(vm);
            this.toolbarInclude.setToggleState(vm);

            TextBindingAdapter.setText(this.titleText, description);
            this.titleText.setVisibility(indicatorVisibility);
            TextBindingAdapter.setText(this.bodyText, timeRange);
            TextBindingAdapter.setText(this.footerText, title);
        }

        // Both included bindings run on every pass, whether or not this layout had dirty bits, so
        // their own pending changes are applied here.
        ViewDataBinding.executeBindingsOn(this.toolbarInclude);
        ViewDataBinding.executeBindingsOn(this.mIndicatorsBinding);

    }
}
