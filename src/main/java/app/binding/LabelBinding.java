/*
 * Shows a LabeledCode's label in a text view inside a LinearLayout. setItem stores the model under
 * bit 0x1 and invalidateAll uses bit 0x2. executeBindings acts on either through mask 0x3 and
 * writes the label, or null when there is no model.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvaza.mallcomm.views.CustomFontTextView;

import app.style.LabeledCode;
import app.style.LabeledCodeItem;

public class LabelBinding extends TextBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private final LinearLayout container;

  private long dirtyFlags = -1L;

  public LabelBinding(DataBindingComponent bindingComponent, View root) {
    // Two tagged views: index 0 is the container and index 1 the text view handed to the base
    // class.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private LabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (CustomFontTextView) bindings[1]
        );
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    // textView is the inherited field, which the super constructor set from bindings[1], so it is
    // already valid here.
    this.textView.setTag(null);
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
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Read once into a local, so the whole pass uses one model reference even if setItem runs
    // meanwhile.
    LabeledCode item = this.viewModel;
    java.lang.String viewModelName = null;

    // Example: after setItem the flags are 0x1, and 0x1 & 0x3 is non-zero, so the text is
    // rewritten; with no bits set nothing is touched.
    if ((dirtyFlags & 0x3L) != 0) {
      if (item != null) {
        // read viewModel.label
        viewModelName = item.getLabel();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.textView, viewModelName);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (3 == variableId) {
      setItem((LabeledCodeItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(LabeledCodeItem viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

}
