/*
 * Binds a single text label to a titled item. setItem stores the item in an inherited field and
 * sets dirty bit 1, and invalidateAll sets bit 4. executeBindings writes the item's title into the
 * label whenever either bit is present. The callback is stored but no binding here reads it, so
 * storing it sets no bit and requests no rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.awards.ui.TitledItem2;
import app.callbacks.ItemViewFactory;

import com.fenvaza.mallcomm.views.CustomFontTextView;

public class TextItemBinding extends AccountFieldBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout container;
    private final CustomFontTextView label;
    private long mDirtyFlags;

    public TextItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // -1 keeps everything dirty until invalidateAll, at the end of the constructor, sets the
        // full-rebind bit 4.
        this.mDirtyFlags = -1L;
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.label = (CustomFontTextView) bindings[1];
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 3 carries the item and id 5 the callback. Any other id returns false.
        if (3 == variableId) {
            setItem((TitledItem2) variable);
        } else if (5 != variableId) {
            return false;
        } else {
            setCallback((ItemViewFactory) variable);
        }
        return true;
    }

    public void setItem(TitledItem2 item) {
        this.fieldModel = item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        String titledItemTitle;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Copying and clearing under the lock means an item set during this pass leaves bit 1
            // set for the next pass.
            this.mDirtyFlags = 0L;
        }
        TitledItem2 titledItemModel = this.fieldModel;
        // Mask 5 is bits 1 and 4. With no item, the title is null, which clears the label instead
        // of leaving the earlier text.
        if ((dirtyFlags & 5) == 0 || titledItemModel == null) {
            titledItemTitle = null;
        } else {
            titledItemTitle = titledItemModel.getTitle();
        }
        // The label is written only when bit 1 or bit 4 was set, so a pass with neither bit leaves
        // it untouched.
        if ((dirtyFlags & 5) != 0) {
            TextBindingAdapter.setText(this.label, titledItemTitle);
        }
    }

    public void setCallback(ItemViewFactory callback) {
        // Only stored: the callback has no dirty bit and triggers no rebind.
        this.includeHolder = callback;
    }
}
