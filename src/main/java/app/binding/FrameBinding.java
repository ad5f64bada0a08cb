/*
 * Wraps a single root FrameLayout and accepts any object as variable id 3, storing it in the
 * superclass field named value. setItem requests no rebind, and executeBindings only clears the
 * dirty flags, so no view is bound from the stored object here.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FrameBinding extends ObjectBinding  {


    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-mapped or included views, so mapBindings fills a one-slot array holding only
     * the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;

    @NonNull
    private final android.widget.FrameLayout frameLayout;

    public FrameBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                 androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, java.lang.Object object, int fieldId) {

        switch(localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        switch (variableId){
            case 3:
                // setItem takes Object, so no cast can fail for id 3. Other ids return false.
                setItem(value);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(@Nullable Object Item) {
        this.value = Item;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags makes hasPendingBindings return false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }

    private FrameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        // Slot 0 is the root frame. Its tag is cleared after mapping, and invalidateAll then
        // schedules the first pass.
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
