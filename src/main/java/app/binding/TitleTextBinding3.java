/*
 * Binds a HeaderItem's label to a single title view that is also the layout root. setModel marks
 * bit 0x1 and requests a rebind, and executeBindings re-reads the label when either that bit or
 * the full-rebind bit is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.fenvaza.mallcomm.views.CustomFontTextView;

import adapters.TextBindingAdapter;
import app.awards.ui.HeaderItem;

public class TitleTextBinding3 extends ItemTextBinding  {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    public TitleTextBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private TitleTextBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CustomFontTextView) bindings[0]
        );
        this.mTitleView.setTag(null);
        setRootTag(root);
        // Starts with only bit 0x2 set, which overrides the all-ones start value of the field, so
        // the first pass binds the label once.
        invalidateAll();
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 3 carries the HeaderItem; any other id returns false.
        if (3 == variableId) {
            setModel((HeaderItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(HeaderItem Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable fields are registered, so no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HeaderItem Model = mModel;
        java.lang.String ModelLabel = null;

        // The label comes from a plain getter and is not observed, so a change inside the same
        // HeaderItem shows only after setModel or invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {

                if (Model != null) {
                    // read Model.label
                    ModelLabel = Model.getLabel();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null model passes a null label to the adapter, which decides whether the view text
            // changes.
            TextBindingAdapter.bindTextViewIfValueValid(this.mTitleView, ModelLabel);
        }
    }
    // dirty bits: 0x1 model, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
