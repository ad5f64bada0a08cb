/*
 * Exposes the views of one drawer menu row (a badge frame, a layout, an icon and a label) and the
 * HeaderLink the row shows. Callers build it with inflate, which inflates the drawer_menu_item
 * layout through the data binding library. They then supply the link with setMenuItem, which a
 * subclass implements.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.badging.BadgeFrame;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.IconImageView;

import app.invite.HeaderLink;

public abstract class DrawerMenuItemBinding extends ViewDataBinding {
  // variables
  protected HeaderLink menuItem;
  @NonNull
  public final BadgeFrame badgeFrame;
  @NonNull
  public final LinearLayout itemLayout;
  @NonNull
  public final IconImageView itemIcon;
  @NonNull
  public final CustomFontTextView itemLabel;

  protected DrawerMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    , BadgeFrame badgeFrame, LinearLayout itemLayout, IconImageView itemIcon
    , CustomFontTextView itemLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeFrame = badgeFrame;
    this.itemLayout = itemLayout;
    this.itemIcon = itemIcon;
    this.itemLabel = itemLabel;
  }

  @NonNull
  public static DrawerMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component registered with DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DrawerMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // The cast holds only while drawer_menu_item is a data binding layout that maps to this type.
    // With attachToRoot false, the row takes its layout params from root but is not added to it.
    return (DrawerMenuItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.drawer_menu_item, root, attachToRoot, bindingComponent);
  }

  /**
   * Return the menu item
   */
  @Nullable
  public HeaderLink getMenuItem() {
    // Returns the stored menuItem field, which stays null until a subclass assigns it.
    return this.menuItem;
  }

  /**
   * Set the menu item
   */
  public abstract void setMenuItem(@Nullable HeaderLink menuItem);
}
