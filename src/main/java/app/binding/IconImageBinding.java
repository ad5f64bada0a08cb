/*
 * Binds an integer holder to an image view by passing the holder's value to ImageBinder.setImage.
 * setIcon stores the holder, sets bit 0x1 and requests a rebind. invalidateAll sets bit 0x2, and
 * the constructor calls it, so the image is applied once even before any holder arrives.
 * executeBindings takes the mask and clears it under the lock, then applies the image when either
 * bit is set; a null holder passes 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.style.ImageBinder;
import app.style.IntHolder;

public class IconImageBinding extends ListModelBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final AppCompatImageView imageView;
    // dirty flag
    private  long mDirtyFlags = -1;

    public IconImageBinding(DataBindingComponent bindingComponent, View root) {
        // Only one view is mapped here, and the constructor reads it from index 0 as the image
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the only variable accepted; any other id returns false.
        if (3 == variableId) {
            setIcon((IntHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setIcon(@Nullable IntHolder model) {
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock lets a setIcon that runs mid-rebind queue a new pass instead
            // of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelValue = 0;
        app.style.IntHolder model = mModel;

        // Example: after setIcon the mask is 0x1, and 0x1 & 0x3 is 1, so the value is read and
        // applied; a mask of 0 skips both blocks.
        if ((dirtyFlags & 0x3L) != 0) {


                if (model != null) {
                    // read model.value
                    modelValue = model.getValue();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBinder.setImage(this.imageView, modelValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    private IconImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 0
            );
        this.imageView = (AppCompatImageView) bindings[0];
        this.imageView.setTag(null);
        // Tagging the root marks it with this binding.
        setRootTag(root);
        invalidateAll();
    }

}
 /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
