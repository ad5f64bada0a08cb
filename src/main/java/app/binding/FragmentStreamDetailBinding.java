/*
 * Binds an HtmlFeedItem to a detail layout of nine mapped slots, two of which hold included child
 * bindings: a favourite star toggle and an indicators label. Setting the view model or
 * invalidating sets bits in dirtyFlags and asks for a rebind. executeBindings later takes and
 * clears those bits, reads the item's html, texts and hasSubtitle once, and pushes them to the web
 * content view, the three text views and both child bindings. It then runs the children's own
 * pending work. No observable field is registered here, so changes inside the item show only after
 * another setViewModel or invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import adapters.TextBindingAdapter;
import app.feed.HtmlFeedItem;
import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebContentView;

public class FragmentStreamDetailBinding extends WebContentSectionBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The table has nine slots. Root index 4 (the bottom row) hosts the indicators layout in
        // slot 8, and root index 1 (the middle row) hosts the favourite star layout in slot 7.
        // mapBindings fills those two slots with child bindings instead of views.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(4, new String[]{"item_stream_details_indicators"}, new int[]{8}, new int[]{R.layout.item_stream_details_indicators
        });
        sIncludes.setIncludes(1, new String[]{"item_base_favourite_star"}, new int[]{7}, new int[]{R.layout.item_base_favourite_star
        });
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final LinearLayout topRow;
    @NonNull
    private final LinearLayout middleRow;
    @NonNull
    private final ToggleImageBinding favouriteStarBinding;
    @NonNull
    private final LinearLayout bottomRow;
    @NonNull
    private final LabelBinding3 indicatorsBinding;
    /**
     * Bit 0x1 means the view model changed and 0x2 means a full rebind. The field starts with all
     * bits set, and the constructor's invalidateAll replaces that with 0x2.
     */
    private long dirtyFlags = -1;

    public FragmentStreamDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns the nine-slot array whose order the private
        // constructor depends on.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentStreamDetailBinding(final DataBindingComponent bindingComponent,
                                        final View root, final Object[] bindings) {
        // Slots 6, 3, 5 and 2 go to the superclass as its web content, title, body and footer
        // views, and the superclass exposes them as fields. A layout that puts another view type
        // in one of these slots makes the cast throw ClassCastException.
        super(bindingComponent, root, 0
                , (WebContentView) bindings[6]
                , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[3]
                , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[5]
                , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[2]
        );
        // Each bound view's tag from mapBindings is cleared. The root then gets its own tag from
        // setRootTag, which ties this binding to the root view.
        this.webContent.setTag(null);
        this.topRow = (LinearLayout) bindings[0];
        this.topRow.setTag(null);
        this.middleRow = (LinearLayout) bindings[1];
        this.middleRow.setTag(null);
        this.favouriteStarBinding = (app.binding.ToggleImageBinding) bindings[7];
        // Marks the included binding as contained by this one, so its rebinds are driven from this
        // binding's executeBindings.
        setContainedBinding(this.favouriteStarBinding);
        this.bottomRow = (LinearLayout) bindings[4];
        this.bottomRow.setTag(null);
        this.indicatorsBinding = (app.binding.LabelBinding3) bindings[8];
        setContainedBinding(this.indicatorsBinding);
        this.titleView.setTag(null);
        this.bodyView.setTag(null);
        this.footerView.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings write every view, even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending 0x1 is dropped. 0x2 alone already
            // satisfies every mask in executeBindings.
            dirtyFlags = 0x2L;
        }
        // The children are invalidated too, so the included layouts redraw in the same pass.
        favouriteStarBinding.invalidateAll();
        indicatorsBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A pending change counts whether it sits in this binding or in either included child.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (favouriteStarBinding.hasPendingBindings()) {
            return true;
        }
        if (indicatorsBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted, and any other id returns false. A value for id 3 that is
        // not an HtmlFeedItem throws ClassCastException.
        if (3 == variableId) {
            setViewModel((HtmlFeedItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable HtmlFeedItem viewModel) {
        // Null is allowed. executeBindings then binds null texts, hides titleView and hands null
        // to both children.
        this.productModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        // requestRebind schedules executeBindings instead of running it now, so several setter
        // calls in a row end in one pass.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The children get the same owner, so anything they observe follows this screen's
        // lifecycle.
        favouriteStarBinding.setLifecycleOwner(lifecycleOwner);
        indicatorsBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is registered for observation, so every change callback is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared under the lock. A setter that runs during binding then
        // sets bits for the next pass and is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelHtml = null;
        java.lang.String viewModelDetailLine = null;
        java.lang.String viewModelDescription = null;
        HtmlFeedItem viewModel = this.productModel;
        boolean viewModelHasSubtitle = false;
        int viewModelHasSubtitleViewVISIBLEViewGONE = 0;
        java.lang.CharSequence viewModelDisplayTitle = null;


        // Mask 0x3 is view model changed or full rebind. A null view model leaves every text null
        // and hasSubtitle false.
        if ((dirtyFlags & 0x3L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.html
                        viewModelHtml = viewModel.getHtml();
                        // read viewModel.detailLine
                        viewModelDetailLine = viewModel.getDetailLine();
                        // read viewModel.description
                        viewModelDescription = viewModel.getDescription();
                        // read viewModel.hasSubtitle
                        viewModelHasSubtitle = viewModel.hasSubtitle();
                        // read viewModel.displayTitle
                        viewModelDisplayTitle = viewModel.getDisplayTitle();
                    }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelHasSubtitle) {
                    // Bits 0x8 and 0x4 record which branch of the hasSubtitle choice was taken. Nothing
                    // later reads them.
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


                        // read viewModel.hasSubtitle ? View.VISIBLE : View.GONE
                        viewModelHasSubtitleViewVISIBLEViewGONE = ((viewModelHasSubtitle) ? (View.VISIBLE) : (View.GONE));
        }
        // Example: after setViewModel alone, dirtyFlags is 0x1 and 0x1 & 0x3 is nonzero, so all
        // six writes run. With flags 0, nothing is written but the children still execute.
        if ((dirtyFlags & 0x3L) != 0) {
            WebContentView.loadHtmlInto(this.webContent, viewModelHtml);
            this.favouriteStarBinding.setToggleState(viewModel);
            this.indicatorsBinding.setLabelItem(viewModel);
            TextBindingAdapter.setText(this.titleView, viewModelDescription);
            // GONE takes titleView out of the layout entirely when hasSubtitle is false, so it
            // leaves no empty gap.
            this.titleView.setVisibility(viewModelHasSubtitleViewVISIBLEViewGONE);
            TextBindingAdapter.setText(this.bodyView, viewModelDetailLine);
            TextBindingAdapter.setText(this.footerView, viewModelDisplayTitle);
        }
        // The children run after this binding has handed them the current item, so they show the
        // new value in the same pass.
        ViewDataBinding.executeBindingsOn(this.favouriteStarBinding);
        ViewDataBinding.executeBindingsOn(this.indicatorsBinding);
    }
}
