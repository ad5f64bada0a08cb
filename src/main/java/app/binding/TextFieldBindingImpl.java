/*
 * Binds a SimpleActionButtonItem to a text view inside a LinearLayout: the item's label becomes
 * the text, and clicks on the text are forwarded to the item through one reusable
 * TextClickHandler. Setting the model marks bit 1 and requests a rebind; executeBindings takes and
 * clears the flags, then rebinds label and click listener together. The listener variable is only
 * stored and never dirties the binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.callbacks.ItemViewFactory;
import app.awards.ui.SimpleActionButtonItem;

import com.fenvaza.mallcomm.views.CustomFontTextView;

public class TextFieldBindingImpl extends TextFieldBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    /**
     * The root view is kept privately; only the text view is exposed through the base class.
     */
    private final LinearLayout container;
    /**
     * Created on the first bind with a model, then rebound to each later model instead of being
     * replaced.
     */
    private TextClickHandler clickHandler;
    // Bit 1: view model set, bit 4: full rebind
    private long dirtyFlags;

    public TextFieldBindingImpl(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, TextFieldBindingImpl.includes, TextFieldBindingImpl.viewsWithIds));
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        // Id 3 is the model and id 5 the listener; any other id returns false.
        if (3 == n) {
            this.setFieldModel((SimpleActionButtonItem) o);
        } else {
            if (5 != n) {
                return false;
            }
            this.setListener((ItemViewFactory) o);
        }
        return true;
    }

    public void setFieldModel(final SimpleActionButtonItem viewModel) {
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final SimpleActionButtonItem viewModel = this.viewModel;
        String label = null;
        TextClickHandler bind = null;
        // Mask 0x5 matches a model change (1) or a full rebind (4). With a null model both label
        // and handler stay null, so the text is cleared and any earlier click listener removed.
        if ((dirtyFlags & 0x5L) != 0x0L && viewModel != null) {
            label = viewModel.getLabel();
            TextClickHandler clickHandler;
            if ((clickHandler = this.clickHandler) == null) {
                clickHandler = new TextClickHandler();
                this.clickHandler = clickHandler;
            }
            bind = clickHandler.bind(viewModel);
        }
        if ((dirtyFlags & 0x5L) != 0x0L) {
            TextBindingAdapter.setText(this.text, label);
            this.text.setOnClickListener(bind);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    private TextFieldBindingImpl(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        super(bindingComponent, view, 0, (CustomFontTextView) bindings[1]);
        // -1 sets every bit until invalidateAll() replaces it with 4.
        this.dirtyFlags = -1L;
        this.text.setTag(null);
        // Slot 0 is the root container and slot 1 the text view.
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    public void setListener(final ItemViewFactory listener) {
        this.listener = listener;
    }

    public static class TextClickHandler implements View.OnClickListener {
        private SimpleActionButtonItem model;

        public TextClickHandler bind(final SimpleActionButtonItem model) {
            this.model = model;
            // Returning null for a null model lets the caller clear the view's click listener
            // instead of installing one that would forward to nothing.
            return (model == null) ? null : this;
        }

        public void onClick(final View view) {
            // Forwards to whichever model was bound last.
            this.model.onClick(view);
        }
    }
}
