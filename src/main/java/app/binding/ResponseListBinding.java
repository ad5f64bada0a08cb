/*
 * Places two included response-button bindings under a LinearLayout and feeds them the yes and no
 * items of a YesNoItem. setViewModel marks bit 0x4, and invalidateAll marks 0x8 and also
 * invalidates both children. executeBindings passes getYes to the left child and getNo to the
 * right one, then runs each child's pending bindings. The lifecycle owner and the pending-state
 * check are forwarded to both children, and changes reported by either child set bit 0x1 or 0x2.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.mallcommapp.petersoncos.R;

import app.feed.ConfirmationItem;
import app.feed.YesNoItem;

public class ResponseListBinding extends DualViewBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Three slots: the root at 0 and the same button layout included twice, at binding indexes 1
    // and 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
      new String[] {"item_response_button", "item_response_button"},
      new int[] {1, 2},
      new int[] {R.layout.item_response_button, R.layout.item_response_button});
    sViewsWithIds = null;
  }

  private final LinearLayout container;

  private long dirtyFlags = -1L;

  public ResponseListBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ResponseListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 2 reserves one observed slot per child binding, matching cases 0 and
    // 1 in onFieldChange.
    super(bindingComponent, root, 2, (ButtonBindingBase) bindings[1], (ButtonBindingBase) bindings[2]
        );
    // Attaches each child to this binding, so the children's rebinds are driven from this parent's
    // pass.
    setContainedBinding(this.leftView);
    setContainedBinding(this.rightView);
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x8L;
    }
    this.leftView.invalidateAll();
    this.rightView.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Checked outside the lock; a child with pending work keeps this binding pending even when its
    // own flags are clear.
    if (leftView.hasPendingBindings()) {
        return true;
    }
    if (rightView.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onFirstChildChanged((ButtonBindingBase) object, fieldId);
        case 1 :
            return onSecondChildChanged((ButtonBindingBase) object, fieldId);
    }
    return false;
  }
  private boolean onFirstChildChanged(ButtonBindingBase FirstChild, int fieldId) {
    // Field 0 counts as a change of the whole child; any other field id is ignored and returns
    // false.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onSecondChildChanged(ButtonBindingBase SecondChild, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.leftView.setLifecycleOwner(lifecycleOwner);
    this.rightView.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    YesNoItem viewModel = this.feedModel;
    ConfirmationItem viewModelYes = null;
    ConfirmationItem viewModelNo = null;

    // Mask 0xc covers only the model bit and the refresh bit, so a child-change bit such as 0x1 on
    // its own does not re-read yes or no.
    if ((dirtyFlags & 0xcL) != 0) {
      if (viewModel != null) {
        // read viewModel.yes
        viewModelYes = viewModel.getYes();
        // read viewModel.no
        viewModelNo = viewModel.getNo();
      }
    }
    if ((dirtyFlags & 0xcL) != 0) {
      this.leftView.setViewModel(viewModelYes);
      this.rightView.setViewModel(viewModelNo);
    }
    // Runs on every pass, so the children flush their own pending changes whatever bits were set
    // here.
    executeBindingsOn(this.leftView);
    executeBindingsOn(this.rightView);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (3 == variableId) {
      setViewModel((YesNoItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(YesNoItem feedModel) {
    this.feedModel = feedModel;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

}
