/*
 * Binds a LinearLayout root so that tapping it forwards the click to a TextFieldViewModel. The
 * view model arrives through setVariable id 3, which marks bit 1 and requests a rebind.
 * executeBindings then wraps the view model in the reusable ClickHandler and installs that as the
 * root's click listener. When no view model is set, the listener passed to the root is null, which
 * clears any earlier one. Variable id 5 stores a presenter without marking anything dirty or
 * requesting a rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.awards.ui.TextFieldViewModel;
import app.callbacks.ItemViewFactory;

public class ButtonBinding extends TextFieldBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = null;

    private ButtonBinding.ClickHandler clickHandler;
    /**
     * Bit 1 is a new view model and bit 4 a full rebind; executeBindings reacts to either through
     * mask 5.
     */
    private long dirtyFlags = -1L;
    private final LinearLayout root;

    public ButtonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            setClickHandler((TextFieldViewModel) variable);
        } else if (5 != variableId) {
            return false;
        } else {
            setPresenter((ItemViewFactory) variable);
        }

        return true;
    }

    public void setClickHandler(TextFieldViewModel fieldsPresenter) {
        mViewModel = fieldsPresenter;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsCopy = 0L;
        synchronized (this) {
            dirtyFlagsCopy = dirtyFlags;
            dirtyFlags = 0L;
        }

        ButtonBinding.ClickHandler listener = null;
        TextFieldViewModel viewModel = mViewModel;
        if ((dirtyFlagsCopy & 5L) != 0L) {
            if (viewModel != null) {
                // The click handler is created once and rebound to the current view model
                ButtonBinding.ClickHandler handler = clickHandler;
                if (handler == null) {
                    handler = new ButtonBinding.ClickHandler();
                    clickHandler = handler;
                }

                listener = handler.bind(viewModel);
            }
        }
        // If mask 5 matched but the view model is null, listener is still null here, so the root
        // stops forwarding clicks.
        if ((dirtyFlagsCopy & 5L) != 0L) {
            root.setOnClickListener(listener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    private ButtonBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        root = (LinearLayout) bindings[0];
        root.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setPresenter(ItemViewFactory presenter) {
        mItem = presenter;
    }

    /**
     * Holds the latest view model and forwards onClick to it. bind returns this handler for a
     * non-null value and null for a null value, so a missing view model yields no listener at all.
     */
    public static class ClickHandler implements android.view.View.OnClickListener {
        private TextFieldViewModel handler;

        public ClickHandler() {}

        public ButtonBinding.ClickHandler bind(TextFieldViewModel value) {
            handler = value;
            return (ButtonBinding.ClickHandler) (value == null ? null : this);
        }

        @Override
        public void onClick(View view) {
            handler.onClick(view);
        }
    }
}
