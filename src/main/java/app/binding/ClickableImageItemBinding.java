/*
 * Shows a clickable category entry: an image loaded from a URL, a title, a subtitle, and a
 * container that forwards clicks to the item. setItem stores the item in an inherited field and
 * sets dirty bit 1, and invalidateAll sets bit 4. executeBindings refreshes all four views
 * whenever either bit is present. The nested listener is created once and rebound to each new
 * item, so the container's click handler always follows the current item. The callback is only
 * stored and never triggers a rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.awards.ui.ClickableCategoryItem;
import app.callbacks.ItemViewFactory;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebImageView;

public class ClickableImageItemBinding extends PasswordFieldBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private ItemClickListener clickListener;
    private final LinearLayout container;
    private final WebImageView image;
    private long mDirtyFlags;
    private final FrameLayout root;
    private final CustomFontTextView subtitle;
    private final CustomFontTextView title;

    public ClickableImageItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ClickableImageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // -1 marks everything dirty until invalidateAll at the end of the constructor sets the
        // flags to the full-rebind bit 4.
        this.mDirtyFlags = -1L;
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        this.container = (LinearLayout) bindings[1];
        this.container.setTag(null);
        this.image = (WebImageView) bindings[2];
        this.image.setTag(null);
        this.title = (CustomFontTextView) bindings[3];
        this.title.setTag(null);
        this.subtitle = (CustomFontTextView) bindings[4];
        this.subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 3 carries the item and id 5 the callback. Any other id returns false.
        if (3 == variableId) {
            setItem((ClickableCategoryItem) variable);
        } else if (5 != variableId) {
            return false;
        } else {
            setCallback((ItemViewFactory) variable);
        }
        return true;
    }

    public void setItem(ClickableCategoryItem item) {
        this.fieldModel = item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setCallback(ItemViewFactory callback) {
        // The callback is stored without setting a dirty bit or requesting a rebind, since no view
        // here reads it.
        this.includeHolder = callback;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        String clickableCategoryItemImage;
        CharSequence clickableCategoryItemTitle;
        ItemClickListener itemClickListenerValue;
        CharSequence str;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Flags are taken and cleared atomically, so bits set while this pass runs trigger
            // another pass rather than being dropped.
            this.mDirtyFlags = 0L;
        }
        ClickableCategoryItem clickableCategoryItemModel2 = this.fieldModel;
        // Mask 5 covers bit 1 (item set) and bit 4 (full invalidate). With no item, every value
        // stays null, so the views are cleared and the container loses its click listener instead
        // of keeping stale data.
        if ((dirtyFlags & 5) == 0 || clickableCategoryItemModel2 == null) {
            clickableCategoryItemTitle = null;
            itemClickListenerValue = null;
            str = null;
            clickableCategoryItemImage = null;
        } else {
            clickableCategoryItemTitle = clickableCategoryItemModel2.getTitle();
            ItemClickListener itemClickListener = this.clickListener;
            // The listener is created on the first bound item and reused afterwards, so later
            // rebinds allocate nothing.
            if (itemClickListener == null) {
                itemClickListener = new ItemClickListener();
                this.clickListener = itemClickListener;
            }
            // bindItem returns the listener itself here, because the null-item case was already
            // handled by the branch above.
            itemClickListenerValue = itemClickListener.bindItem(clickableCategoryItemModel2);
            str = clickableCategoryItemModel2.getSubtitle();
            clickableCategoryItemImage = clickableCategoryItemModel2.getImageUrl();
        }
        // Views are written only when bit 1 or bit 4 was set, so a pass with neither bit leaves
        // them untouched.
        if ((dirtyFlags & 5) != 0) {
            this.container.setOnClickListener(itemClickListenerValue);
            WebImageView.applyImageUrl(this.image, clickableCategoryItemImage);
            TextBindingAdapter.setText(this.title, clickableCategoryItemTitle);
            TextBindingAdapter.setText(this.subtitle, str);
        }
    }

    /**
     * Holds one item and forwards each click, with the clicked view, to that item's own onClick.
     */
    public static class ItemClickListener implements View.OnClickListener {
        private ClickableCategoryItem item;

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            this.item.onClick(view);
        }

        public ItemClickListener bindItem(ClickableCategoryItem item) {
            this.item = item;
            // Returning null lets the binding pass the result straight to setOnClickListener,
            // which then removes click handling.
            if (item == null) {
                return null;
            }
            return this;
        }
    }
}
