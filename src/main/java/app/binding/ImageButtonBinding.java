/*
 * Binds a product-colour model to a frame that holds a web image and a name label, and routes taps
 * on the frame back to that model. setItem stores the model and marks bit 0x2, and invalidateAll
 * marks 0x8. executeBindings writes the image URL, background colour and description when either
 * bit is set, and attaches the click listener only on the full-refresh bit. A
 * PositionClickListener built with this binding and id 1 calls onItemClick, which opens the
 * model's details when a model is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebImageView;

import app.callbacks.ItemViewFactory;
import app.content.ProductColorItemViewModel;
import app.content.ProductColorViewModel;
import app.listeners.PositionClickListener;

public class ImageButtonBinding extends ImageBaseBinding implements PositionClickListener.ItemClickHandler {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private final FrameLayout frame;

  private final CustomFontTextView nameText;

  private final android.view.View.OnClickListener Item;

  private long dirtyFlags = -1L;

  public ImageButtonBinding(DataBindingComponent bindingComponent, View root) {
    // Three tagged views are mapped: index 0 is the frame, 1 the image handed to the base class
    // and 2 the name text.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ImageButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (WebImageView) bindings[1]
        );
    this.imageView.setTag(null);
    this.frame = (FrameLayout) bindings[0];
    this.frame.setTag(null);
    this.nameText = (CustomFontTextView) bindings[2];
    this.nameText.setTag(null);
    setRootTag(root);
    // Created once in the constructor, so the same listener instance is reattached on each full
    // refresh.
    Item = new PositionClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x8L;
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
    ProductColorViewModel item = this.imageModel;
    String imageModelUrl = null;
    String imageModelDescription = null;
    int imageModelColor = 0;

    // Mask 0xa covers the item bit 0x2 and the refresh bit 0x8. For example, after setItem alone
    // the flags are 0x2, and 0x2 & 0xa is non-zero, so the data is rebound but the listener step
    // below is skipped.
    if ((dirtyFlags & 0xaL) != 0) {
      // A null model leaves the URL and description null and the colour 0.
      if (item != null) {
        // read imageModel.url
        imageModelUrl = item.getImageUrl();
        // read imageModel.description
        imageModelDescription = item.getDescription();
        // read imageModel.color
        imageModelColor = item.getColor();
      }
    }
    if ((dirtyFlags & 0xaL) != 0) {
      WebImageView.applyImageUrl(this.imageView, imageModelUrl);
      ViewBindingAdapter.setBackground(this.frame, Converters.convertColorToDrawable(imageModelColor));
      TextViewBindingAdapter.setText(this.nameText, imageModelDescription);
    }
    // Only the refresh bit sets the listener, and the constructor always calls invalidateAll, so
    // the frame has its listener after the first pass.
    if ((dirtyFlags & 0x8L) != 0) {
      this.frame.setOnClickListener(Item);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (11 == variableId) {
      setPosition((Integer) variable);
    }
    else if (3 == variableId) {
      setItem((ProductColorItemViewModel) variable);
    }
    else if (5 == variableId) {
      setListener((ItemViewFactory) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(ProductColorItemViewModel imageModel) {
    this.imageModel = imageModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  public void setListener(ItemViewFactory listener) {
    this.ownerBinding = listener;
  }
  /**
   * Stores the position without marking a dirty bit, so calling this alone schedules no rebind.
   */
  public void setPosition(int Position) {
      this.position = Position;
  }
  @Override
  public final void onItemClick(int position, android.view.View view) {
    // imageModel != null
    boolean imageModelJavaLangObjectNull = false;
    ProductColorViewModel imageModel = this.imageModel;

    imageModelJavaLangObjectNull = (imageModel) != (null);
    // A tap before any model is set does nothing.
    if (imageModelJavaLangObjectNull) {
      imageModel.openDetails();
    }
  }
}
