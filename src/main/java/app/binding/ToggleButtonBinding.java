/*
 * Binds a filter header row made of a label, a toggle image driven by the item's toggled LiveData,
 * and a container whose tap notifies the item. Slot 0 observes that LiveData, so a toggle change,
 * a new item or a full rebind each set a dirty bit, and executeBindings refreshes only the views
 * those bits touch. A tap does not change the image here; the image follows the LiveData.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.ToggleImageView;

import adapters.TextBindingAdapter;
import app.listeners.PositionClickListener;
import app.style.SelectableItem;
import app.filter.FilterHeaderItem;

public class ToggleButtonBinding extends ToggleTextBinding implements PositionClickListener.ItemClickHandler {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;
    private final FrameLayout mContainer;
    private final ToggleImageView mToggleImage;
    private final View.OnClickListener mClickListener;

    public ToggleButtonBinding(DataBindingComponent bindingComponent, View root) {
        // Three views are mapped: the container in slot 0, the label in 1 and the toggle image in
        // 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ToggleButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, for the toggled LiveData.
        super(bindingComponent, root, 1
            , (CustomFontTextView) bindings[1]
        );
        this.mContainer = (FrameLayout) bindings[0];
        this.mContainer.setTag(null);
        this.mToggleImage = (ToggleImageView) bindings[2];
        this.mToggleImage.setTag(null);
        this.mLabelView.setTag(null);
        setRootTag(root);
        // Built once and attached only on the full-rebind pass; onItemClick ignores the int it
        // receives.
        mClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (3 == variableId) {
            setToggleModel((FilterHeaderItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setToggleModel(FilterHeaderItem ToggleModel) {
        // Bit 0x2 re-reads the label and moves the slot 0 registration to the new item's LiveData.
        this.mToggleModel = ToggleModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToggleModelToggleState((MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToggleModelToggleState(MutableLiveData<java.lang.Boolean> ToggleModelToggleState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FilterHeaderItem ToggleModel = mToggleModel;
        java.lang.Boolean ToggleModelToggleStateValue = null;
        LiveData<java.lang.Boolean> ToggleModelToggleState = null;
        java.lang.String ToggleModelLabel = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (ToggleModel != null) {
                    // read ToggleModel.toggleState
                    ToggleModelToggleState = ToggleModel.getToggled();
                }
            // Passing null when there is no item drops the earlier observation, so an old item's
            // toggles stop rebinding this row.
            updateLiveDataRegistration(0, ToggleModelToggleState);

            if (ToggleModelToggleState != null) {
                // read ToggleModel.toggleState.value
                ToggleModelToggleStateValue = ToggleModelToggleState.getValue();
            }
            // The label is re-read only for a new item (0x2) or a full rebind (0x4); a bare toggle
            // change (0x1) skips it.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (ToggleModel != null) {
                        // read ToggleModel.label
                        ToggleModelLabel = ToggleModel.getLabel();
                    }
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.mContainer.setOnClickListener(mClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs for any of the three bits and may pass a null Boolean when the item or its
            // value is missing.
            ToggleImageView.applyToggled(this.mToggleImage, ToggleModelToggleStateValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Example: toggled emits and sets bit 0x1, so the image is updated while this label
            // write and the click listener step are skipped.
            TextBindingAdapter.bindTextViewIfValueValid(this.mLabelView, ToggleModelLabel);
        }
    }
    @Override
    public final void onItemClick(int i, View view) {
        // The toggle model is used through its SelectableItem type; with none set, a tap does
        // nothing.
        SelectableItem selectableItem = mToggleModel;
        if (selectableItem != null) {
            selectableItem.notifyListener();
        }
    }
    // dirty bits: 0x1 toggle state, 0x2 toggle model, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
