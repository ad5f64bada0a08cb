/*
 * Shows a BasketItemRow in three text views: the product name, a quantity LiveData and a price
 * LiveData. setViewModel marks bit 0x4 and invalidateAll marks 0x8. Each LiveData is registered in
 * an observed slot, so its updates arrive through onFieldChange as bit 0x1 for quantity or 0x2 for
 * price. executeBindings reads only the parts whose bits are set and writes each text view under
 * its own mask.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.views.CustomFontTextView;

import app.content.BasketItemRow;

public class TextPanelBinding extends ProfileBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private final LinearLayout container;

  private final CustomFontTextView titleText;

  private final CustomFontTextView subtitleText;

  private final CustomFontTextView detailText;

  private long dirtyFlags = -1L;

  public TextPanelBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private TextPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observed slots: 0 for the quantity LiveData and 1 for the price LiveData.
    super(bindingComponent, root, 2);
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.titleText = (CustomFontTextView) bindings[1];
    this.titleText.setTag(null);
    this.subtitleText = (CustomFontTextView) bindings[2];
    this.subtitleText.setTag(null);
    this.detailText = (CustomFontTextView) bindings[3];
    this.detailText.setTag(null);
    setRootTag(root);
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
    switch (localFieldId) {
        case 0 :
            // Slot 0 holds the LiveData registered from getQuantity, and slot 1 the one from
            // getPrice.
            return onTitleChanged((MutableLiveData<String>) object, fieldId);
        case 1 :
            return onSubtitleChanged((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }
  private boolean onTitleChanged(MutableLiveData<String> Title, int fieldId) {
    // Field 0 is a value change of the LiveData; it marks only that slot's bit, so the next pass
    // touches one text view.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onSubtitleChanged(MutableLiveData<String> Subtitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    MutableLiveData<String> titleGet = null;
    BasketItemRow viewModel = this.profileModel;
    MutableLiveData<String> subtitleGet = null;
    java.lang.String viewModelPriceGetValue = null;
    java.lang.String viewModelTitleGetValue = null;
    java.lang.String viewModelSubtitleGetValue = null;

    // Bit meanings: 0x1 is a quantity value change, 0x2 a price value change, 0x4 a new model and
    // 0x8 a full refresh; 0xf matches any of them.
    if ((dirtyFlags & 0xfL) != 0) {


        // The product name is a plain value, so only a new model or a refresh (0xc) re-reads it.
        if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel.productName
                    viewModelSubtitleGetValue = viewModel.getProductName();
                }
            }
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.quantity
                    titleGet = viewModel.getQuantity();
                }
                // Re-registering on each matching pass moves observation to the current model's
                // LiveData, or drops it when the reference is null.
                updateLiveDataRegistration(0, titleGet);


                // Example: when the quantity LiveData emits, the flags become 0x1; 0x1 & 0xd
                // passes but 0xc and 0xe do not, so only titleText is updated.
                if (titleGet != null) {
                    // read viewModel.quantity.getValue()
                    viewModelTitleGetValue = titleGet.getValue();
                }
            }
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.price
                    subtitleGet = viewModel.getPrice();
                }
                // The price LiveData goes into slot 1, whose changes set bit 0x2, which matches
                // mask 0xe.
                updateLiveDataRegistration(1, subtitleGet);


                if (subtitleGet != null) {
                    // read viewModel.price.getValue()
                    viewModelPriceGetValue = subtitleGet.getValue();
                }
            }
    }
    // Each text view is written under the same mask that read its value, so an unchanged view is
    // not touched.
    if ((dirtyFlags & 0xdL) != 0) {
      TextViewBindingAdapter.setText(this.titleText, viewModelTitleGetValue);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitleGetValue);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      TextViewBindingAdapter.setText(this.detailText, viewModelPriceGetValue);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (3 == variableId) {
      setViewModel((BasketItemRow) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * The model is stored in profileModel; bit 0x4 lies in all three masks, so a new model refreshes
   * every text view.
   */
  public void setViewModel(BasketItemRow viewModel) {
    this.profileModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

}
