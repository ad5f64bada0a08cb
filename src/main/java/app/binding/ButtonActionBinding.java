/*
 * Binds a single button to a ConfirmationItem, so the button shows the item's answer text and a
 * click makes the item submit. The setters and invalidateAll record what changed as bits in
 * dirtyFlags and request a rebind. executeBindings then takes those bits, clears them under the
 * lock, and updates only the parts whose bits are set. The click listener is a
 * PositionClickListener that calls back into onItemClick, so a click acts on whatever view model
 * is current at that moment.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.feed.ConfirmationItem;
import app.listeners.PositionClickListener;

public class ButtonActionBinding extends ButtonBindingBase implements PositionClickListener.ItemClickHandler {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = null;

    /**
     * Bit 1 means the view model changed and bit 2 means a full rebind. Starting at all ones keeps
     * hasPendingBindings true until the constructor's invalidateAll narrows the value to 2.
     */
    private long dirtyFlags = -1L;
    private final View.OnClickListener clickListener;

    public ButtonActionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variable, Object viewModel) {
        // Variable id 3 is the only id this binding accepts; any other id returns false so the
        // caller knows it was not handled.
        if (3 == variable) {
            setViewModel((ConfirmationItem) viewModel);
            return true;
        }

        return false;
    }

    @Override
    public void setViewModel(ConfirmationItem viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        ConfirmationItem confirmationItem = mViewModel;
        if (confirmationItem != null)
            confirmationItem.submit();
    }

    @Override
    protected void executeBindings() {
        long dirty = 0L;
        ConfirmationItem viewModel = null;
        synchronized (this) {
            // The flags are read and cleared inside the lock, so a setter running during this pass
            // sets its bit again for the next pass instead of losing it.
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }

        viewModel = mViewModel;
        String title = null;

        long viewModelChanged = (dirty & 3L);
        if (viewModelChanged != 0L) {
            if (viewModel != null)
                title = viewModel.answer;
        }
        // Mask 3 covers both the view model bit and the full-rebind bit, so with a null view model
        // the button text is set to null.
        if ((dirty & 3L) != 0L) {
            TextBindingAdapter.setText(mButton, title);
        }
        // The listener is created once in the constructor, so it only needs attaching on a full
        // rebind (bit 2).
        if ((dirty & 2L) != 0L) {
            mButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    private ButtonActionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[0]);
        mButton.setTag(null);
        setRootTag(root);
        clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int id) {
        return false;
    }
}
