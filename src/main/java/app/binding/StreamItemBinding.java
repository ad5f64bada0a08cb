/*
 * Binds a ThumbnailItem and its list position to a stream row. The row has an image, a title, an
 * optional subtitle, a background colour chosen by position, and two included bindings for row
 * indicators and a favourite star. Position sets bit 4, the model bit 8, an image LiveData change
 * bit 1, and invalidateAll sets bit 16 and also invalidates both includes. executeBindings clears
 * the flags, recomputes only the values whose masks match, updates the views and then flushes the
 * includes. Clicks on the container go through a PositionClickListener to onItemClick, which posts
 * the model's event.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import adapters.ColorConverter;
import adapters.TextBindingAdapter;
import adapters.ViewBindingAdapters;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.feed.FeedItem;
import app.feed.ThumbnailItem;
import app.listeners.PositionClickListener;
import app.model.ContentItem;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebImageView;

public class StreamItemBinding extends ListItemBindingBase implements PositionClickListener.ItemClickHandler {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final FrameLayout indicatorsLayout;
    @NonNull
    private final DrawableImagesBinding indicatorsBinding;
    @NonNull
    private final View.OnClickListener favouriteClickListener;
    /**
     * Starts all-dirty. Stored bits are 1 (image LiveData), 2 (favourite binding), 4 (position), 8
     * (model) and 16 (full invalidation).
     */
    private long dirtyFlags = -1L;

    static {
        // Eight slots. The indicators layout is included in the root view (index 0) at slot 6, and
        // the favourite star is included in the content layout (index 3) at slot 7.
        INCLUDES = new ViewDataBinding.IncludedLayouts(8);
        INCLUDES.setIncludes(0, new String[]{"item_stream_row_indicators"}, new int[]{6}, new int[]{R.layout.item_stream_row_indicators});
        INCLUDES.setIncludes(3, new String[]{"item_base_favourite_star"}, new int[]{7}, new int[]{R.layout.item_base_favourite_star});
        VIEWS = null;
    }

    public StreamItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS));
    }

    /**
     * Only fieldId 0 sets bit 1, which makes the image rebind.
     */
    private boolean onChangeItemLiveData(MutableLiveData<WebImageView.ImageLoadCallback> ItemModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeFavouriteBinding(ToggleImageBinding item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 16;
        }
        // Both included bindings are invalidated along with this one.
        indicatorsBinding.invalidateAll();
        mDetails.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the image LiveData registered in executeBindings. Local field 1 is the
        // favourite binding.
        switch (localFieldId) {
            case 0:
                return onChangeItemLiveData((MutableLiveData)object, fieldId);
            case 1:
                return onChangeFavouriteBinding((ToggleImageBinding)object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Both includes share this row's lifecycle owner.
        indicatorsBinding.setLifecycleOwner(owner);
        mDetails.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        // Variable 11 is the position and 3 the model. The position object must be a non-null
        // Integer because setPosition takes an int.
        if (11 == variableId) {
            setPosition((Integer) object);
        } else if (3 == variableId) {
            setViewModel((ThumbnailItem) object);
        } else {
            return false;
        }
        return true;

    }

    @Override
    public void setViewModel(@Nullable ThumbnailItem item) {
        mViewModel = item;
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setPosition(int value) {
        mPosition = value;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        final ThumbnailItem viewModel = this.mViewModel;
        final boolean viewModelNotNull;
        viewModelNotNull = (viewModel != null);
        if (viewModelNotNull) {
            viewModel.postEvent();
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        int rowBackgroundColor = 0;
        final int rowPosition = mPosition;
        final ThumbnailItem viewModel = this.mViewModel;
        final LiveData<WebImageView.ImageLoadCallback> itemModelImage;
        final WebImageView.ImageLoadCallback capturedUrl;
        final CharSequence viewModelDisplayTitle;
        final String viewModelDescription;
        final int itemModelHasSubtitle0Visible8Gone;
        // The mask 20 is 4 + 16. The background depends only on position or a full invalidation.
        final long evenOddFlags = (flags & 20L);
        if (evenOddFlags != 0L) {
            // rows alternate their background colour by position
            final boolean evenRow = (rowPosition % 2 == 0);
            if (evenOddFlags != 0L) {
                if (evenRow) {
                    flags |= 64L;
                } else {
                    flags |= 32L;
                }
            }
            if (evenRow) {
                rowBackgroundColor = getColorFromResource(indicatorsLayout, R.color.listLocalOdd);
            } else {
                rowBackgroundColor = getColorFromResource(indicatorsLayout, R.color.listLocalEven);
            }
        }
        // The mask 25 is 1 + 8 + 16. The image is reread when the image LiveData fires, the model
        // changes or on a full invalidation.
        if (((flags & 25L) != 0L)) {
            itemModelImage = ((viewModel != null) ? viewModel.getImageLiveData() : null);
            // Moves the slot 0 observation to the current model's image LiveData.
            updateLiveDataRegistration(0, itemModelImage);
            capturedUrl = (itemModelImage != null) ? itemModelImage.getValue() : null;
            // The mask 24 is 8 + 16. Title, description and subtitle visibility depend only on the
            // model.
            if (((flags & 24L) != 0L)) {
                viewModelDisplayTitle = ((viewModel != null) ? viewModel.getDisplayTitle() : null);
                viewModelDescription = ((viewModel != null) ? viewModel.getDescription() : null);
                final ContentItem itemModel = (viewModel != null) ? viewModel.item : null;
                // A null model or null item counts as having no subtitle, which hides the subtitle
                // view.
                final boolean itemModelHasSubtitle = (itemModel != null) ? itemModel.hasSubtitle() : false;
                if (((flags & 24L) != 0L)) {
                    if (itemModelHasSubtitle) {
                        flags |= 256L;
                    } else {
                        flags |= 128L;
                    }
                }
                // For example, hasSubtitle true gives VISIBLE (0) and false gives GONE (8).
                itemModelHasSubtitle0Visible8Gone = itemModelHasSubtitle ? View.VISIBLE : View.GONE;
            } else {
                viewModelDisplayTitle = null;
                viewModelDescription = null;
                // These defaults only occur when the 24 mask is clear, and the text step below is
                // guarded by that same mask, so they are never applied.
                itemModelHasSubtitle0Visible8Gone = 0;
            }
        } else {
            itemModelHasSubtitle0Visible8Gone = 0;
            viewModelDisplayTitle = null;
            viewModelDescription = null;
            itemModelImage = null;
            capturedUrl = null;
        }
        if (((flags & 16L) != 0L)) {
            // The listener never changes, so it is attached only on a full invalidation.
            mContainer.setOnClickListener(favouriteClickListener);
        }
        if (((flags & 25L) != 0L)) {
            WebImageView.bindImageLoader(mImage, capturedUrl);
        }
        if (((flags & 20L) != 0L)) {
            ViewBindingAdapters.setBackground(indicatorsLayout, ColorConverter.toDrawable(rowBackgroundColor));
        }
        if (((flags & 24L) != 0L)) {
            // Passes the model to both includes. Their own passes run at the end of this method.
            indicatorsBinding.setImageModel(viewModel);
            mDetails.setToggleState(viewModel);
            TextBindingAdapter.setText(mSubtitleView, viewModelDescription);
            mSubtitleView.setVisibility(itemModelHasSubtitle0Visible8Gone);
            TextBindingAdapter.setText(mTitleView, viewModelDisplayTitle);
        }
        // Runs on every pass so the includes apply their own pending changes even when this row's
        // flags are zero.
        executeBindingsOn(indicatorsBinding);
        executeBindingsOn(mDetails);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The row is pending if either included binding is pending.
        if (indicatorsBinding.hasPendingBindings()) {
            return true;
        }
        if (mDetails.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    private StreamItemBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        // Two local fields match the ids handled in onFieldChange. Slot 1 is the container, 2 the
        // image, 7 the favourite binding, and 5 and 4 the two text views.
        super(bindingComponent, root, 2, (RelativeLayout) bindings[1], (WebImageView) bindings[2], (ToggleImageBinding) bindings[7], (CustomFontTextView) bindings[5], (CustomFontTextView) bindings[4]);
        mContainer.setTag(null);
        mImage.setTag(null);
        this.indicatorsLayout = (FrameLayout)bindings[0];
        this.indicatorsLayout.setTag(null);
        // Slot 6 is the indicators binding, registered as contained so it is driven from this
        // binding.
        setContainedBinding(this.indicatorsBinding = (DrawableImagesBinding)bindings[6]);
        this.contentLayout = (LinearLayout)bindings[3];
        this.contentLayout.setTag(null);
        setContainedBinding(mDetails);
        mSubtitleView.setTag(null);
        mTitleView.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so the first pass can attach it to the container.
        this.favouriteClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }
}
