/*
 * Binds a screen rooted in a CoordinatorLayout whose only bound value is the title's visibility.
 * The constructor maps the layout's views into an array, passes them to the ScreenBinding base and
 * queues a first pass. invalidateAll sets flag 0x2 under this object's lock. executeBindings then
 * takes and clears the flags, shows the title when AppTypeHelper.isAdditionalDetailSkippable()
 * returns true, and hides it otherwise. A view model set through variable id 8 is kept on the base
 * class.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.AppTypeHelper;

public class ActionBarScreenBinding2 extends ScreenBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slots 3 to 10 are found by id, and
    // slots 0 to 2 are absent from this table.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.background, 3);
    sViewsWithIds.put(R.id.action_bar_view, 4);
    sViewsWithIds.put(R.id.scroll_container, 5);
    sViewsWithIds.put(R.id.no_focus_view, 6);
    sViewsWithIds.put(R.id.prelogin_title, 7);
    sViewsWithIds.put(R.id.prelogin_subtitle_spacer, 8);
    sViewsWithIds.put(R.id.prelogin_subtitle, 9);
    sViewsWithIds.put(R.id.field_container, 10);
  }
  // views
  @NonNull
  private final CoordinatorLayout rootLayout;

  public ActionBarScreenBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 11 must cover every slot index the private constructor reads, 0 to 10; no included
    // layouts are declared.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  /**
   * Each slot is cast to the type the ScreenBinding constructor expects at that position, so a
   * layout whose view types differ fails with ClassCastException here. The 0 passed as the field
   * count matches onFieldChange never observing anything.
   */
  private ActionBarScreenBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.fenvaza.mallcomm.views.ActionBarView) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[1]
        , (android.view.View) bindings[6]
        , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[2]
        , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[9]
        , (android.widget.Space) bindings[8]
        , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[7]
        , (android.widget.ScrollView) bindings[5]
        );
    // Tags on these three views are cleared only after mapBindings has already filled the array
    // from the layout.
    this.contentLayout.setTag(null);
    this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleView.setTag(null);
    // Associates this binding with the root view, so the data binding library can return it for
    // that view later.
    setRootTag(root);
    // Queues the first pass; until then dirtyFlags still holds its all-ones initial value.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Resets the word to 0x2 alone, the only bit executeBindings tests before touching the
      // title.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit means a pass is still owed.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With zero observed fields, no outside change can mark this binding dirty.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 8 is the view model; any other id returns false, so the caller can tell this layout does
    // not declare that variable.
    if (8 == variableId) {
      setViewModel((app.prelogin.PreloginViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable app.prelogin.PreloginViewModel ViewModel) {
    // Only stores the model on the inherited field; no dirty bit is set and no rebind is requested
    // here.
    this.screenViewModel = ViewModel;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and zeroed inside the lock, so a change that arrives during the pass
    // sets bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    if ((dirtyFlags & 0x2L) != 0) {


        if((dirtyFlags & 0x2L) != 0) {
          // Records in the local copy which case applies: 0x8 when the helper returns true, 0x4
          // when it returns false.
          if(AppTypeHelper.isAdditionalDetailSkippable()) {
              dirtyFlags |= 0x8L;
          }
          else {
              dirtyFlags |= 0x4L;
          }
        }
    }
    // This runs whenever 0x2 is set, which invalidateAll always sets, so each full refresh asks
    // the helper again and the title follows its answer at that moment.
    if ((dirtyFlags & 0x2L) != 0) {

      // read AppTypeHelper.isAdditionalDetailSkippable() ? View.VISIBLE : View.GONE
      this.titleView.setVisibility(((AppTypeHelper.isAdditionalDetailSkippable()) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag 2 (0x4L): AppTypeHelper.isAdditionalDetailSkippable() ? View.VISIBLE : View.GONE
        flag 3 (0x8L): AppTypeHelper.isAdditionalDetailSkippable() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
