/*
 * Binds one AppProgressBar, the root view, to five LiveData values of a StyledSectionState. Each
 * LiveData is observed as a numbered local field and owns one dirty bit. The model owns bit 32 and
 * a full invalidation owns bit 64. executeBindings reads only the values whose bits are set and
 * calls the matching static binder for each one. The pairing follows the getters: left margin goes
 * to bindProgress, right margin to bindMax, background colour to bindColour, visibility to
 * bindVisible and elevation to ImageBinder.bindTitle.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.style.ImageBinder;
import app.style.StyledSectionState;

import com.fenvaza.mallcomm.views.AppProgressBar;

public class ProgressBarBinding extends ProgressBinding {
    private static final IncludedLayouts EMPTY_INCLUDE = null;
    /**
     * No includes and no id-mapped views, so mapBindings fills only slot 0, the root progress bar.
     */
    private static final SparseIntArray EMPTY_VIEW_IDS = null;
    /**
     * Bits are 1 left margin, 2 background colour, 4 visibility, 8 right margin, 16 elevation, 32
     * model and 64 full invalidation.
     */
    private long dirtyFlags = -1;

    public ProgressBarBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 1, EMPTY_INCLUDE, EMPTY_VIEW_IDS));
    }

    /**
     * Handles local field 1, the background-colour LiveData, and sets bit 2.
     */
    private boolean markDirtyCount(MutableLiveData<Integer> observable, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 0, the left-margin LiveData, and sets bit 1.
     */
    private boolean markDirtyProgress(MutableLiveData<Integer> observable, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 4, the elevation LiveData, and sets bit 16.
     */
    private boolean markDirtyTitle(MutableLiveData<Integer> observable, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 3, the right-margin LiveData, and sets bit 8.
     */
    private boolean markDirtyMessage(MutableLiveData<Integer> observable, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 2, the visibility LiveData, and sets bit 4.
     */
    private boolean markDirtyVisible(MutableLiveData<Boolean> observable, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 64 is part of every mask tested in executeBindings, so a full invalidation
            // re-reads and rebinds all five values.
            this.dirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // The case number is the local field id that executeBindings gives to
        // updateLiveDataRegistration for each LiveData.
        switch (i) {
            case 0:
                return markDirtyProgress((MutableLiveData) obj, i2);
            case 1:
                return markDirtyCount((MutableLiveData) obj, i2);
            case 2:
                return markDirtyVisible((MutableLiveData) obj, i2);
            case 3:
                return markDirtyMessage((MutableLiveData) obj, i2);
            case 4:
                return markDirtyTitle((MutableLiveData) obj, i2);
            default:
                return false;
        }
    }

    public void setViewModel(StyledSectionState styledSectionState) {
        this.viewModel = styledSectionState;
        synchronized (this) {
            // Bit 32 is also in every value mask, so a new model re-reads all five values; id 3 in
            // the notification matches setVariable.
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        Integer num;
        Boolean visible;
        Integer num4;
        Integer num5;
        int i;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StyledSectionState styledSectionState = this.viewModel;
        // 127 is the OR of all seven bits; when none is set, the else branch leaves every value at
        // null or 0.
        if ((127 & j) != 0) {
            // Each mask is one value bit plus 32 and 64. For example, 97 = 1 + 32 + 64, so the
            // left margin is read after its own emission, after a model change or after a full
            // invalidation.
            if ((j & 97) != 0) {
                LiveData leftMargin = styledSectionState != null ? styledSectionState.getLeftMargin() : null;
                // Re-registering keeps each slot observing the current model's LiveData; a null
                // model passes null and stops observation.
                updateLiveDataRegistration(0, leftMargin);
                num = leftMargin != null ? (Integer) leftMargin.getValue() : null;
            } else {
                num = null;
            }
            if ((j & 98) != 0) {
                LiveData backgroundColor = styledSectionState != null ? styledSectionState.getBackgroundColor() : null;
                updateLiveDataRegistration(1, backgroundColor);
                num4 = backgroundColor != null ? (Integer) backgroundColor.getValue() : null;
            } else {
                num4 = null;
            }
            if ((j & 100) != 0) {
                LiveData isVisible = styledSectionState != null ? styledSectionState.isVisible() : null;
                updateLiveDataRegistration(2, isVisible);
                visible = isVisible != null ? (Boolean) isVisible.getValue() : null;
            } else {
                visible = null;
            }
            if ((j & 104) != 0) {
                LiveData rightMargin = styledSectionState != null ? styledSectionState.getRightMargin() : null;
                updateLiveDataRegistration(3, rightMargin);
                num5 = rightMargin != null ? (Integer) rightMargin.getValue() : null;
            } else {
                num5 = null;
            }
            if ((j & 112) != 0) {
                LiveData elevation = styledSectionState != null ? styledSectionState.getElevation() : null;
                updateLiveDataRegistration(4, elevation);
                // safeUnbox turns a null elevation into 0, so bindTitle always receives a
                // primitive int.
                i = ViewDataBinding.safeUnbox(elevation != null ? (Integer) elevation.getValue() : null);
            } else {
                i = 0;
            }
        } else {
            visible = null;
            num5 = null;
            i = 0;
            num4 = null;
            num = null;
        }
        // Each binder runs under the same mask that read its value, so a value left null because
        // it was not read never overwrites the view.
        if ((j & 104) != 0) {
            AppProgressBar.bindMax(this.progressBar, num5);
        }
        if ((j & 97) != 0) {
            AppProgressBar.bindProgress(this.progressBar, num);
        }
        if ((j & 112) != 0) {
            ImageBinder.bindTitle(this.progressBar, i);
        }
        if ((j & 98) != 0) {
            AppProgressBar.bindColour(this.progressBar, num4);
        }
        if ((j & 100) != 0) {
            AppProgressBar.bindVisible(this.progressBar, visible);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    private ProgressBarBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The 5 is the number of observed LiveData slots, matching cases 0 to 4 in onFieldChange.
        super(dataBindingComponent, view, 5, (AppProgressBar) objArr[0]);
        this.progressBar.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Only id 3 sets the model; other ids return false.
        if (3 != i) {
            return false;
        }
        setViewModel((StyledSectionState) obj);
        return true;
    }
}
