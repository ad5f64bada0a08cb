/*
 * Fills a product card from a color item model. The image comes from the model's URL, the title
 * text from its description and the subtitle text from its name. The subtitle is visible only when
 * the model has a description, and the background color is chosen by the card's position. setItem
 * sets bit 0x4, setPosition sets 0x1 and invalidateAll sets 0x8. executeBindings reads the model
 * and applies only the groups whose mask matches. A PositionClickListener on the frame layout
 * calls back into onItemClick, which opens the model's details when a model is bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.ColorConverter;
import adapters.TextBindingAdapter;
import adapters.ViewBindingAdapters;
import app.callbacks.ItemViewFactory;
import app.content.ProductColorViewModel;
import app.content.ServiceColorItemViewModel;
import app.listeners.PositionClickListener;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebImageView;

public class ProductCardBinding extends ImageBindingBase2 implements PositionClickListener.ItemClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final CardView cardView;
    private final FrameLayout frameLayout;
    private final CustomFontTextView titleView;
    private final CustomFontTextView subtitleView;
    // listeners
    private final View.OnClickListener clickListener;
    // dirty flag
    private  long mDirtyFlags = -1;

    public ProductCardBinding(DataBindingComponent bindingComponent, View root) {
        // Five views are mapped, and the private constructor reads them from indices 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            // The cast unboxes an Integer, so a null value for id 11 throws NullPointerException.
            setPosition((int) variable);
        }
        else if (5 == variableId) {
            setFactory((ItemViewFactory) variable);
        }
        else if (3 == variableId) {
            setItem((ServiceColorItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setItem(@Nullable ServiceColorItemViewModel item) {
        this.mModel = item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Only the background color depends on the position, so bit 0x1 appears in the 0xd mask but
     * not in 0xc.
     */
    public void setPosition(int position) {
        this.mStateValue = position;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * This setter sets no dirty bit and requests no rebind, so setting a factory alone never
     * triggers a view update.
     */
    public void setFactory(@Nullable ItemViewFactory factory) {
        this.mItem = factory;
    }

    @Override
    public final void onItemClick(int position, View view) {
        // The model field is read at click time, so the click acts on whichever item is bound at
        // that moment, and a null model makes the click do nothing.
        final ProductColorViewModel itemModel = mModel;
        // item != null
        boolean modelJavaLangObjectNull = false;

        modelJavaLangObjectNull = (itemModel) != (null);
        if (modelJavaLangObjectNull) {
            itemModel.openDetails();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The mask is read and cleared under the lock, so a concurrent setter queues another
            // pass.
            mDirtyFlags = 0;
        }

        int position = this.mStateValue;
        java.lang.String colorImageUrl = null;
        int subtitleVisibility = 0;
        int amstoreColor = 0;
        boolean modelHasDescription = false;
        java.lang.String modelDescription = null;
        java.lang.String brandDesc = null;
        app.content.ProductColorViewModel model = mModel;

        // 0xc is item 0x4 plus invalidate 0x8; a position-only mask of 0x1 skips all the image and
        // text work.
        if ((dirtyFlags & 0xcL) != 0) {

                if (model != null) {
                    // read model.getImageUrl()
                    colorImageUrl = model.getImageUrl();
                    // read model.hasDescription()
                    modelHasDescription = model.hasDescription();
                    // read model.getDescription()
                    modelDescription = model.getDescription();
                    // read model.getName()
                    brandDesc = model.getName();
                }


                // Bit 0x20 is set when the model has a description and 0x10 when it does not,
                // recording which branch the visibility took.
                if((dirtyFlags & 0xcL) != 0) {
                    if(modelHasDescription) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read model.hasDescription() ? View.VISIBLE : View.GONE
                    subtitleVisibility = ((modelHasDescription) ? (View.VISIBLE) : (View.GONE));
        }
        // 0xd is position 0x1, item 0x4 and invalidate 0x8. Example: setPosition(2) alone gives
        // 0x1, so only pickColor(2) runs and the frame background is replaced; with no model the
        // color is 0.
        if ((dirtyFlags & 0xdL) != 0) {


                if (model != null) {
                    // read model.pickColor(position)
                    amstoreColor = model.pickColor(position);
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            WebImageView.applyImageUrl(this.image, colorImageUrl);
            TextBindingAdapter.setText(this.titleView, modelDescription);
            TextBindingAdapter.setText(this.subtitleView, brandDesc);
            this.subtitleView.setVisibility(subtitleVisibility);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The picked color int is turned into a drawable before it becomes the frame's
            // background.
            ViewBindingAdapters.setBackground(this.frameLayout, ColorConverter.colorToDrawable(amstoreColor));
        }
        // The listener is attached only when the invalidate bit is set, which the constructor's
        // invalidateAll ensures for the first pass.
        if ((dirtyFlags & 0x8L) != 0) {
            this.frameLayout.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    private ProductCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 0
            , (com.fenvaza.mallcomm.views.WebImageView) bindings[2]
            );
        this.image.setTag(null);
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.frameLayout = (android.widget.FrameLayout) bindings[1];
        this.frameLayout.setTag(null);
        this.titleView = (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[3];
        this.titleView.setTag(null);
        this.subtitleView = (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[4];
        this.subtitleView.setTag(null);
        setRootTag(root);
            // The listener must exist before the rebind requested by invalidateAll reads it.
            this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

}
 /* flag mapping
        flag 0 (0x1L): position
        flag 2 (0x4L): item
        flag 3 (0x8L): null
        flag 4 (0x10L): item.hasDescription() ? View.VISIBLE : View.GONE
        flag 5 (0x20L): item.hasDescription() ? View.VISIBLE : View.GONE
    flag mapping end*/
