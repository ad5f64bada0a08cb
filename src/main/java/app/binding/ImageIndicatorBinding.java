/*
 * Binds a ThumbnailItem to three DrawableImageViews inside a LinearLayout root and shows or hides
 * each image. Setters and the one observed LiveData only record bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits and updates only the views whose
 * inputs changed. Bit 1 marks a change in the model's thirdImageHidden LiveData, bit 4 a new model
 * and bit 8 a full invalidation. The first two images follow bits 4 and 8, while the third image
 * also follows bit 1.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.feed.ThumbnailItem;

import com.fenvaza.mallcomm.views.DrawableImageView;

public class ImageIndicatorBinding extends DrawableImagesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final LinearLayout mRootLayout;

    // variables
    private long mDirtyFlags = -1L;

    // constructor
    public ImageIndicatorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 4 entries from the inflated layout: index 0 is the root layout and
        // indices 1 to 3 are the image views handed to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ImageIndicatorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View rootView, @Nullable Object[] bindings) {
        super(bindingComponent, rootView, 1
                , (com.fenvaza.mallcomm.views.DrawableImageView) bindings[2]
                , (com.fenvaza.mallcomm.views.DrawableImageView) bindings[3]
                , (com.fenvaza.mallcomm.views.DrawableImageView) bindings[1]
        );
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        this.thirdImage.setTag(null);
        setRootTag(rootView);
        // If no model is ever set, the pass this schedules leaves the first two images GONE and
        // the third VISIBLE, because every state reads as false.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 8 alone passes both the 12 and 13 masks in executeBindings, so every image is
            // rebound.
            mDirtyFlags = 8L;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int index, @NonNull Object variable) {
        boolean variableSet = true;
        // Index 11 is the position and index 3 the image model; any other index returns false,
        // which tells the caller this layout has no such variable.
        if(11 == index) {
            setPosition((Integer)variable);
        } else if(3 == index) {
            setImageModel((ThumbnailItem)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int index, @NonNull Object object, int fieldId) {
        switch(index){
            case 0: return onChangeVisibility((MutableLiveData<Boolean>)object, fieldId);
        }
        return false;
    }

    // Field Changes
    private boolean onChangeVisibility(MutableLiveData<Boolean> object, int fieldId) {
        // Only fieldId 0, a change of the LiveData value, is handled; bit 1 later refreshes just
        // the third image.
        if(fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    // Variable Setters
    public void setPosition(int position) {
        this.imageState = position;
    }
    @Override
    public void setImageModel(ThumbnailItem imageModel) {
        this.imageModel = imageModel;
        synchronized(this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags under the lock means a change made during this pass sets
        // fresh bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        final ThumbnailItem vm = this.imageModel;
        LiveData<Boolean> receiver = null;
        boolean secondState = false;
        boolean firstState = false;
        int receiverValue = 0;
        int secondIndicator = 0;
        int firstIndicator = 0;
        // Mask 13 is bits 1, 4 and 8; a new model (bit 4) may hold a different thirdImageHidden
        // LiveData, so it is read and registered again.
        if ((dirtyFlags & 13L) != 0) {
            if (vm != null) {
                receiver = vm.thirdImageHidden;
            }
            // Moves the slot-0 observer to the current model's LiveData, or drops it when the
            // model is null.
            updateLiveDataRegistration(0, receiver);
            boolean receiverState = ViewDataBinding.safeUnbox(receiver != null ? receiver.getValue() : null);
            if ((dirtyFlags & 13L) != 0) {
                dirtyFlags = (dirtyFlags | (receiverState ? 512L : 256L));
            }
            receiverValue = (receiverState) ? android.view.View.GONE : android.view.View.VISIBLE;
            // Mask 12 leaves out bit 1, so a LiveData change alone (dirtyFlags 1) skips this block
            // and leaves the first two images as they are.
            if ((dirtyFlags & 12L) != 0) {
                secondState = false;
                firstState = false;
                if (vm != null) {
                    secondState = vm.isSecondImageShown();
                    firstState = vm.isFirstImageShown();
                }
                if ((dirtyFlags & 12L) != 0) {
                    dirtyFlags = (dirtyFlags | (secondState ? 32L : 16L));
                }
                if ((dirtyFlags & 12L) != 0) {
                    dirtyFlags = (dirtyFlags | (firstState ? 128L : 64L));
                }
                firstIndicator = (firstState) ? android.view.View.VISIBLE : android.view.View.GONE;
                secondIndicator = (secondState) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        if ((dirtyFlags & 12L) != 0) {
            this.firstImage.setVisibility(firstIndicator);
            this.secondImage.setVisibility(secondIndicator);
        }
        if ((dirtyFlags & 13L) != 0) {
            this.thirdImage.setVisibility(receiverValue);
        }
    }
}
