/*
 * Shows one totals row as a label and value pair. The label goes to the title view and the value
 * to the subtitle view, the color goes to the subtitle text, and one font style goes to both
 * texts. setItem sets bit 0x1 and invalidateAll sets 0x2. executeBindings takes the mask and
 * clears it under the lock, then re-reads all four row properties when either bit is set. The
 * private constructor stores the three mapped views and calls invalidateAll to run the first full
 * pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.content.TotalsRow;

import com.fenvaza.mallcomm.views.CustomFontTextView;

public class StoreTitleBinding extends ModelBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout container;
    private final CustomFontTextView titleView;
    private final CustomFontTextView subtitleView;
    // dirty flag
    private  long mDirtyFlags = -1;

    public StoreTitleBinding(DataBindingComponent bindingComponent, View root) {
        // Three views are mapped: the container at index 0, the title at 1 and the subtitle at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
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
        // Id 3 is the only variable handled; other ids return false.
        if (3 == variableId) {
            setItem((TotalsRow) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable TotalsRow item) {
        this.mModel = item;
        synchronized(this) {
            // OR-ing keeps an invalidate bit that is still pending, so a full refresh is not
            // downgraded.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are used when the row is null: color 0, and null label, font style and
        // value passed on to the adapters and views.
        int modelColor = 0;
        java.lang.String modelLabel = null;
        java.lang.String modelFontStyle = null;
        java.lang.String modelValue = null;
        app.content.TotalsRow model = mModel;

        // Example: setItem after the first pass leaves 0x1, and 0x1 & 0x3 is 1, so all four
        // properties are re-read together.
        if ((dirtyFlags & 0x3L) != 0) {


                if (model != null) {
                    // read model.getColor()
                    modelColor = model.getColor();
                    // read model.getLabel()
                    modelLabel = model.getLabel();
                    // read model.getFontStyle()
                    modelFontStyle = model.getFontStyle();
                    // read model.getValue()
                    modelValue = model.getValue();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextBindingAdapter.setText(this.titleView, modelLabel);
            // The same font name is applied to both texts, so the label and the value share one
            // style.
            com.fenvaza.mallcomm.views.CustomFontTextView.applyFontName(this.titleView, modelFontStyle);
            TextBindingAdapter.setText(this.subtitleView, modelValue);
            // Only the subtitle receives the row's color; the title's color is not set here.
            this.subtitleView.setTextColor(modelColor);
            com.fenvaza.mallcomm.views.CustomFontTextView.applyFontName(this.subtitleView, modelFontStyle);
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass is given 0 observable slots, so no field change is ever registered and
        // this returns false.
        return false;
    }

    private StoreTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // Clearing each tag removes the marker that mapBindings used to locate that view.
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleView = (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[2];
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
 /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
