/*
 * Sizes an indicator view from an integer held in LiveData supplied by a ViewHeightTracker.
 * setCounter stores the tracker, marks bit 2 and requests a rebind. executeBindings fetches
 * getHeight2, registers it in observable slot 0, and passes its value to ImageBinder.setHeight.
 * Because the LiveData is registered, each new value reaches onFieldChange, which marks bit 1 so
 * the next pass reads the value again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.style.ImageBinder;
import app.style.ViewHeightTracker;

public class CounterBinding extends BannerBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = null;

    /**
     * Bit 1 is a new LiveData value, bit 2 a new tracker and bit 4 a full rebind; mask 7 in
     * executeBindings covers all three.
     */
    private long dirtyFlags = -1L;
    private final View indicator;

    public CounterBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, includes, viewIds));
    }

    private boolean onChangeCountLiveData(LiveData<Integer> liveData, int fieldId) {
        // Only field id 0 sets the dirty bit; any other id returns false and marks nothing.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags = dirtyFlags | 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId == 0) {
            changed = onChangeCountLiveData((LiveData) object, fieldId);
        }

        return changed;
    }

    public void setCounter(ViewHeightTracker viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags = dirtyFlags | 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsCopy = 0L;
        Integer count = null;
        synchronized (this) {
            dirtyFlagsCopy = dirtyFlags;
            dirtyFlags = 0L;
        }

        int height = 0;
        ViewHeightTracker viewModel = mViewModel;
        long changed = dirtyFlagsCopy & 7L;
        if (changed != 0) {
            LiveData heightLiveData = null;
            if (viewModel != null) {
                heightLiveData = viewModel.getHeight2();
            }
            // Registration is repeated on every matching pass so slot 0 follows whichever LiveData
            // the current tracker returns. With no tracker, null is registered instead.
            updateLiveDataRegistration(0, heightLiveData);
            if (heightLiveData != null) {
                count = (Integer) heightLiveData.getValue();
            }
            // safeUnbox turns a missing value into 0, so with no tracker or an empty LiveData the
            // indicator is given height 0.
            height = ViewDataBinding.safeUnbox(count);
        }

        if (changed != 0) {
            ImageBinder.setHeight(indicator, height);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    private CounterBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 reserves the single observable slot used for the height LiveData.
        super(bindingComponent, view, 1);
        indicator = (View) bindings[0];
        indicator.setTag((Object) null);
        setRootTag((View) view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = false;
        if (3 == variableId) {
            setCounter((ViewHeightTracker) variable);
            handled = true;
        }

        return handled;
    }
}
