/*
 * Binds a KnowledgeBaseItem to a label inside a LinearLayout, so that tapping the label hands the
 * click to the item's onClick. setItem stores the item, sets bit 0x1 and schedules a pass.
 * executeBindings then attaches a ClickListener to the label, rebound to the current item, or
 * removes the listener when there is no item. Bit 0x4 makes the same pass happen on a full
 * refresh.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.CustomFontTextView;

public class ClickableLabelBinding extends ContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final CustomFontTextView label;
    // listeners
    @Nullable
    private ClickListener clickHandler;

    // dirty flag
    private long dirtyFlags = -1;

    public ClickableLabelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the layout's two views into an array: index 0 is the LinearLayout
        // and index 1 is the label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    private ClickableLabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observer slots, because nothing here is LiveData, so onFieldChange has
        // nothing to handle and returns false.
        super(bindingComponent, root, 0
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.label = (CustomFontTextView) bindings[1];
        this.label.setTag(null);
        // Ties this binding to the root view so it can later be found from that view.
        setRootTag(root);
        // Overwrites the all-ones starting value with the single full-refresh bit and schedules
        // the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only ids 3 and 5 are accepted; any other id changes nothing and returns false.
        if (3 == variableId) {
            setItem((app.awards.ui.KnowledgeBaseItem) variable);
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
    public void setItem(@Nullable app.awards.ui.KnowledgeBaseItem Item) {
        this.mItem = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setHandler(@Nullable app.callbacks.ItemViewFactory Handler) {
        this.mHandler = Handler;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setItem that arrives during
            // this pass sets a fresh bit and brings another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        app.awards.ui.KnowledgeBaseItem item = mItem;
        ClickListener clickHandlerJavaLangObjectNull = null;

        // Both a new item (0x1) and a full refresh (0x4) lead to the same listener update.
        long dirtyFlagsOrItemOrHandler = dirtyFlags & (0x1L | 0x4L);
        if (dirtyFlagsOrItemOrHandler != 0) {
            if (item != null) {
                // read item.onClick
                    clickHandlerJavaLangObjectNull = clickHandler;
                // The listener is created on the first pass that has an item, then kept in
                // clickHandler and reused on later passes.
                if (clickHandler == null) {
                    clickHandlerJavaLangObjectNull = new ClickListener();
                    clickHandler = clickHandlerJavaLangObjectNull;
                }
                // bind returns the listener itself for a non-null item and null otherwise; here
                // the item is known to be non-null.
                clickHandlerJavaLangObjectNull = clickHandlerJavaLangObjectNull.bind(item);
            }
        }
        if (dirtyFlagsOrItemOrHandler != 0) {
            // Example: setItem(null) sets flags to 0x1; the listener local stays null, so the
            // label's click listener is removed.
            this.label.setOnClickListener(clickHandlerJavaLangObjectNull);
        }
    }
    public static class ClickListener implements android.view.View.OnClickListener{
        private app.awards.ui.KnowledgeBaseItem target;

        public ClickListener bind(app.awards.ui.KnowledgeBaseItem target) {
            this.target = target;
            return (target == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Hands the click to whichever item was bound on the most recent pass.
            this.target.onClick(arg0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
