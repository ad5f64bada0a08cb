/*
 * Binds a coordinator root that holds a ViewPager. It carries no variables and no observed values,
 * so a rebind only clears its dirty flag. The ViewPager is located by id and handed to the
 * superclass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.mallcommapp.petersoncos.R;

public class PagerScreenBinding extends PagerBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // The pager is found by its id and placed at slot 1 of the two-slot array; slot 0 is the
        // coordinator root.
        VIEW_IDS.put(R.id.view_pager, 1);
    }

    private final CoordinatorLayout coordinatorView;
    private long dirtyFlags;

    public PagerScreenBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES,
                VIEW_IDS));
    }

    private PagerScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ViewPager) bindings[1]);
        this.dirtyFlags = -1L;
        this.coordinatorView = (CoordinatorLayout) bindings[0];
        this.coordinatorView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns true for every id without storing anything, so any variable set on this layout is
     * accepted and ignored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * There is nothing to bind; clearing the flag only makes hasPendingBindings report false
     * afterward.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }
}
