/*
 * Wraps one included row binding in a FrameLayout and forwards a position and a ThumbnailItem to
 * it. setPosition marks 0x1 and setItem marks 0x2, while invalidateAll marks 0x4 and also
 * invalidates the child. executeBindings pushes the position under mask 0x5 and the item under
 * mask 0x6, then runs the child's bindings. Pending checks and the lifecycle owner are passed
 * through to the child.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.mallcommapp.petersoncos.R;

import app.feed.ThumbnailItem;

public class StreamRowBinding extends FeedBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Two slots: the FrameLayout root at 0 and the included row at binding index 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    sIncludes.setIncludes(0, 
      new String[] {"item_stream_row_base"},
      new int[] {1},
      new int[] {R.layout.item_stream_row_base});
    sViewsWithIds = null;
  }

  private final ListItemBindingBase childBinding;

  private final FrameLayout root;

  private long dirtyFlags = -1L;

  public StreamRowBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private StreamRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.childBinding = (ListItemBindingBase) bindings[1];
    // Ties the child to this binding, so its rebinds run as part of this parent's pass.
    setContainedBinding(this.childBinding);
    this.root = (FrameLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x4L;
    }
    this.childBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (childBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.childBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    int index = this.position;
    ThumbnailItem item = this.item;

    // Example: after setPosition alone the flags are 0x1, so 0x1 & 0x5 passes, 0x1 & 0x6 fails,
    // and only the position is forwarded; a full refresh (0x4) matches both masks.
    if ((dirtyFlags & 0x5L) != 0) {
      this.childBinding.setPosition(index);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      this.childBinding.setViewModel(item);
    }
    // Called whatever bits are set, so the child flushes whatever it has pending.
    executeBindingsOn(this.childBinding);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (11 == variableId) {
      setPosition((Integer) variable);
    }
    else if (3 == variableId) {
      setItem((ThumbnailItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Overrides the base setter so that the value also marks a dirty bit and schedules a rebind.
   */
  @Override
  public void setPosition(int position) {
    this.position = position;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }
  @Override
  public void setItem(ThumbnailItem item) {
    this.item = item;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

}
