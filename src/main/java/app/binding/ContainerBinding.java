/*
 * Binding for a one-view layout whose root is a LinearLayout: the constructor maps that view,
 * clears its tag and schedules a first pass. setVariable accepts an item under id 3 and a listener
 * under id 5 and stores each in an inherited field. executeBindings only clears the dirty flags,
 * so no view property is written by this class.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.awards.ui.ProductRow;
import app.callbacks.ItemViewFactory;

public class ContainerBinding extends WalletBaseBinding  {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private final LinearLayout container;

  private long dirtyFlags = -1L;

  public ContainerBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings collects one tagged view from root, so index 0 of the array is the container.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private ContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning rather than OR-ing replaces any earlier bits; any non-zero value keeps
      // hasPendingBindings true until the next pass clears it.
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
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Any other id returns false, so callers can tell the variable was not taken.
    if (3 == variableId) {
      setItem((ProductRow) variable);
    }
    else if (5 == variableId) {
      setListener((ItemViewFactory) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(ProductRow ProductRow) {
    this.wallet = ProductRow;
  }
  public void setListener(ItemViewFactory listener) {
    this.ownerBinding = listener;
  }

}
