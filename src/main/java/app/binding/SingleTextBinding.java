/*
 * Shows the label of a LabeledCode model in a single text view inside a FrameLayout. setLabel sets
 * dirty bit 1 and invalidateAll sets bit 2. After clearing the flags under the lock,
 * executeBindings writes the label whenever either bit is set, or null when the model is null. No
 * observable fields are registered, so onFieldChange always returns false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import adapters.TextBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.style.LabeledCode;

import com.fenvaza.mallcomm.views.CustomFontTextView;

public class SingleTextBinding extends LabelBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS;
    @NonNull
    private final FrameLayout rootLayout;
    /**
     * Starts at -1 so the first pass treats everything as changed.
     */
    private long dirtyFlags = -1L;

    static {
        INCLUDES = null;
        VIEWS = null;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        // Only variable id 3 is accepted. Any other id returns false.
        if (3 == variableId) {
            setLabel((LabeledCode) object);
        } else {
            return false;
        }
        return true;
    }

    public void setLabel(@Nullable LabeledCode item) {
        mViewModel = item;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        String mViewModelLabel = null;
        final LabeledCode mViewModel = this.mViewModel;
        // The mask 3 is 1 + 2. For example, after setLabel the flags are 1, 1 & 3 = 1, and the
        // text is rewritten. With a null model the text becomes null.
        final long labelFlags = (flags & 3L);
        if (labelFlags != 0L) {
            if (mViewModel != null) {
                mViewModelLabel = mViewModel.getLabel();
            }
        }
        if (labelFlags != 0L) {
            TextBindingAdapter.setText(mLabel, mViewModelLabel);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    private SingleTextBinding(final DataBindingComponent bindingComponent, @NonNull View root, @NonNull final Object[] bindings) {
        // Slot 1 is the label text view and slot 0 the root FrameLayout.
        super(bindingComponent, root, 0, (CustomFontTextView) bindings[1]);
        rootLayout = (FrameLayout)bindings[0];
        rootLayout.setTag(null);
        mLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public SingleTextBinding(DataBindingComponent bindingComponent, View root) {
        // Two binding slots: the root layout and the label.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS));
    }
}
