/*
 * Binds a film-times card. A header shows a title, a certificate icon, and length and
 * today's-times labels, coloured from the section model. A footer carries a click listener, and an
 * included grid layout receives the section's time items and the callback. Dirty bit 1 tracks the
 * items LiveData, bit 4 the callback, bit 8 the section and bit 16 a full invalidate.
 * executeBindings maps each group of bits to the views it affects and always ends by running the
 * grid's own pending bindings. invalidateAll, hasPendingBindings and setLifecycleOwner all pass
 * through to the grid binding, so parent and child stay in step.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import adapters.ColorConverter;
import adapters.TextBindingAdapter;
import adapters.ViewBindingAdapters;
import app.callbacks.ItemViewFactory;
import app.feed.FilmTimeItem;
import app.feed.FilmTimesSection;
import app.listeners.PositionClickListener;
import movies.Certificate;
import movies.Film;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.DrawableImageView;

import java.util.List;

public class ItemListBinding3 extends IndexedGroupBinding implements PositionClickListener.ItemClickHandler {
    /**
     * The included-layouts table is sized for the 12 binding slots that mapBindings fills.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(12);
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener clickListener;
    private final CardView card;
    private final LinearLayout container;
    private final CustomFontTextView detail;
    private final DrawableImageView icon;
    private final GridBinding gridItem;
    private final DrawableImageView image;
    private long mDirtyFlags;
    private final LinearLayout footer;
    private final View dividerBottom;
    private final View dividerTop;
    private final CustomFontTextView price;
    private final CustomFontTextView subtitle;
    private final CustomFontTextView title;

    static {
        // The grid layout is included inside view slot 1 (the container), and its binding is
        // placed at slot 11 of the bindings array.
        sIncludes.setIncludes(1, new String[]{"item_view_grid"}, new int[]{11}, new int[]{com.mallcommapp.petersoncos.R.layout.item_view_grid});
        sViewsWithIds = null;
    }

    public ItemListBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ItemListBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed, the items LiveData, and its changes are handled by
        // onChangeItems.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        this.card = (CardView) bindings[0];
        this.card.setTag(null);
        this.container = (LinearLayout) bindings[1];
        this.container.setTag(null);
        this.image = (DrawableImageView) bindings[10];
        this.image.setTag(null);
        this.gridItem = (GridBinding) bindings[11];
        // Registering the grid as a contained binding makes the framework treat it as part of this
        // binding's tree.
        setContainedBinding(this.gridItem);
        this.title = (CustomFontTextView) bindings[2];
        this.title.setTag(null);
        this.icon = (DrawableImageView) bindings[3];
        this.icon.setTag(null);
        this.subtitle = (CustomFontTextView) bindings[4];
        this.subtitle.setTag(null);
        this.detail = (CustomFontTextView) bindings[5];
        this.detail.setTag(null);
        this.dividerTop = (View) bindings[6];
        this.dividerTop.setTag(null);
        this.dividerBottom = (View) bindings[7];
        this.dividerBottom.setTag(null);
        this.footer = (LinearLayout) bindings[8];
        this.footer.setTag(null);
        this.price = (CustomFontTextView) bindings[9];
        this.price.setTag(null);
        setRootTag(root);
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16L;
        }
        // The child is invalidated too, so a full refresh of the card also refreshes the grid.
        this.gridItem.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the grid counts as pending for the card, even when the card's own flags
        // are clear.
        return this.gridItem.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        if (11 == variableId) {
            setCount((Integer) variable);
        } else if (5 == variableId) {
            setCallback((ItemViewFactory) variable);
        } else if (3 != variableId) {
            return false;
        } else {
            setItem((FilmTimesSection) variable);
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The grid observes LiveData through its lifecycle owner as well, so it is given the same
        // owner as the card.
        this.gridItem.setLifecycleOwner(lifecycleOwner);
    }

    public void setCount(int position) {
        this.position = position;
    }

    public void setItem(FilmTimesSection item) {
        this.groupModel = item;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setCallback(ItemViewFactory callback) {
        this.includeHolder = callback;
        synchronized (this) {
            // Bit 4 only causes the callback to be handed to the grid. Unlike bit 8 from setItem,
            // it does not redraw the header.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 (the items LiveData) exists, so any other id is ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeItems((MutableLiveData) object, fieldId);
    }

    private boolean onChangeItems(MutableLiveData<List<FilmTimeItem>> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ItemViewFactory callback = this.includeHolder;
        FilmTimesSection groupModel = this.groupModel;
        // callbackFlags is bits 4 and 16, and itemsFlags is bits 1, 8 and 16. A new section or a
        // full invalidate reaches both, but an items change alone (bit 1) refreshes only the grid
        // adapter.
        long callbackFlags = dirtyFlags & 0x14L;
        long itemsFlags = dirtyFlags & 0x19L;
        int accentColor = 0;
        String groupTitle;
        List items;
        int textColor;
        int certificateResourceId;
        String filmLengthLabel;
        String todayTimesTitle;
        if (itemsFlags != 0L) {
            // Header values come from the section itself, so they are recomputed only for a new
            // section or a full invalidate (bits 8 and 16), not when just the items list changes.
            if ((dirtyFlags & 0x18L) != 0L) {
                Film film;
                if (groupModel != null) {
                    groupTitle = groupModel.getTitle();
                    textColor = groupModel.getTextColour();
                    film = groupModel.getFilm();
                    filmLengthLabel = groupModel.getFilmLengthLabel();
                    accentColor = groupModel.getBackgroundColour();
                    todayTimesTitle = groupModel.getTodayTimesTitle();
                } else {
                    groupTitle = null;
                    film = null;
                    filmLengthLabel = null;
                    todayTimesTitle = null;
                    textColor = 0;
                    accentColor = 0;
                }
                Certificate certificate;
                if (film != null) {
                    certificate = film.getCertificate();
                } else {
                    certificate = null;
                }
                // A section with no film, or a film with no certificate, gives resource id 0 for
                // the icon.
                certificateResourceId = certificate != null ? certificate.getResourceId() : 0;
            } else {
                groupTitle = null;
                filmLengthLabel = null;
                todayTimesTitle = null;
                textColor = 0;
                certificateResourceId = 0;
                accentColor = 0;
            }
            LiveData itemsData;
            if (groupModel != null) {
                itemsData = groupModel.getItemsLiveData();
            } else {
                itemsData = null;
            }
            // Registration is redone on each pass, so the card always observes the current
            // section's items and stops observing a replaced section.
            updateLiveDataRegistration(0, itemsData);
            items = itemsData != null ? (List) itemsData.getValue() : null;
        } else {
            filmLengthLabel = null;
            todayTimesTitle = null;
            groupTitle = null;
            items = null;
            textColor = 0;
            certificateResourceId = 0;
        }
        if ((dirtyFlags & 0x18L) != 0L) {
            // The background colour fills the container and tints the image and the price. The
            // text colour is used for the labels, both dividers and the footer background.
            ViewBindingAdapters.setBackground(this.container, ColorConverter.toDrawable(accentColor));
            DrawableImageView.applyTint(this.image, accentColor);
            TextBindingAdapter.setText(this.title, groupTitle);
            this.title.setTextColor(textColor);
            this.icon.setDrawableNormal(certificateResourceId);
            TextBindingAdapter.setText(this.subtitle, filmLengthLabel);
            this.subtitle.setTextColor(textColor);
            TextBindingAdapter.setText(this.detail, todayTimesTitle);
            this.detail.setTextColor(textColor);
            ViewBindingAdapters.setBackground(this.dividerTop, ColorConverter.toDrawable(textColor));
            ViewBindingAdapters.setBackground(this.dividerBottom, ColorConverter.toDrawable(textColor));
            ViewBindingAdapters.setBackground(this.footer, ColorConverter.toDrawable(textColor));
            this.price.setTextColor(accentColor);
        }
        if (callbackFlags != 0L) {
            // The grid receives the callback only for a callback change or a full invalidate.
            this.gridItem.setGridModel(callback);
        }
        if (itemsFlags != 0L) {
            // The grid receives the current list. The list is null when there is no section or
            // when the LiveData holds no value.
            this.gridItem.setAdapter(items);
        }
        if ((dirtyFlags & 0x10L) != 0L) {
            // The listener reads the section at click time, so it only needs attaching on a full
            // invalidate.
            this.footer.setOnClickListener(this.clickListener);
        }
        // This runs on every pass, so the grid's pending bindings execute in the same pass as the
        // card's.
        ViewDataBinding.executeBindingsOn(this.gridItem);
    }

    @Override // app.listeners.PositionClickListener.ItemClickHandler
    public final void onItemClick(int position, View view) {
        // The click ignores its position and applies the current section's selection. With no
        // section, it does nothing.
        FilmTimesSection groupModel = this.groupModel;
        boolean z = groupModel != null;
        if (z) {
            groupModel.applySelection();
        }
    }
}
