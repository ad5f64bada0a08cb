/*
 * Binds a dispute view model to a single FrameLayout. The frame is hidden when the model's
 * resolved LiveData holds true and shown otherwise. A click on the frame calls showDisputeDialog
 * on the model, routed through a PositionClickListener with id 1. setViewModel and the LiveData
 * change callback only set bits in dirtyFlags and request a rebind. executeBindings() then takes
 * and clears those bits under the lock and applies only the parts they select.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.content.DisputeOrderViewModel;
import app.listeners.PositionClickListener;

/**
 * Dirty bits: 1 = resolved LiveData changed, 2 = view model replaced, 4 = full rebind. Bits 8 and
 * 16 are set only on the local copy inside executeBindings().
 */
public class ClickableFrameBinding2 extends AbstractPlanBinding implements PositionClickListener.ItemClickHandler {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final FrameLayout container;
    private final View.OnClickListener clickListener;
    /**
     * The initial -1 is replaced by 4 when the constructor calls invalidateAll(), so the first
     * rebind both attaches the listener and sets visibility.
     */
    private long dirtyFlags = -1L;

    public ClickableFrameBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ClickableFrameBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.container = (FrameLayout)bindings[0];
        this.container.setTag((Object)null);
        this.setRootTag(root);
        // The listener is built once here with id 1, and executeBindings() only attaches it, so
        // every full rebind reuses this same instance.
        this.clickListener = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted; any other id is ignored and reported with false.
        if(3 == variableId) {
            this.setViewModel((DisputeOrderViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(DisputeOrderViewModel viewModel) {
        this.planItem = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the resolved LiveData registered in executeBindings(), and any other
        // slot is ignored.
        return localFieldId == 0 && this.onChangeVisibility((MutableLiveData)object, fieldId);
    }

    private boolean onChangeVisibility(MutableLiveData<Boolean> resolvedLiveData, int fieldId) {
        // Field id 0 is what a LiveData change reports. Returning true lets the base class
        // schedule a rebind, which re-reads the value.
        if(fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onItemClick(int listenerId, View view) {
        // A click before any view model is set does nothing.
        boolean cardsModelJavaLangObjectNull = this.planItem != null;
        if(cardsModelJavaLangObjectNull) {
            this.planItem.showDisputeDialog();
        }

    }

    @Override
    protected void executeBindings() {
        int cardsModelResolvedVisibility = 0;
        long dirtyFlags;
        synchronized(this) {
            // Copying and zeroing under the lock means bits flagged while the bindings run stay in
            // the field and cause another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        LiveData<Boolean> resolvedLiveData = null;
        Boolean cardsModelResolved = null;

        DisputeOrderViewModel cardsModel = this.planItem;
        boolean cardsModelResolvedBoolean = false;

        if((7L & dirtyFlags) != 0L) {
            if (cardsModel != null) {
            // With a null model the LiveData stays null, and registering null drops any earlier
            // observer in slot 0.
            resolvedLiveData = cardsModel.getResolved();
            }

            this.updateLiveDataRegistration(0, resolvedLiveData);
            if(resolvedLiveData != null) {
                cardsModelResolved = resolvedLiveData.getValue();
            }

            // safeUnbox turns a null value into false, so an unset LiveData leaves the frame
            // visible.
            cardsModelResolvedBoolean = ViewDataBinding.safeUnbox(cardsModelResolved);
            // Bits 16 and 8 record which branch of the visibility condition was taken.
            if((7L & dirtyFlags) != 0L) {
                if(cardsModelResolvedBoolean) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }

            // Example: resolved true gives 8 (GONE), while false or null keeps 0 (VISIBLE).
            if(cardsModelResolvedBoolean) {
                cardsModelResolvedVisibility = 8;
            }
        }

        if((4L & dirtyFlags) != 0L) {
            // Bit 4 is set only by invalidateAll(), so the listener is attached only on a full rebind.
            this.container.setOnClickListener(this.clickListener);
        }

        if((7L & dirtyFlags) != 0L) {
            // This runs on a model swap (bit 2) as well as a LiveData change (bit 1), since both
            // can alter the resolved value.
            this.container.setVisibility(cardsModelResolvedVisibility);
        }

    }
}
