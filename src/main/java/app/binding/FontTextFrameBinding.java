/*
 * Shows the title of a SettingsViewModel in a label inside a FrameLayout. setItem stores the
 * model, sets bit 0x1 and schedules a pass. executeBindings reads getTitle once and writes it to
 * the label, and bit 0x4 does the same on a full refresh. The title is a plain value with no
 * observer, so the label changes only when setItem or invalidateAll runs again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.CustomFontTextView;

public class FontTextFrameBinding extends SettingsContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    private final FrameLayout container;
    @NonNull
    private final CustomFontTextView label;

    // dirty flag
    private long dirtyFlags = -1;

    public FontTextFrameBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views: index 0 is the FrameLayout and index 1 is the label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    private FontTextFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observer slots, since getTitle is read as a plain value, so onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
        );
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.label = (CustomFontTextView) bindings[1];
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit; it makes the first pass write the title even before
                // any model is set.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 3 and 5 are accepted; any other id returns false.
        if (3 == variableId) {
            setItem((app.awards.ui.SettingsViewModel) variable);
        }
        else if (5 == variableId) {
            setHandler((app.callbacks.ItemViewFactory) variable);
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
    public void setItem(@Nullable app.awards.ui.SettingsViewModel Item) {
        this.settingsState = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Property id 3 matches the id setVariable uses for this model.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Stores the handler only; it sets no bit and executeBindings does not read it.
     */
    public void setHandler(@Nullable app.callbacks.ItemViewFactory Handler) {
        this.headerState = Handler;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        app.awards.ui.SettingsViewModel item = settingsState;
        java.lang.String itemTitle = null;

        // Example: setItem(null) sets flags to 0x1; itemTitle stays null, and the label is given a
        // null text.
        long dirtyFlagsOrItemOrHandler = dirtyFlags & (0x1L | 0x4L);
        if (dirtyFlagsOrItemOrHandler != 0) {
            if (item != null) {
                // read item.title
                itemTitle = item.getTitle();
            }
        }
        if (dirtyFlagsOrItemOrHandler != 0) {
            // Uses the same mask as the read, so a title is written only in a pass where it was
            // read.
            adapters.TextBindingAdapter.setText(this.label, itemTitle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
