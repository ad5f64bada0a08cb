/*
 * Binds an EmptyStateItem to an award-list layout made of a title, subtitle, icon, action button,
 * an included header and a ListView of items. Each setter stores its value in a base-class field,
 * ORs a bit into dirtyFlags and requests a rebind. executeBindings later takes and clears those
 * bits under the lock and pushes only the values whose bits are set. The bits are 0x1 for the
 * lifecycle owner, 0x2 for the item, 0x4 for the factory and 0x8 for the full invalidation from
 * invalidateAll. The included header binding is kept in step by forwarding invalidation, the
 * lifecycle owner, pending checks and executeBindingsOn to it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import adapters.TextBindingAdapter;
import app.awards.ui.EmptyStateItem;
import app.awards.ui.HeaderItem;
import app.callbacks.ItemViewFactory;
import app.style.ImageBinder;
import app.util.Valued;
import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.items.views.ListView;
import com.fenvaza.mallcomm.views.CustomFontTextView;

import java.util.List;

public class AwardsListBinding extends ListViewBinding2 {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    private static final SparseIntArray VIEW_IDS;

    static {
        // There are seven binding slots. The item_awards_header layout is included inside slot 0,
        // and its binding lands in slot 6, which the constructor reads as headerBinding.
        INCLUDES = new ViewDataBinding.IncludedLayouts(7);
        INCLUDES.setIncludes(0, new String[] {"item_awards_header"}, new int[] {6}, new int[] {R.layout.item_awards_header});
        // With no id map, slots are filled only from tagged views and the include.
        VIEW_IDS = null;
    }

    // views
    private final ItemTextBinding headerBinding;

    private final LinearLayout container;
    private final androidx.appcompat.widget.AppCompatImageView icon;
    private final CustomFontTextView titleView;
    private final CustomFontTextView subtitleView;
    private final CustomFontTextView actionView;

    // listeners
    private AwardsListBinding.ItemClickListener clickListener;

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows the flags to 0x8.
     */
    private long dirtyFlags = -1L;

    public AwardsListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_IDS));
    }

    /**
     * Slot order: 0 is the container, 1 the icon, 2 the title, 3 the subtitle, 4 the list (handed
     * to the base class), 5 the action view and 6 the header binding.
     */
    private AwardsListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ListView) bindings[4]);
        this.headerBinding = (ItemTextBinding) bindings[6];
        // Marks the header as a child binding. hasPendingBindings, invalidateAll,
        // setLifecycleOwner and executeBindings all forward to it.
        setContainedBinding(headerBinding);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.icon = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.icon.setTag(null);
        this.titleView = (CustomFontTextView) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (CustomFontTextView) bindings[3];
        this.subtitleView.setTag(null);
        this.actionView = (CustomFontTextView) bindings[5];
        this.actionView.setTag(null);
        this.listView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending if any local bit is set, or if the included header still has pending
        // work. The header check runs outside the lock.
        synchronized (this) {
            if (dirtyFlags != 0) {
                    return true;
                }
            }
            if (headerBinding.hasPendingBindings()) {
                return true;
            }
            return false;

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns the flags rather than ORing them in. 0x8 alone is enough because it is
                // part of every mask in executeBindings (0xa, 0x9 and 0xc), so all views rebind.
                dirtyFlags = 8;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Returns false for every id, so no field change ever marks this binding dirty.
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 10 goes to the lifecycle field, 3 to the item and 5 to the factory. Any
        // other id returns false, so the caller knows the variable was not handled.
        if (10 == variableId) {
            setLifecycleField((LifecycleOwner) variable);
        }
        else if (3 == variableId) {
            setItem((EmptyStateItem) variable);
        }
        else if (5 == variableId) {
            setFactory((ItemViewFactory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the item, marks bit 0x2 and requests a rebind. Views are not touched here; the new
     * item appears only after executeBindings runs.
     */
    public void setItem(@Nullable EmptyStateItem Item) {
        this.item = Item;
        synchronized (this) {
                dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setFactory(@Nullable ItemViewFactory Factory) {
        this.factory = Factory;
        synchronized (this) {
                dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Stores the owner that is handed to the ListView and sets bit 0x1. Unlike setLifecycleOwner,
     * it does not change this binding's own lifecycle owner.
     */
    public void setLifecycleField(@Nullable LifecycleOwner LifecycleField) {
        this.lifecycleOwner = LifecycleField;
        synchronized (this) {
                dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears dirtyFlags under the lock. A setter that runs during this pass then
        // sets fresh bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LifecycleOwner lifecycleOwner1 = lifecycleOwner;
        HeaderItem itemHeader = null;
        int itemIconRes = 0;
        String itemSubtitle = null;
        List<Valued> itemItems = null;
        String itemTitle = null;
        android.view.View.OnClickListener clickListenerWithItem = null;
        ItemViewFactory factory1 = factory;
        EmptyStateItem item = this.item;

        // Mask 0xa covers the item bit and full invalidation. With a null item every local keeps
        // its default, so the header model, texts, list data and click listener all receive null
        // and the icon receives resource 0.
        if ((dirtyFlags & 0xaL) != 0) {

                if (item != null) {
                    // read item.getSubtitle()
                    itemSubtitle = item.getSubtitle();
                    // read item.getTitle()
                    itemTitle = item.getTitle();
                    // The listener is created once, lazily, and then reused; withItem only swaps
                    // the item it holds.
                    if (clickListener == null) {
                        clickListener = new AwardsListBinding.ItemClickListener();
                    }
                    clickListenerWithItem = clickListener.withItem(item);
                    // read item.getItems()
                    itemItems = item.getItems();
                    // read item.getHeader()
                    itemHeader = item.getHeader();
                    // read item.getIconRes()
                    itemIconRes = item.getIconRes();
                }
        }
        // Example: setItem alone leaves 0x2, which passes 0xa but fails 0x9 and 0xc. Only this
        // block runs, and the list keeps its current lifecycle owner and factory.
        if ((dirtyFlags & 0xaL) != 0) {

            this.headerBinding.setModel(itemHeader);
            ImageBinder.setImageResource(this.icon, itemIconRes);
            TextBindingAdapter.setText(this.titleView, itemTitle);
            TextBindingAdapter.setText(this.subtitleView, itemSubtitle);
            this.actionView.setOnClickListener(clickListenerWithItem);
            this.listView.setData(itemItems);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.listView.setLifecycleOwner(lifecycleOwner1);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.listView.setFactory(factory1);
        }
        // Runs the header's pending bindings after its model was set above, so the header shows
        // the new model in the same pass.
        executeBindingsOn(headerBinding);
    }
    // Listener Stub Implementations
    public static class ItemClickListener implements android.view.View.OnClickListener{
        private EmptyStateItem item;

        /**
         * Returns null for a null item, which leaves the action view with no click listener.
         * Otherwise it returns this same shared instance with the item replaced.
         */
        public AwardsListBinding.ItemClickListener withItem(EmptyStateItem value) {
            this.item = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // item is non-null here, because withItem is only called inside the non-null item
            // branch of executeBindings.
            this.item.onClick(arg0);
        }
    }

}
