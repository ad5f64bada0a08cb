/*
 * Binds a single FrameLayout so that a tap runs the current TextActionViewModel's action. The
 * constructor maps the root into one slot and the first binding pass attaches the click listener.
 * setButtonModel only swaps the model, because onItemClick reads the model at tap time instead of
 * copying it into a view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import app.content.TextActionViewModel;
import app.listeners.PositionClickListener;

public class ClickableFrameBinding extends ButtonBinding3 implements PositionClickListener.ItemClickHandler {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;
    private final FrameLayout mFrame;
    private final View.OnClickListener mClickListener;

    public ClickableFrameBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ClickableFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mFrame = (FrameLayout) bindings[0];
        this.mFrame.setTag(null);
        setRootTag(root);
        // Created once and reused; executeBindings attaches it only when the full-rebind bit 0x2
        // is set.
        mClickListener = new PositionClickListener(this, 1);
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
        // Only variable id 3 is accepted; any other id returns false, so the caller knows this
        // layout has no such variable.
        if (3 == variableId) {
            setButtonModel((TextActionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setButtonModel(TextActionViewModel ButtonModel) {
        this.mButtonModel = ButtonModel;
        synchronized(this) {
            // Sets bit 0x1, but executeBindings acts only on 0x2, so the pass this requests
            // changes no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so a setter that runs during binding
            // sets fresh bits and gets its own pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.mFrame.setOnClickListener(mClickListener);
        }
    }
    @Override
    public final void onItemClick(int i, View view) {
        TextActionViewModel ButtonModel = mButtonModel;
        // With no model set, a tap does nothing.
        if (ButtonModel != null) {
            ButtonModel.runAction();
        }
    }
    // dirty bits: 0x1 button model, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
