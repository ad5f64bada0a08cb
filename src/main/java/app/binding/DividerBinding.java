/*
 * Binds a SpacingItem to a single divider view. setItem stores the model, marks bit 0x1 and
 * schedules a rebind; executeBindings reads three ints from the model and applies them as
 * background colour, margin and horizontal margin. invalidateAll marks bit 0x2, so a new item and
 * a full refresh both reach the same mask 0x3.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.style.ImageBinder;
import app.style.SpacingItem;

public class DividerBinding extends ListBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private final View divider;

  private long dirtyFlags = -1L;

  public DividerBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private DividerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.divider = (View) bindings[0];
    this.divider.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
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
    // Flags are copied and cleared under the lock, so a setItem arriving during the pass sets a
    // fresh bit and causes another pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    SpacingItem item = this.listModel;
    int listModelMarginPx = 0;
    int listModelPaddingPx = 0;
    int listModelSpanCountColor = 0;

    if ((dirtyFlags & 0x3L) != 0) {
      // With a null item all three values stay 0, so the divider gets colour 0 and zero margins.
      if (item != null) {
        // read listModel.spanCount
        listModelSpanCountColor = item.getSpanCount();
        // read listModel.marginPx
        listModelMarginPx = item.getMarginPx();
        // read listModel.paddingPx
        listModelPaddingPx = item.getPaddingPx();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // The value read through getSpanCount is the one converted into a colour drawable here.
      ViewBindingAdapter.setBackground(this.divider, Converters.convertColorToDrawable(listModelSpanCountColor));
      ImageBinder.setMargin(this.divider, listModelMarginPx);
      SpacingItem.setHorizontalMargin(this.divider, listModelPaddingPx);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (3 == variableId) {
      setItem((SpacingItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Reached through setVariable with id 3; setVariable refuses every other id.
   */
  public void setItem(SpacingItem listModel) {
    this.listModel = listModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

}
