/*
 * Shows a FilterButtonItem's label in a TextView inside a tappable row and forwards taps to the
 * item's notifyListener. setModel stores the item in the base-class field, sets bit 0x1 and
 * requests a rebind, while invalidateAll sets 0x2. executeBindings updates the label on either
 * bit. The single click listener, built once in the constructor, is attached only on 0x2.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.listeners.PositionClickListener;
import app.style.LabeledCode;
import app.style.SelectableItem;
import app.filter.FilterButtonItem;

public class TappableTextBinding extends TextViewBinding implements PositionClickListener.ItemClickHandler {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = null;
    }

    // views
    private final LinearLayout container;

    // listeners
    private final android.view.View.OnClickListener clickListener;

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long dirtyFlags = -1L;

    public TappableTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_IDS));
    }

    private TappableTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two slots: 1 is the TextView handed to the base class and 0 is the row container.
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the first executeBindings can attach it.
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is handled; other ids return false.
        if (3 == variableId) {
            setModel((FilterButtonItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable FilterButtonItem Model) {
        this.viewModel = Model;
        synchronized (this) {
                dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // The base field is a FilterButtonItem, read here through its SelectableItem type. Copying
        // it to a local keeps the null check and the call on one object, and a tap with no item
        // does nothing.
        SelectableItem viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.notifyListener();
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean viewModelNotNull = false;
        String viewModelLabel = null;
        // The same field is read as a LabeledCode to get its label.
        LabeledCode viewModel = this.viewModel;

        // Example: setModel(null) gives flags 0x1. The label block runs and passes a null label to
        // the text view, while the listener block, which needs 0x2, is skipped.
        viewModelNotNull = (viewModel) != (null);
        if ((dirtyFlags & 0x3L) != 0) {


            if (viewModelNotNull) {
                // read viewModel.getLabel()
                viewModelLabel = viewModel.getLabel();
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.container.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextBindingAdapter.setText(this.textView, viewModelLabel);
        }
    }

}
