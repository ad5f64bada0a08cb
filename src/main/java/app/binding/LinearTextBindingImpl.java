/*
 * Binds a SubtitleItem's text into the text view of a two-view LinearLayout. Setting the model
 * stores it, marks a dirty bit and requests a rebind; executeBindings later takes and clears the
 * bits under the lock and pushes the text through TextBindingAdapter. The listener is stored but
 * never triggers a rebind, and the model is a plain object, so no change observation is
 * registered.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.callbacks.ItemViewFactory;
import app.awards.ui.SubtitleItem;

import com.fenvaza.mallcomm.views.CustomFontTextView;

public class LinearTextBindingImpl extends LinearTextBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    // Bit 1: view model set, bit 4: full rebind
    private long dirtyFlags;

    public LinearTextBindingImpl(final DataBindingComponent bindingComponent, final View view) {
        // Two views are mapped: slot 0 is the root LinearLayout and slot 1 the text view; there
        // are no includes or id lookups.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, LinearTextBindingImpl.includes, LinearTextBindingImpl.viewsWithIds));
    }

    private LinearTextBindingImpl(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        super(bindingComponent, view, 0, (LinearLayout) bindings[0], (CustomFontTextView) bindings[1]);
        this.dirtyFlags = -1L;
        this.container.setTag(null);
        this.text.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observable fields are registered, so no change ever dirties this binding from here.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so the constructor's -1 becomes just the full-rebind bit 4.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        // Id 3 is the model and id 5 the listener; any other id returns false so the caller knows
        // the variable belongs elsewhere.
        if (3 == n) {
            this.setTextModel((SubtitleItem) o);
        } else {
            if (5 != n) {
                return false;
            }
            this.setListener((ItemViewFactory) o);
        }
        return true;
    }

    public void setTextModel(final SubtitleItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing in one locked step means a setter racing this pass marks bits
            // for the next pass instead of losing them.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String text = null;
        final SubtitleItem viewModel = this.viewModel;
        // Mask 0x5 matches a model change (1) or a full rebind (4); with a null model the text
        // stays null and the view is still set, so it is cleared rather than left stale.
        if ((dirtyFlags & 0x5L) != 0x0L && viewModel != null) {
            text = viewModel.getText();
        }
        if ((dirtyFlags & 0x5L) != 0x0L) {
            TextBindingAdapter.setText(this.text, text);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public void setListener(final ItemViewFactory listener) {
        this.listener = listener;
    }
}
