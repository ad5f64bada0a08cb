/*
 * Binds the prelogin registration screen. It observes the view model's registration field map and
 * shows the "registration_group" entry in an included field layout, hiding that layout when the
 * key is absent. setViewModel sets a dirty bit and requests a rebind. executeBindings then reads
 * getRegistrationFields(), registers that LiveData as observed field 0 and pushes the looked-up
 * FormField and its visibility into the included binding. When the LiveData emits, onFieldChange
 * sets bit 0x1 so the next pass rereads the map; the included binding is invalidated, checked and
 * executed along with this one.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.mallcommapp.petersoncos.R;

public class PreloginRegistrationBinding extends ActionBarBinding2 {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Sized for the 10 binding slots; one include is declared, placing the
    // prelogin_field_selection layout inside the view at slot 1 and its binding at slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    sIncludes.setIncludes(
        1,
        new String[] { "prelogin_field_selection" },
        new int[] { 2 },
        new int[] { R.layout.prelogin_field_selection });
    // Slots 3 to 9 are found by view id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.background, 3);
    sViewsWithIds.put(R.id.toolbar, 4);
    sViewsWithIds.put(R.id.scroll_container, 5);
    sViewsWithIds.put(R.id.no_focus_view, 6);
    sViewsWithIds.put(R.id.prelogin_title, 7);
    sViewsWithIds.put(R.id.prelogin_subtitle_spacer, 8);
    sViewsWithIds.put(R.id.prelogin_subtitle, 9);
  }
  // views
  @NonNull
  private final CoordinatorLayout rootLayout;
  @NonNull
  private final FieldTitleBinding registrationFieldBinding;

  public PreloginRegistrationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 10 here must match the slot range 0 to 9 that the private constructor reads.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private PreloginRegistrationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 passed as the observed-field count matches the single LiveData that executeBindings
    // registers as field 0.
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[1]
        , (android.view.View) bindings[6]
        , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[9]
        , (android.widget.Space) bindings[8]
        , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[7]
        , (android.widget.ScrollView) bindings[5]
        , (androidx.appcompat.widget.Toolbar) bindings[4]
        );
    this.linearContainer.setTag(null);
    this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Slot 2 holds the included layout's binding. It must be non-null, because invalidateAll,
    // hasPendingBindings, setLifecycleOwner and executeBindings all call it without a check.
    this.registrationFieldBinding = (FieldTitleBinding) bindings[2];
    // Registers the included binding as a child so that its pending changes are counted by hasPendingBindings() and
    // run with this binding.
    setContainedBinding(this.registrationFieldBinding);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Marks only flag 0x4, the "null" flag, which executeBindings() treats like any other dirty bit, so the first
   * pass reads the view model and the field map once. The included binding is reset as well.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x4L;
    }
    // This must run after registrationFieldBinding is assigned in the constructor, or the call
    // would fail on null.
    registrationFieldBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // A pending change in the included binding counts as pending here too, since executeBindings
    // runs it as part of this pass.
    if (registrationFieldBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 8 selects the view model; any other id returns false, so the caller can tell this layout
    // does not declare the variable.
    if (8 == variableId) {
      setViewModel((app.prelogin.PreloginViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable app.prelogin.PreloginViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 falls inside the 0x7 mask, so the next pass reloads the field map from the new
      // model.
      dirtyFlags |= 0x2L;
    }
    // Notifies listeners of property 8, the same id setVariable accepts.
    notifyPropertyChanged(8);
    // Schedules a pass rather than binding at once, so several setter calls in a row can share one
    // pass.
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@NonNull LifecycleOwner lifecycleOwner) {
    // LiveData bindings are only observed once a lifecycle owner is set, so the owner is passed to
    // the included binding as well.
    super.setLifecycleOwner(lifecycleOwner);
    registrationFieldBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field 0 is the registration map LiveData registered in executeBindings; changes reported for
    // any other id are ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeRegistrationGroups((androidx.lifecycle.MutableLiveData<java.util.HashMap<java.lang.String,com.fenvaza.mallcomm.prelogin.fields.FormField>>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeRegistrationGroups(androidx.lifecycle.MutableLiveData<java.util.HashMap<java.lang.String,com.fenvaza.mallcomm.prelogin.fields.FormField>> RegistrationGroups, int fieldId) {
    // Field id 0 reports a change to the whole value, as a LiveData emission does. Setting 0x1 and
    // returning true asks for a rebind.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and zeroed under the lock, so a change that lands during this pass sets
    // bits for the following one.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    com.fenvaza.mallcomm.prelogin.fields.FormField registrationGroup = null;
    app.prelogin.PreloginViewModel viewModel = this.mViewModel;
    androidx.lifecycle.LiveData<java.util.HashMap<java.lang.String,com.fenvaza.mallcomm.prelogin.fields.FormField>> registrationGroups = null;
    java.util.HashMap<java.lang.String,com.fenvaza.mallcomm.prelogin.fields.FormField> regsField = null;
    int viewModelRegsFieldRegistrationGroupsInt8ViewGoneInt0 = 0;
    boolean viewModelRegsFieldRegistrationGroupsBoolean = false;

    // Any of 0x1 (map emitted), 0x2 (new model) or 0x4 (full invalidation) makes the pass reread
    // the whole chain from the model down.
    if ((dirtyFlags & 0x7L) != 0) {



        // With a null model, registrationGroups stays null and the registration below stops
        // observing any earlier LiveData in slot 0.
        if (viewModel != null) {
            // read viewModel.getRegistrationFields()
            registrationGroups = viewModel.getRegistrationFields();
        }
        // Registering again on each pass moves the observation to the new model's LiveData when
        // the model has changed.
        updateLiveDataRegistration(0, registrationGroups);


        // getValue() can be null before the LiveData's first value; the field then stays null and
        // the layout is hidden.
        if (registrationGroups != null) {
            // read viewModel.getRegistrationFields().getValue()
            regsField = registrationGroups.getValue();
        }


        // containsKey and get are read separately, so a key mapped to null still makes the layout
        // VISIBLE, with a null field model. For example, a map holding only "registration_group"
        // shows the layout with that field.
        if (regsField != null) {
            // read viewModel.getRegistrationFields().getValue().containsKey("registration_group")
            viewModelRegsFieldRegistrationGroupsBoolean = regsField.containsKey("registration_group");
            // read viewModel.getRegistrationFields().getValue().get("registration_group")
            registrationGroup = regsField.get("registration_group");
        }
      // Records in the local copy whether the VISIBLE case (0x10) or the GONE case (0x8) was
      // chosen.
      if((dirtyFlags & 0x7L) != 0) {
        if(viewModelRegsFieldRegistrationGroupsBoolean) {
            dirtyFlags |= 0x10L;
        }
        else {
            dirtyFlags |= 0x8L;
        }
      }

        // read viewModel.getRegistrationFields().getValue().containsKey("registration_group") ? View.VISIBLE : View.GONE
        viewModelRegsFieldRegistrationGroupsInt8ViewGoneInt0 = ((viewModelRegsFieldRegistrationGroupsBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // The mask is the same as above, so the included layout is only touched when the computed
    // values may have changed.
    if ((dirtyFlags & 0x7L) != 0) {

      // read viewModel.getRegistrationFields().getValue().get("registration_group")
      this.registrationFieldBinding.setFieldModel(registrationGroup);
      // read viewModel.getRegistrationFields().getValue().containsKey("registration_group") ? View.VISIBLE : View.GONE
      this.registrationFieldBinding.getRoot().setVisibility(viewModelRegsFieldRegistrationGroupsInt8ViewGoneInt0);
    }
    // Runs the included binding's own pending work inside this pass, after its model and
    // visibility have been set, so it binds the new values.
    ViewDataBinding.executeBindingsOn(registrationFieldBinding);
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): viewModel.getRegistrationFields()
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.getRegistrationFields().getValue().containsKey("registration_group") ? View.VISIBLE : View.GONE
        flag 4 (0x10L): viewModel.getRegistrationFields().getValue().containsKey("registration_group") ? View.VISIBLE : View.GONE
    flag mapping end*/
}
