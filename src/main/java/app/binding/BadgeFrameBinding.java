/*
 * Binds a menu-item layout to a HeaderLink: setting the item only records a dirty bit and requests
 * a rebind, and executeBindings later copies icon visibility, tint, icon name, title and text
 * colour onto the views. All dirty state is one bit set that is read and cleared under the
 * object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.badging.BadgeFrame;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.IconImageView;

import adapters.TextBindingAdapter;
import app.invite.HeaderLink;

public class BadgeFrameBinding extends DrawerMenuItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        // Only the badge frame is found by resource id, into slot 3 of the four-slot array; slots
        // 0 to 2 are filled from binding tags in the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.badgeFrame, 3);
    }

    public BadgeFrameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BadgeFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (BadgeFrame) bindings[3]
            , (LinearLayout) bindings[0]
            , (IconImageView) bindings[1]
            , (CustomFontTextView) bindings[2]
        );
        // Clears the binding tags that mapBindings used to find these views.
        this.itemLayout.setTag(null);
        this.itemIcon.setTag(null);
        this.itemLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs: 0x2 alone falls inside the 0x3 mask tested in
                // executeBindings, so every view is rebound.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted; any other id returns false so the caller knows it does
        // not belong here.
        if (3 == variableId) {
            setMenuItem((HeaderLink) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMenuItem(@Nullable HeaderLink MenuItem) {
        this.menuItem = MenuItem;
        synchronized(this) {
            // ORs in 0x1 so a pending full invalidation bit survives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the flags in one locked step, so a setter that runs during the
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int menuItemTextColour = 0;
        int menuItemIconColour = 0;
        int JavaMenuItemHasIconAndroidViewVisibilityViewGONEViewVISIBLE = 0;
        HeaderLink menuItem = this.menuItem;
        java.lang.String menuItemLabel = null;
        java.lang.String menuItemTitle = null;
        boolean JavaMenuItemHasIcon = false;

        if ((dirtyFlags & 0x3L) != 0) {


                // A null menu item keeps the defaults: hasIcon false so the icon goes GONE, both
                // colours 0, label and title null.
                if (menuItem != null) {
                    // read menuItem.hasIcon()
                    JavaMenuItemHasIcon = menuItem.hasIcon();
                    // read menuItem.getTitle()
                    menuItemTitle = menuItem.getTitle2();
                    // read menuItem.getIconColour()
                    menuItemIconColour = menuItem.getIconColour();
                    // read menuItem.getTextColour()
                    menuItemTextColour = menuItem.getTextColour();
                    // read menuItem.getLabel()
                    menuItemLabel = menuItem.getLabel();
                }
            // Records the hasIcon branch, 0x8 with an icon and 0x4 without, in the local copy
            // only.
            if((dirtyFlags & 0x3L) != 0) {
                if(JavaMenuItemHasIcon) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                if(JavaMenuItemHasIcon) {
                        JavaMenuItemHasIconAndroidViewVisibilityViewGONEViewVISIBLE = View.VISIBLE;
                }
                else {
                        JavaMenuItemHasIconAndroidViewVisibilityViewGONEViewVISIBLE = View.GONE;
                }
        }
        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 is non-zero, so all
        // five updates run.
        if ((dirtyFlags & 0x3L) != 0) {
            this.itemIcon.setVisibility(JavaMenuItemHasIconAndroidViewVisibilityViewGONEViewVISIBLE);
            // The item's label, not its title, is used as the icon name.
            IconImageView.applyIconTint(this.itemIcon, menuItemIconColour);
            IconImageView.applyIconName(this.itemIcon, menuItemLabel);
            TextBindingAdapter.setText(this.itemLabel, menuItemTitle);
            this.itemLabel.setTextColor(menuItemTextColour);
        }
    }
    // dirty flags: 0x1 menu item, 0x2 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
