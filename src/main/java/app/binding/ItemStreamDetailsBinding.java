/*
 * Binds an OpeningTimesItem to a six-slot layout. A primary image shows the featured image from
 * storeDetails.config, a secondary image shows storeDetails.logo, a web content view shows the
 * opening-times text, and an included favourite star binding sits in the second row. The
 * opening-times text is a LiveData observed as local field 0. Its emissions set 0x1, and the next
 * pass reloads only the content view. Setting the view model (0x4) or invalidating (0x8)
 * recomputes everything, and the star child always runs at the end of the pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.feed.OpeningTimesItem;
import app.invite.Picture;
import app.model.StoreConfig;
import app.model.StoreDetails;
import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.views.WebContentView;
import com.fenvaza.mallcomm.views.WebImageView;

public class ItemStreamDetailsBinding extends ThumbnailSectionBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Root index 2 (the second row) hosts the item_base_favourite_star layout, whose binding
        // fills slot 5 of six.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(2, new String[]{"item_base_favourite_star"}, new int[]{5}, new int[]{R.layout.item_base_favourite_star
        });
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final LinearLayout firstRow;
    @NonNull
    private final LinearLayout secondRow;
    @NonNull
    private final WebContentView contentView;
    /**
     * Bit 0x1 means the opening-times value changed, 0x2 means the star binding changed, 0x4 means
     * the view model changed and 0x8 means a full rebind. The pass itself sets 0x10 and 0x20. The
     * field starts with all bits set, and invalidateAll replaces that with 0x8.
     */
    private long dirtyFlags = -1;

    public ItemStreamDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemStreamDetailsBinding(final DataBindingComponent bindingComponent,
                                     final View root, final Object[] bindings) {
        // The superclass receives 2 as the number of local field ids that onFieldChange switches
        // on (0 and 1). It also receives slots 1 and 3 as primaryImage and secondaryImage, and
        // slot 5 as thumbnailBinding.
        super(bindingComponent, root, 2
                , (WebImageView) bindings[1]
                , (WebImageView) bindings[3]
                , (app.binding.ToggleImageBinding) bindings[5]
        );
        this.primaryImage.setTag(null);
        this.secondaryImage.setTag(null);
        this.firstRow = (LinearLayout) bindings[0];
        this.firstRow.setTag(null);
        this.secondRow = (LinearLayout) bindings[2];
        this.secondRow.setTag(null);
        this.contentView = (WebContentView) bindings[4];
        this.contentView.setTag(null);
        // thumbnailBinding is a superclass field set by the super call above, so it must be marked
        // as contained only after that call.
        setContainedBinding(this.thumbnailBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        // The star binding is invalidated too, so a full refresh redraws it in the same pass.
        thumbnailBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (thumbnailBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 3 is accepted, and any other id returns false.
        if (3 == variableId) {
            setViewModel((OpeningTimesItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable OpeningTimesItem viewModel) {
        this.productImageModel = viewModel;
        synchronized (this) {
            // Bit 0x4 selects both the image block (mask 0xc) and the opening-times block (mask
            // 0xd).
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        thumbnailBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the opening-times LiveData and local field 1 is the star binding. Any
        // other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1:
                return onChangeInclude((app.binding.ToggleImageBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitle(androidx.lifecycle.MutableLiveData<java.lang.String> Title,
                                  int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeInclude(app.binding.ToggleImageBinding Include,
                                    int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // No mask in executeBindings includes 0x2. This bit keeps hasPendingBindings
                    // true until the next pass clears it.
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelStoreDetailsImageUrl = null;
        java.lang.String viewModelStoreDetailsConfigFeaturedImageSrc = null;
        boolean viewModelStoreDetailsConfigFeaturedImageHasSrc = false;
        StoreDetails viewModelStoreDetails = null;
        java.lang.String OpeningTimesTextValue = null;
        StoreConfig viewModelStoreDetailsConfig = null;
        Picture viewModelStoreDetailsConfigFeaturedImage = null;
        LiveData<java.lang.String> OpeningTimesText = null;
        int viewModelStoreDetailsConfigFeaturedImageHasSrcViewVISIBLEViewGONE = 0;
        OpeningTimesItem viewModel = this.productImageModel;


        // Mask 0xd is 0x8 | 0x4 | 0x1: any change reaches the opening-times part. The inner mask
        // 0xc leaves out 0x1, so an emission alone skips the image chain.
        if ((dirtyFlags & 0xdL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {

                // Each link of storeDetails, config and featuredImage is read only if the one
                // before it is non-null. Example: with storeDetails set but config null, the logo
                // URL is still read, but hasSrc stays false and the featured src stays null.
                if (viewModel != null) {
                    // read viewModel.storeDetails
                    viewModelStoreDetails = viewModel.storeDetails;
                }


                if (viewModelStoreDetails != null) {
                    // read viewModel.storeDetails.logo
                    viewModelStoreDetailsImageUrl = viewModelStoreDetails.logo;
                    // read viewModel.storeDetails.config
                    viewModelStoreDetailsConfig = viewModelStoreDetails.config;
                }


                if (viewModelStoreDetailsConfig != null) {
                    // read viewModel.storeDetails.config.featuredImage
                    viewModelStoreDetailsConfigFeaturedImage = viewModelStoreDetailsConfig.featuredImage;
                }


                if (viewModelStoreDetailsConfigFeaturedImage != null) {
                    // read viewModel.storeDetails.config.featuredImage.hasSrc
                    viewModelStoreDetailsConfigFeaturedImageHasSrc = viewModelStoreDetailsConfigFeaturedImage.hasSrc();
                    // read viewModel.storeDetails.config.featuredImage.src
                    viewModelStoreDetailsConfigFeaturedImageSrc = viewModelStoreDetailsConfigFeaturedImage.getSrc();
                }
                // Records which visibility branch was chosen. No later mask in this method tests
                // 0x10 or 0x20.
                if ((dirtyFlags & 0xcL) != 0) {
                    if (viewModelStoreDetailsConfigFeaturedImageHasSrc) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }


                // read viewModel.storeDetails.config.featuredImage.hasSrc() ? View.VISIBLE : View.GONE
                viewModelStoreDetailsConfigFeaturedImageHasSrcViewVISIBLEViewGONE = ((viewModelStoreDetailsConfigFeaturedImageHasSrc) ? (View.VISIBLE) : (View.GONE));
            }

            if (viewModel != null) {
                // read viewModel.openingTimesText
                OpeningTimesText = viewModel.getOpeningTimesText();
            }
            // Points local field 0 at the current item's LiveData, so its emissions come back
            // through onChangeTitle. A new item moves the observation to its own LiveData.
            updateLiveDataRegistration(0, OpeningTimesText);


            if (OpeningTimesText != null) {
                // read viewModel.openingTimesText.getValue()
                OpeningTimesTextValue = OpeningTimesText.getValue();
            }
        }
        // Example: after setViewModel, flags are 0x4 and 0x4 & 0xc is nonzero, so both images and
        // the star are rebound. If hasSrc was false, primaryImage is GONE and no space is left for
        // it.
        if ((dirtyFlags & 0xcL) != 0) {
            WebImageView.applyImageUrl(this.primaryImage, viewModelStoreDetailsConfigFeaturedImageSrc);
            this.primaryImage.setVisibility(viewModelStoreDetailsConfigFeaturedImageHasSrcViewVISIBLEViewGONE);
            WebImageView.applyImageUrl(this.secondaryImage, viewModelStoreDetailsImageUrl);
            this.thumbnailBinding.setToggleState(viewModel);
        }
        // Example: an emission sets only 0x1. 0x1 & 0xd is nonzero, so the HTML reloads with the
        // latest value while the images stay as they were.
        if ((dirtyFlags & 0xdL) != 0) {
            WebContentView.loadHtmlInto(this.contentView, OpeningTimesTextValue);
        }
        // This runs after setToggleState, so the star shows the current item in this same pass.
        ViewDataBinding.executeBindingsOn(this.thumbnailBinding);
    }
}
