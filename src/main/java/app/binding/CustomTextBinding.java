/*
 * Data binding that shows a TextLabelItem's text in the layout's single CustomFontTextView, which
 * is also the root. setViewModel sets dirty bit 0x1 and requests a rebind, and invalidateAll sets
 * 0x4. When either bit is set, executeBindings reads the text and passes it to TextBindingAdapter.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.CustomFontTextView;

import adapters.TextBindingAdapter;
import app.awards.ui.TextLabelItem;
import app.callbacks.ItemViewFactory;

public class CustomTextBinding extends TextBindingBase  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = null;
    }
    // views
    private final CustomFontTextView text;

    // pending change flags
    private long mDirtyFlags = -1;
    public CustomTextBinding(DataBindingComponent idsConstructor, View root) {
        this(idsConstructor, root, mapBindings(idsConstructor, root, 1, INCLUDES, VIEWS_WITH_IDS));
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full rebind; the constructor calls this so the first pass always
                // writes the text.
                mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 3 sets the TextLabelItem and id 5 the ItemViewFactory; the factory is stored without
        // marking anything dirty.
        if (3 == variableId) {
            setViewModel((TextLabelItem) variable);
        }
        else if (5 == variableId) {
            setItem((ItemViewFactory) variable);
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

    public void setItem(ItemViewFactory Item) {
        this.mItem = Item;
    }

    public void setViewModel(TextLabelItem ViewModel) {
         this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. A setter that runs during this pass then
        // sets a fresh bit and requests another rebind, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelText = null;
        TextLabelItem viewModel = this.mViewModel;

        if ((dirtyFlags & 0x5L) != 0) {

                // A null model leaves viewModelText null, and that null is still passed to the
                // adapter.
                if (viewModel != null) {
                    // read viewModel.text
                    viewModelText = viewModel.getText();
                }
        }

        if ((dirtyFlags & 0x5L) != 0) {
            TextBindingAdapter.setText(this.text, viewModelText);
        }
    }
    private CustomTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                );
        this.text = (CustomFontTextView) bindings[0];
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
