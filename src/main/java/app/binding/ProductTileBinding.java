/*
 * Binds an ActionButtonItem to a price text inside a frame; the label, text colour, background
 * drawable, background insets and click handling all come from the item and its ButtonStyle.
 * setItem marks bit 0x1 and invalidateAll marks 0x4, and executeBindings applies everything when
 * either is set through mask 0x5. Clicks go through a lazily created ItemClickListener that
 * forwards to the item's onClick. setListener only stores the listener in an inherited field and
 * marks no bit.
 */
package app.binding;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.fenvaza.mallcomm.views.CustomFontTextView;

import app.awards.ui.ActionButtonItem;
import app.callbacks.ItemViewFactory;
import app.style.ImageBinder;

public class ProductTileBinding extends ContentBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private final FrameLayout frame;

  private final CustomFontTextView priceText;

  private ItemClickListener clickListener;

  private long dirtyFlags = -1L;

  public ProductTileBinding(DataBindingComponent bindingComponent, View root) {
    // Maps two tagged views: index 0 is the frame and index 1 the price text.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ProductTileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.frame = (FrameLayout) bindings[0];
    this.frame.setTag(null);
    this.priceText = (CustomFontTextView) bindings[1];
    this.priceText.setTag(null);
    setRootTag(root);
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
      return false;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ActionButtonItem item = this.viewModel;
    String viewModelLabel = null;
    Rect viewModelStyleInsets = null;
    ActionButtonItem.ButtonStyle viewModelStyle = null;
    // Stays null when there is no item, and that null is then set as the view's click listener,
    // clearing it.
    ItemClickListener viewModelBggetLabelandroidOnClickViewModelandroid = null;
    int viewModelStyleTextColor = 0;
    Drawable viewModelStyleDrawable = null;

    if ((dirtyFlags & 0x5L) != 0) {
      if (item != null) {
        // read viewModel.label
        viewModelLabel = item.getLabel();
        // read viewModel.onClick(View)
        ItemClickListener viewModelOnClickView = this.clickListener;
        // The wrapper is created on the first pass that has an item and is reused afterwards; only
        // its target is rebound.
        if (viewModelOnClickView == null) {
          viewModelOnClickView = new ItemClickListener();
          this.clickListener = viewModelOnClickView;
        }
        viewModelBggetLabelandroidOnClickViewModelandroid = viewModelOnClickView.bind(item);
        // read viewModel.style
        viewModelStyle = item.getStyle();
      }

      // Checked separately because a non-null item can still return a null style; then the colour
      // stays 0 and the insets and drawable stay null.
      if (viewModelStyle != null) {
        // read viewModel.style.textColor
        viewModelStyleTextColor = viewModelStyle.getTextColor();
        // read viewModel.style.insets
        viewModelStyleInsets = viewModelStyle.getInsets();
        // read viewModel.style.drawable
        viewModelStyleDrawable = viewModelStyle.getDrawable();
      }
    }
    if ((dirtyFlags & 0x5L) != 0) {
      ImageBinder.setBackgroundInsets(this.priceText, viewModelStyleInsets);
      ViewBindingAdapter.setBackground(this.priceText, viewModelStyleDrawable);
      // Runs on every pass with either bit set, so a missing style sets text colour 0 rather than
      // keeping the previous colour.
      this.priceText.setTextColor(viewModelStyleTextColor);
      TextViewBindingAdapter.setText(this.priceText, viewModelLabel);
      this.priceText.setOnClickListener(viewModelBggetLabelandroidOnClickViewModelandroid);
    }
  }

  /**
   * Reusable OnClickListener that holds the item it forwards to. bind returns itself only for a
   * non-null item, so a null item leaves the view with no listener.
   */
  public static class ItemClickListener implements android.view.View.OnClickListener {
    private ActionButtonItem value;

    public ItemClickListener bind(ActionButtonItem value) {
      this.value = value;
      return value == null ? null : this;
    }

    @Override
    public void onClick(View arg0) {
      // The view only holds this listener after a non-null bind, because a null bind returns null
      // and that null is what the view receives.
      this.value.onClick(arg0);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (3 == variableId) {
      setItem((ActionButtonItem) variable);
    }
    else if (5 == variableId) {
      setListener((ItemViewFactory) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(ActionButtonItem viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  public void setListener(ItemViewFactory listener) {
    this.ownerBinding = listener;
  }

}
