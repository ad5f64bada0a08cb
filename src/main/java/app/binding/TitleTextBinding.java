/*
 * Binds a title and an optional subtitle from a TitledItem into two text views, hiding the
 * subtitle when the item reports none. setItem stores the item, marks bit 1 and requests a rebind.
 * executeBindings then reads the title, the subtitle and hasSubtitle once and writes them out.
 * Nothing is observed, so later changes inside the item only appear after another setItem or
 * invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.CustomFontTextView;

import adapters.TextBindingAdapter;
import app.awards.ui.TitledItem;
import app.callbacks.ItemViewFactory;

public class TitleTextBinding extends ReceiptBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = null;

    /**
     * Bit 1 is a new item and bit 4 a full rebind; mask 5 in executeBindings covers both.
     */
    private long dirtyFlags = -1L;
    private final LinearLayout root;
    private final CustomFontTextView titleView;
    private final CustomFontTextView subtitleView;

    public TitleTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableID, Object variable) {
        if (3 == variableID) {
            setItem((TitledItem) variable);
        } else if (5 != variableID) {
            return false;
        } else {
            setPresenter((ItemViewFactory) variable);
        }

        return true;
    }

    public void setItem(TitledItem viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsCopy = 0L;
        TitledItem viewModel = null;
        synchronized (this) {
            dirtyFlagsCopy = dirtyFlags;
            dirtyFlags = 0L;
        }
        String title = null;
        boolean hasSubtitle = false;
        String subtitle = null;
        viewModel = mViewModel;
        long viewModelChanged = 5L & dirtyFlagsCopy;
        if (viewModelChanged != 0) {
            // With a null item, all three values keep their defaults, so both texts are cleared
            // and the subtitle is hidden.
            if (viewModel != null) {
                title = viewModel.getTitle();
                subtitle = viewModel.getSubtitle();
                hasSubtitle = viewModel.hasSubtitle();
            }
            if (viewModelChanged != 0) {
                if (hasSubtitle) {
                    dirtyFlagsCopy = dirtyFlagsCopy | 16L;
                } else {
                    dirtyFlagsCopy = dirtyFlagsCopy | 8L;
                }
            }
        }
        if ((dirtyFlagsCopy & 5L) != 0L) {
            TextBindingAdapter.setText(titleView, title);
            TextBindingAdapter.setText(subtitleView, subtitle);

            // 0 is View.VISIBLE and 8 is View.GONE; the subtitle text is still set even when the
            // view is hidden.
            int subtitleVisibility = hasSubtitle ? 0 : 8;
            subtitleView.setVisibility(subtitleVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    private TitleTextBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 0 observable slots, since this binding registers no LiveData.
        super(bindingComponent, view, 0);
        root = (LinearLayout) bindings[0];
        root.setTag((Object) null);
        titleView = (CustomFontTextView) bindings[1];
        titleView.setTag((Object) null);
        subtitleView = (CustomFontTextView) bindings[2];
        subtitleView.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Stores the presenter without setting a dirty bit, so no rebind follows.
     */
    public void setPresenter(ItemViewFactory presenter) {
        mItem = presenter;
    }
}
