/*
 * Binds a SubmitItem's title, subtitle, subtitle2 and caption strings into four text views inside
 * a linear layout. Setters record change bits in dirtyFlags under the object lock and request a
 * rebind. executeBindings then takes and clears those bits, and it pushes text only when the
 * view-model bit 0x1 or the full-invalidate bit 0x4 is set. The listener variable is stored, but
 * no bound view reads it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.awards.ui.SubmitItem;
import app.callbacks.ItemViewFactory;

import adapters.TextBindingAdapter;

import com.fenvaza.mallcomm.views.CustomFontTextView;

public class DetailBindingImpl extends ListItemBinding {
  private static final ViewDataBinding.IncludedLayouts unused = null;
  private static final SparseIntArray sparseArray = null;
  /**
   * Starts with every bit set, so the binding reports pending work until the constructor's
   * invalidateAll replaces the value.
   */
  private long dirtyFlags = -1;

  private final LinearLayout container;

  private final CustomFontTextView title;

  private final CustomFontTextView subtitle;

  private final CustomFontTextView subtitle2;

  private final CustomFontTextView caption;

  public DetailBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The 5 is the number of tagged views. mapBindings returns them in an array indexed 0 to 4,
    // and the private constructor casts them in that order.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, unused, sparseArray));
  }

  private DetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.title = (CustomFontTextView) bindings[1];
    this.title.setTag(null);
    this.subtitle = (CustomFontTextView) bindings[2];
    this.subtitle.setTag(null);
    this.subtitle2 = (CustomFontTextView) bindings[3];
    this.subtitle2.setTag(null);
    this.caption = (CustomFontTextView) bindings[4];
    this.caption.setTag(null);
    setRootTag(root);
    // Sets the full-invalidate bit, so the first pass fills all four text views even before any
    // view model is set.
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
    // Id 3 routes to the view model and id 5 to the listener, and any other id returns false. A
    // value of the wrong type throws ClassCastException at the cast.
    boolean variableSet = true;
    if (3 == variableId) {
      setViewModel((SubmitItem) variable);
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
    // The field count passed up is 0, so no observable is registered and nothing here triggers a
    // rebind.
    return false;
  }

  public void setViewModel(SubmitItem ViewModel) {
    this.item = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  public void setListener(ItemViewFactory Listener) {
    // Only stored: no dirty bit is set and no rebind is requested, because no view depends on it.
    this.listener = Listener;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setter that runs during binding sets fresh
      // bits and schedules another pass, so its change is not lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String viewModelTitle = null;
    java.lang.String viewModelSubtitle = null;
    java.lang.String viewModelSubtitle2 = null;
    java.lang.String viewModelCaption = null;
    app.awards.ui.SubmitItem viewModel = this.item;

    if ((dirtyFlags & 0x5L) != 0) {



        // Example: after setViewModel the flags are 0x1, and 0x1 & 0x5 is nonzero, so the getters
        // run. With a null view model all four strings stay null and bindText receives null for
        // each view.
        if (viewModel != null) {
          // read viewModel.subtitle2
          viewModelSubtitle2 = viewModel.getSubtitle2();
          // read viewModel.subtitle
          viewModelSubtitle = viewModel.getSubtitle();
          // read viewModel.caption
          viewModelCaption = viewModel.getCaption();
          // read viewModel.title
          viewModelTitle = viewModel.getTitle();
        }
    }
    if ((dirtyFlags & 0x5L) != 0) {

      TextBindingAdapter.bindText(this.title, viewModelTitle);
      TextBindingAdapter.bindText(this.subtitle, viewModelSubtitle);
      TextBindingAdapter.bindText(this.subtitle2, viewModelSubtitle2);
      TextBindingAdapter.bindText(this.caption, viewModelCaption);
    }
  }
}
