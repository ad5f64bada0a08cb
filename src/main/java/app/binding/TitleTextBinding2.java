/*
 * Writes a ThanksSubtitleItem's subtitle into a text view inside a LinearLayout held by the base
 * class. setItem marks bit 0x1 and invalidateAll marks 0x4, and executeBindings reacts to either
 * through mask 0x5. A listener passed through setVariable id 5 is stored in an inherited field and
 * marks no bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvaza.mallcomm.views.CustomFontTextView;

import app.awards.ui.ThanksSubtitleItem;
import app.callbacks.ItemViewFactory;

public class TitleTextBinding2 extends LinearBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private final CustomFontTextView titleText;

  private long dirtyFlags = -1L;

  public TitleTextBinding2(DataBindingComponent bindingComponent, View root) {
    // Two tagged views: index 0 is the LinearLayout given to the base class as listLayout, and
    // index 1 the text view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private TitleTextBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (LinearLayout) bindings[0]
        );
    this.listLayout.setTag(null);
    this.titleText = (CustomFontTextView) bindings[1];
    this.titleText.setTag(null);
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
    ThanksSubtitleItem item = this.itemModel;
    CharSequence itemModelSubtitle = null;

    // Example: after setItem the flags are 0x1, and 0x1 & 0x5 is non-zero; no code here sets bit
    // 0x2, so only 0x1 and 0x4 matter.
    if ((dirtyFlags & 0x5L) != 0) {
      // A null item leaves the subtitle null, so null is written to the text view.
      if (item != null) {
        // read itemModel.subtitle
        itemModelSubtitle = item.getSubtitle();
      }
    }
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(this.titleText, itemModelSubtitle);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (3 == variableId) {
      setItem((ThanksSubtitleItem) variable);
    }
    else if (5 == variableId) {
      setListener((ItemViewFactory) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(ThanksSubtitleItem itemModel) {
    this.itemModel = itemModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  /**
   * Unlike setItem, this schedules no rebind.
   */
  public void setListener(ItemViewFactory listener) {
    this.ownerBinding = listener;
  }

}
