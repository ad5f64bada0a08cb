/*
 * Binds a single divider view and keeps the EmptyItem and listener variables without showing
 * either. The setters only store their values, and executeBindings just clears the pending flags,
 * so a rebind never changes the divider.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.awards.ui.EmptyItem;
import app.callbacks.ItemViewFactory;

public class DividerBindingImpl extends ItemBinding {
  private static final ViewDataBinding.IncludedLayouts unused = null;
  private static final SparseIntArray sparseArray = null;
  private long dirtyFlags = -1;

  private final View divider;

  public DividerBindingImpl(DataBindingComponent bindingComponent, View root) {
    // One tagged view is mapped: the divider at index 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, unused, sparseArray));
  }

  private DividerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.divider = (View) bindings[0];
    this.divider.setTag(null);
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
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Id 3 takes an EmptyItem and id 5 a listener. Other ids return false, and a wrong type fails
    // at the cast.
    if (3 == variableId) {
      setViewModel((EmptyItem) variable);
    }
    else if (5 == variableId) {
      setListener((ItemViewFactory) variable);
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

  public void setViewModel(EmptyItem ViewModel) {
    // Sets no dirty bit and requests no rebind, because nothing in the layout reads the item.
    this.item = ViewModel;
  }
  public void setListener(ItemViewFactory Listener) {
    this.listener = Listener;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole pass. It makes hasPendingBindings return false after the
      // pass that the constructor's invalidateAll scheduled.
      this.dirtyFlags = 0;
    }
  }
}
