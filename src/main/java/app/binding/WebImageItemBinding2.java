/*
 * Binds one image row to a CroppedThumbnailItem. executeBindings feeds the item's image LiveData
 * value into the WebImageView loader and its display title into the text view. The image LiveData
 * is observed in slot 0, so a new callback value reruns the loader binding without touching the
 * title. A tap on the row reaches onItemClick through a PositionClickListener and posts the item's
 * event.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.feed.CroppedThumbnailItem;
import app.feed.ItemModel;
import app.listeners.PositionClickListener;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebImageView;

public class WebImageItemBinding2 extends ImageTextBinding implements PositionClickListener.ItemClickHandler {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = null;
    }

    /**
     * The frame (slot 0) and the row (slot 1) are held here; the image (slot 2) and text (slot 3)
     * views are kept by the superclass.
     */
    private final FrameLayout frameView;
    private final LinearLayout rowView;
    /**
     * Attached to the row only on a full rebind.
     */
    private final View.OnClickListener rowListener;
    // Bit 0: image LiveData, bit 2: image model, bit 3: full rebind.
    private long dirtyFlags;

    public WebImageItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES,
                VIEW_IDS));
    }

    private WebImageItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local observable slot, for the image LiveData.
        super(bindingComponent, root, 1, (WebImageView) bindings[2], (CustomFontTextView) bindings[3]);
        this.dirtyFlags = -1L;
        this.mImageView.setTag(null);
        this.frameView = (FrameLayout) bindings[0];
        this.frameView.setTag(null);
        this.rowView = (LinearLayout) bindings[1];
        this.rowView.setTag(null);
        this.mTextView.setTag(null);
        setRootTag(root);
        this.rowListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    private boolean onChangeImageLiveData(MutableLiveData<WebImageView.ImageLoadCallback> liveData,
                                          int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts the position and view-model ids and returns false for any other; only the view
        // model leads to a rebind.
        if (11 == variableId) {
            setPosition((Integer) variable);
        } else if (3 != variableId) {
            return false;
        } else {
            setViewModel((CroppedThumbnailItem) variable);
        }
        return true;
    }

    /**
     * Flag value 4 makes the next pass re-register slot 0 to the new item's image LiveData and
     * read the title again.
     */
    public void setViewModel(CroppedThumbnailItem ViewModel) {
        this.mImageModel = ViewModel;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * The listener id is not used because the row is the only tap source; a null item makes the
     * tap a no-op.
     */
    @Override
    public final void onItemClick(int position, View v) {
        ItemModel imageModel = this.mImageModel;
        boolean hasImageModel = imageModel != null;
        if (hasImageModel) {
            imageModel.postEvent();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CroppedThumbnailItem imageModel = this.mImageModel;
        // 13 is 8|4|1, so the image path runs on a full rebind, a model change or a new image
        // value.
        long j = dirtyFlags2 & 13L;
        CharSequence value = null;
        WebImageView.ImageLoadCallback value2 = null;
        if (j != 0L) {
            LiveData imageModelImageLiveData;
            if (imageModel != null) {
                imageModelImageLiveData = imageModel.getImageLiveData();
            } else {
                imageModelImageLiveData = null;
            }
            updateLiveDataRegistration(0, imageModelImageLiveData);
            if (imageModelImageLiveData != null) {
                // A null item or LiveData leaves the callback null, and bindImageLoader is still
                // called with it.
                value2 = (WebImageView.ImageLoadCallback) imageModelImageLiveData.getValue();
            }
            // The title comes from a plain getter, so it is re-read only on a model change or full
            // rebind (12). Example: flags 1 rebind the image and leave the title untouched.
            if ((dirtyFlags2 & 12L) != 0L && imageModel != null) {
                value = imageModel.getDisplayTitle();
            }
        }
        if (j != 0L) {
            WebImageView.bindImageLoader(this.mImageView, value2);
        }
        if ((dirtyFlags2 & 8L) != 0L) {
            this.rowView.setOnClickListener(this.rowListener);
        }
        if ((dirtyFlags2 & 12L) != 0L) {
            TextViewBindingAdapter.setText(this.mTextView, value);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeImageLiveData((MutableLiveData<WebImageView.ImageLoadCallback>) object, fieldId);
        }
        return false;
    }

    /**
     * Stores the index only: no dirty bit and no rebind, and executeBindings does not read it.
     */
    public void setPosition(int Position) {
        this.mIndex = Position;
    }
}
