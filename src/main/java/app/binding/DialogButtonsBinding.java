/*
 * Concrete binding for a layout made of a root LinearLayout, a text view and copy, clear and close
 * buttons. The public constructor has ViewDataBinding.mapBindings collect five views by id into an
 * array, and the private constructor hands them to the superclass. It observes no live data, and
 * executeBindings only clears the dirty flag, so setting the model never writes to any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import order.ButtonBarViewModel;

import com.mallcommapp.petersoncos.R;

public class DialogButtonsBinding extends ButtonsBinding {
    private static final IncludedLayouts EMPTY_INCLUDE = null;
    /**
     * Maps each view id to its slot in the mapBindings array; slot 0 is always the root layout, so
     * the ids fill slots 1 to 4.
     */
    private static final SparseIntArray SPARSE_VIEW_IDS = new SparseIntArray();
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    static {
        SPARSE_VIEW_IDS.put(R.id.text_view, 1);
        SPARSE_VIEW_IDS.put(R.id.button_copy, 2);
        SPARSE_VIEW_IDS.put(R.id.button_clear, 3);
        SPARSE_VIEW_IDS.put(R.id.button_close, 4);
    }

    public DialogButtonsBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, EMPTY_INCLUDE, SPARSE_VIEW_IDS));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is any nonzero bit, so it is enough to make hasPendingBindings report work
            // until the next executeBindings.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    public void setState(ButtonBarViewModel buttonBarViewModel) {
        this.viewModel = buttonBarViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    private DialogButtonsBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The slot order differs from the superclass parameter order: clear (slot 3), then close
        // (4), copy (2) and text (1).
        super(dataBindingComponent, view, 0, (Button) objArr[3], (Button) objArr[4], (Button) objArr[2], (TextView) objArr[1]);
        this.rootLayout = (LinearLayout) objArr[0];
        // Clears the tag that mapBindings used to find the view, and setRootTag then stores this
        // binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Variable id 3 is the only one accepted; for any other id the object is ignored and false
        // is returned.
        if (3 != i) {
            return false;
        }
        setState((ButtonBarViewModel) obj);
        return true;
    }
}
