/*
 * Data binding for a badge layout with a frame, a shaped icon, an image and a text view. The
 * constructor locates those views, hands them to the base class and schedules a first bind. A
 * Category item can be set through setItem or variable id 2. executeBindings only clears the
 * pending flags, so no view is updated from the item.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mallcommapp.petersoncos.R;

import app.model.Category;

public class BadgeIconBinding extends BaseContentBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.badgeFrame, 1);
        VIEWS_WITH_IDS.put(R.id.iconShape, 2);
        VIEWS_WITH_IDS.put(R.id.iconImage, 3);
        VIEWS_WITH_IDS.put(R.id.iconText, 4);
    }

    // pending change flags
    private long mDirtyFlags = -1;
    public BadgeIconBinding(DataBindingComponent idsConstructor, View root) {
        this(idsConstructor, root, mapBindings(idsConstructor, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2;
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
        if (2 == variableId) {
            setItem((Category) variable);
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

    /**
     * Stores the category only; no dirty bit is set and no rebind is requested.
     */
    public void setItem(Category Item) {
         this.viewModel = Item;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }
    /**
     * Slot 1 is the frame, slot 0 the root LinearLayout, slots 3 and 2 the two image views, and
     * slot 4 the text, matching the id map above.
     */
    private BadgeIconBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[1], (LinearLayout) bindings[0], (AppCompatImageView) bindings[3], (AppCompatImageView) bindings[2], (TextView) bindings[4]
                );
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
