/*
 * Shows a menu entry read from a view model's LiveData. The icon's visibility, tint and name come
 * from that entry, and so do the label's text, colour and background tint. The LiveData is watched
 * in observable slot 0, so a new value sets bit 0x1, setViewModel sets 0x2 and invalidateAll sets
 * 0x4. Any of these bits passes the 0x7 check in executeBindings. A click on the container reaches
 * onItemClick, which runs the view model's action.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.feed.FeedItemActions;
import app.invite.MenuItem2;

import adapters.ColorConverter;
import adapters.TextBindingAdapter;

import app.listeners.PositionClickListener;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.IconImageView;

public class IconBindingImpl extends IconBinding implements PositionClickListener.ItemClickHandler {
  private static final ViewDataBinding.IncludedLayouts unused = null;
  private static final SparseIntArray sparseArray = null;
  private long dirtyFlags = -1;

  private final LinearLayout container;

  private final CustomFontTextView label;

  private final View.OnClickListener clickListener;

  public IconBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Three tagged views: the container at 0, the icon at 1 (passed to the base class) and the
    // label at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, unused, sparseArray));
  }

  private IconBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves one observable slot, which executeBindings fills with the view model's
    // LiveData.
    super(bindingComponent, root, 1
        , (IconImageView) bindings[1]
        );
    this.icon.setTag(null);
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.label = (CustomFontTextView) bindings[2];
    this.label.setTag(null);
    setRootTag(root);
    // Built once with this binding as its ItemClickHandler and id 1, then attached to the
    // container during a full binding pass.
    clickListener = new PositionClickListener(this, 1);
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
    // Only id 3 is accepted, since this layout has no listener variable.
    if (3 == variableId) {
      setViewModel((FeedItemActions) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeData((MutableLiveData<MenuItem2>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeData(MutableLiveData<MenuItem2> Data, int fieldId) {
    // fieldId 0 is the LiveData value itself. Returning true tells the base class to schedule a
    // rebind.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(FeedItemActions ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    int androidxDatabindingViewDataBindingSafeUnboxViewModelDataVisibility = 0;
    java.lang.String viewModelDataIcon = null;
    MenuItem2.ItemColors viewModelDataColors = null;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelDataColorsBackground = 0;
    java.lang.String viewModelDataTitle = null;
    LiveData<MenuItem2> viewModelData = null;
    boolean viewModelDataHasIcon = false;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelDataColorsText = 0;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelDataColorsIconColour = 0;
    MenuItem2 viewModelDataValue = null;
    FeedItemActions viewModel = this.viewModel;

    if ((dirtyFlags & 0x7L) != 0) {



        if (viewModel != null) {
          // read viewModel.data
          viewModelData = viewModel.getStateLiveData();
        }
        // Registered again on each pass so the binding follows the current view model's LiveData.
        // Passing null when there is no view model drops the earlier registration.
        updateLiveDataRegistration(0, viewModelData);


        if (viewModelData != null) {
          // read viewModel.data.value
          viewModelDataValue = viewModelData.getValue();
        }


        // A null view model, LiveData or value leaves hasIcon false, which hides the icon, and
        // leaves the title and icon name null.
        if (viewModelDataValue != null) {
          // read viewModel.data.value.hasIcon
          viewModelDataHasIcon = viewModelDataValue.hasIcon();
          // read viewModel.data.value.colors
          viewModelDataColors = viewModelDataValue.getColors();
          // read viewModel.data.value.title
          viewModelDataTitle = viewModelDataValue.getTitle();
          // read viewModel.data.value.icon
          viewModelDataIcon = viewModelDataValue.getIcon();
        }
        if((dirtyFlags & 0x7L) != 0) {
          if(viewModelDataHasIcon) {
                dirtyFlags |= 0x10L;
          }
          else {
                dirtyFlags |= 0x8L;
          }
        }

        // read viewModel.data.value.hasIcon ? View.VISIBLE : View.GONE
        androidxDatabindingViewDataBindingSafeUnboxViewModelDataVisibility = ((viewModelDataHasIcon) ? View.VISIBLE : View.GONE);


        // Null colors leave all three colour ints at 0, which Android treats as fully transparent.
        if (viewModelDataColors != null) {
          // read viewModel.data.value.colors.background
          androidxDatabindingViewDataBindingSafeUnboxViewModelDataColorsBackground = viewModelDataColors.getBackground();
          // read viewModel.data.value.colors.text
          androidxDatabindingViewDataBindingSafeUnboxViewModelDataColorsText = viewModelDataColors.getText();
          // read viewModel.data.value.colors.iconColour
          androidxDatabindingViewDataBindingSafeUnboxViewModelDataColorsIconColour = viewModelDataColors.getIconColour();
        }
    }
    // Example: a value with hasIcon true and a text colour of 0xFF000000 gives a visible icon and
    // opaque black label text. With hasIcon false the icon is GONE and takes no layout space.
    if ((dirtyFlags & 0x7L) != 0) {

      this.icon.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelDataVisibility);
      com.fenvaza.mallcomm.views.IconImageView.applyIconTint(this.icon, androidxDatabindingViewDataBindingSafeUnboxViewModelDataColorsIconColour);
      com.fenvaza.mallcomm.views.IconImageView.applyIconName(this.icon, viewModelDataIcon);
      this.label.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelDataColorsText);
      TextBindingAdapter.bindText(this.label, viewModelDataTitle);
      // setBackgroundTintList exists only from API 21, so on older builds the label's background
      // tint is not applied.
      if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 21) {
        this.label.setBackgroundTintList(ColorConverter.toColorStateList(androidxDatabindingViewDataBindingSafeUnboxViewModelDataColorsBackground));
      }
    }
    // Only invalidateAll sets bit 0x4, so the click listener is attached on full passes, not on
    // every data change.
    if ((dirtyFlags & 0x4L) != 0) {

      this.container.setOnClickListener(this.clickListener);
    }
  }

  @Override
  public final void onItemClick(int targetViewId, View view) {
    // Reading the field once keeps the null check and the call on the same object. targetViewId
    // and view do not affect the action.
    app.feed.FeedItemActions viewModel = this.viewModel;
    boolean viewModelJavaLangObjectNull = false;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {


      viewModel.performAction();
    }
  }
}
