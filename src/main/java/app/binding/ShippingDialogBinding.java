/*
 * Binds a shipping address dialog. Eight text inputs show values read from a DeliveryDetails, and
 * six of them write edits back through inverse listeners. Three dirty bits drive executeBindings:
 * 0x1 after setItem rereads every getter and resets the texts, and 0x2 after setTabItem reattaches
 * the street and city pickers. 0x4 after invalidateAll attaches validators and text listeners and
 * also does both of the others. The details object and picker live on TabBinding fields, which the
 * listeners read at the moment of each edit. No field is observed, so changes made to the details
 * elsewhere show only on the next pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.mallcommapp.petersoncos.R;

import app.address.Address;
import app.content.CheckoutViewModel;
import app.delivery.DeliveryDetails;

public class ShippingDialogBinding extends TabBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.field_container, 15);
    sViewsWithIds.put(R.id.text_title, 16);
    sViewsWithIds.put(R.id.button_cancel, 17);
    sViewsWithIds.put(R.id.button_submit, 18);
  }
  // views
  @NonNull
  private final ScrollView scrollView;
  /**
   * Layouts and inputs come in pairs; validators and pickers are attached to the layout, while
   * text is written to and read from the input.
   */
  @NonNull
  private final com.google.android.material.textfield.TextInputLayout nameLayout;
  @NonNull
  private final com.google.android.material.textfield.TextInputEditText nameInput;
  @NonNull
  private final com.google.android.material.textfield.TextInputLayout postcodeLayout;
  @NonNull
  private final com.fenvaza.mallcomm.views.CustomTextInputEditText postcodeInput;
  @NonNull
  private final com.google.android.material.textfield.TextInputLayout phoneLayout;
  @NonNull
  private final com.fenvaza.mallcomm.views.CustomTextInputEditText phoneInput;
  /**
   * Has no layout field of its own and no validator; only its text and its listener are bound.
   */
  @NonNull
  private final com.google.android.material.textfield.TextInputEditText extraInput;
  @NonNull
  private final com.google.android.material.textfield.TextInputLayout streetNoLayout;
  @NonNull
  private final com.google.android.material.textfield.TextInputEditText streetNoInput;
  @NonNull
  private final com.google.android.material.textfield.TextInputLayout streetLayout;
  /**
   * Filled from getRegion but given no text listener, so this binding does not write edits here
   * back.
   */
  @NonNull
  private final com.google.android.material.textfield.TextInputEditText regionInput;
  @NonNull
  private final com.google.android.material.textfield.TextInputEditText streetInput;
  @NonNull
  private final com.google.android.material.textfield.TextInputLayout cityLayout;
  /**
   * Filled from getLocality with no text listener; its layout gets a validator and an option
   * picker instead.
   */
  @NonNull
  private final com.google.android.material.textfield.TextInputEditText cityInput;
  // Inverse Binding Event Handlers
  private InverseBindingListener nameInputandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Reads the input's current text as a String. The write below is skipped while no details
      // object is set, so typing before setItem changes nothing.
      java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameInput);
      // localize variables for thread safety
      boolean addressJavaLangObjectNull = false;
      // The field is read at the moment of the edit, so edits go to whichever details object was
      // set most recently.
      Address address = ShippingDialogBinding.this.deliveryDetails;



      addressJavaLangObjectNull = (address) != (null);
      if (addressJavaLangObjectNull) {




        address.setName(callbackArg_0);
      }
    }
  };
  /**
   * Writes postcode text through setPostalCode, while executeBindings fills this input from
   * getPostCode.
   */
  private InverseBindingListener postcodeInputandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Same pattern as the name listener: read the current text, then write only when a details
      // object is present.
      java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(postcodeInput);
      // localize variables for thread safety
      boolean addressJavaLangObjectNull = false;
      Address address = ShippingDialogBinding.this.deliveryDetails;



      addressJavaLangObjectNull = (address) != (null);
      if (addressJavaLangObjectNull) {




        address.setPostalCode(callbackArg_0);
      }
    }
  };
  /**
   * Writes phone text through setPhone; the field is filled from getPhone.
   */
  private InverseBindingListener phoneInputandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneInput);
      // localize variables for thread safety
      boolean addressJavaLangObjectNull = false;
      Address address = ShippingDialogBinding.this.deliveryDetails;



      addressJavaLangObjectNull = (address) != (null);
      if (addressJavaLangObjectNull) {




        address.setPhone(callbackArg_0);
      }
    }
  };
  /**
   * Writes this field's text through setExtra; the field is filled from getExtra.
   */
  private InverseBindingListener extraInputandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(extraInput);
      // localize variables for thread safety
      boolean addressJavaLangObjectNull = false;
      DeliveryDetails address = ShippingDialogBinding.this.deliveryDetails;



      addressJavaLangObjectNull = (address) != (null);
      if (addressJavaLangObjectNull) {




        address.setExtra(callbackArg_0);
      }
    }
  };
  /**
   * Writes street number text through setStreetNumber; the field is filled from getStreetNumber.
   */
  private InverseBindingListener streetNoInputandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(streetNoInput);
      // localize variables for thread safety
      DeliveryDetails deliveryDetails = ShippingDialogBinding.this.deliveryDetails;
      boolean deliveryDetailsJavaLangObjectNull = false;



      deliveryDetailsJavaLangObjectNull = (deliveryDetails) != (null);
      if (deliveryDetailsJavaLangObjectNull) {


        deliveryDetails.setStreetNumber(callbackArg_0);
      }
    }
  };
  /**
   * Writes street text through setLine1; the field is filled from getCheckoutMandatory (line 1).
   */
  private InverseBindingListener streetInputandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(streetInput);
      // localize variables for thread safety
      boolean addressJavaLangObjectNull = false;
      Address address = ShippingDialogBinding.this.deliveryDetails;



      addressJavaLangObjectNull = (address) != (null);
      if (addressJavaLangObjectNull) {




        address.setLine1(callbackArg_0);
      }
    }
  };

  public ShippingDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 19 is the slot count, covering indices 0 to 18; slots 15 to 18 are found by view id, and
    // no layouts are included.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private ShippingDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 observed fields and the four id-mapped views, in the order the TabBinding
    // constructor takes them.
    super(bindingComponent, root, 0
        , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[17]
        , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[18]
        , (android.widget.LinearLayout) bindings[15]
        , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[16]
        );
    // Slot 0 is the root ScrollView, and slots 1 to 14 are cast to the dialog's layouts and
    // inputs. Each view's tag is cleared after the lookup.
    this.scrollView = (android.widget.ScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.nameLayout = (com.google.android.material.textfield.TextInputLayout) bindings[1];
    this.nameLayout.setTag(null);
    this.nameInput = (com.google.android.material.textfield.TextInputEditText) bindings[10];
    this.nameInput.setTag(null);
    this.postcodeLayout = (com.google.android.material.textfield.TextInputLayout) bindings[11];
    this.postcodeLayout.setTag(null);
    this.postcodeInput = (com.fenvaza.mallcomm.views.CustomTextInputEditText) bindings[12];
    this.postcodeInput.setTag(null);
    this.phoneLayout = (com.google.android.material.textfield.TextInputLayout) bindings[13];
    this.phoneLayout.setTag(null);
    this.phoneInput = (com.fenvaza.mallcomm.views.CustomTextInputEditText) bindings[14];
    this.phoneInput.setTag(null);
    this.extraInput = (com.google.android.material.textfield.TextInputEditText) bindings[2];
    this.extraInput.setTag(null);
    this.streetNoLayout = (com.google.android.material.textfield.TextInputLayout) bindings[3];
    this.streetNoLayout.setTag(null);
    this.streetNoInput = (com.google.android.material.textfield.TextInputEditText) bindings[4];
    this.streetNoInput.setTag(null);
    this.streetLayout = (com.google.android.material.textfield.TextInputLayout) bindings[5];
    this.streetLayout.setTag(null);
    this.regionInput = (com.google.android.material.textfield.TextInputEditText) bindings[6];
    this.regionInput.setTag(null);
    this.streetInput = (com.google.android.material.textfield.TextInputEditText) bindings[7];
    this.streetInput.setTag(null);
    this.cityLayout = (com.google.android.material.textfield.TextInputLayout) bindings[8];
    this.cityLayout.setTag(null);
    this.cityInput = (com.google.android.material.textfield.TextInputEditText) bindings[9];
    this.cityInput.setTag(null);
    setRootTag(root);
    // Because 0x4 also falls inside the 0x5 and 0x6 masks, this first pass fills the texts and
    // attaches the pickers as well, using whatever details and picker are set by the time it runs.
    invalidateAll();
  }

  /**
   * Marks only flag 0x4, which executeBindings() treats as set-up work: validators, pickers and text listeners
   * are attached there on the first pass.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True while any of the three bits is set.
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * No observable fields are registered here, so outside changes to the details are not picked up
   * until setItem is called again.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 3 is the delivery details and id 7 the address picker. Any other id returns false, and an
    // object of the wrong type for either id fails with ClassCastException.
    if (3 == variableId) {
      setItem((DeliveryDetails) variable);
    }
    else if (7 == variableId) {
      setTabItem((CheckoutViewModel.AddressPicker) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable DeliveryDetails DeliveryDetails) {
    // The object is stored before its bit is set, so a pass triggered by the bit always sees it,
    // and the inverse listeners switch to it at once.
    this.deliveryDetails = DeliveryDetails;
    synchronized(this) {
      // With bit 0x1 the next pass rereads every getter and resets all eight texts; the pickers
      // are left alone because 0x1 & 0x6 is 0.
      dirtyFlags |= 0x1L;
    }
    // Notifies property 3, the id that setVariable maps to this method.
    notifyPropertyChanged(3);
    // Schedules a pass rather than binding now, so setItem and setTabItem called together can
    // share one pass.
    super.requestRebind();
  }
  @Override
  public void setTabItem(@Nullable CheckoutViewModel.AddressPicker AddressPicker) {
    this.addressPicker = AddressPicker;
    synchronized(this) {
      // With bit 0x2 the next pass reattaches both pickers with the new value; the texts are not
      // touched because 0x2 & 0x5 is 0.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and zeroing the flags inside the lock means a setter that runs mid-pass leaves its
    // bit for the following pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    DeliveryDetails deliveryDetails = this.deliveryDetails;
    java.lang.String deliveryDetailsRegion = null;
    java.lang.String deliveryDetailsPostCode = null;
    java.lang.String deliveryDetailsExtra = null;
    CheckoutViewModel.AddressPicker addressPicker = this.addressPicker;
    java.lang.String deliveryDetailsCheckoutMandatory = null;
    java.lang.String deliveryDetailsStreetNumber = null;
    java.lang.String deliveryDetailsLocality = null;
    java.lang.String deliveryDetailsName = null;
    java.lang.String deliveryDetailsPhone = null;

    // Mask 0x5 covers a new details object (0x1) and the setup pass (0x4).
    if ((dirtyFlags & 0x5L) != 0) {



        // With null details every value stays null, so the setText calls below clear the inputs.
        if (deliveryDetails != null) {
            // read deliveryDetails.checkoutMandatory
            deliveryDetailsCheckoutMandatory = deliveryDetails.getCheckoutMandatory();
            // read deliveryDetails.streetNumber
            deliveryDetailsStreetNumber = deliveryDetails.getStreetNumber();
            // read deliveryDetails.extra
            deliveryDetailsExtra = deliveryDetails.getExtra();
            // read deliveryDetails.locality
            deliveryDetailsLocality = deliveryDetails.getLocality();
            // read deliveryDetails.phone
            deliveryDetailsPhone = deliveryDetails.getPhone();
            // read deliveryDetails.region
            deliveryDetailsRegion = deliveryDetails.getRegion();
            // read deliveryDetails.name
            deliveryDetailsName = deliveryDetails.getName();
            // read deliveryDetails.postCode
            deliveryDetailsPostCode = deliveryDetails.getPostCode();
        }
    }
    // Runs once after invalidateAll(). Each validator is attached to its layout with a label taken from the
    // layout's own resources.
    if ((dirtyFlags & 0x4L) != 0) {

      // The postcode layout gets its own postcode validator, the other labelled layouts get the
      // general one, and the extra input gets none.
      CheckoutViewModel.attachValidator(this.nameLayout, this.nameLayout.getResources().getString(R.string.ordering_shipping_dialog_name));
      // With null before, on and after hooks, only the inverse listener remains, and it is called
      // on each change to the input's text.
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, nameInputandroidTextAttrChanged);
      CheckoutViewModel.attachPostcodeValidator(this.postcodeLayout, this.postcodeLayout.getResources().getString(R.string.postcode));
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.postcodeInput, null, null, null, postcodeInputandroidTextAttrChanged);
      CheckoutViewModel.attachValidator(this.phoneLayout, this.phoneLayout.getResources().getString(R.string.ordering_shipping_dialog_phone));
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneInput, null, null, null, phoneInputandroidTextAttrChanged);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.extraInput, null, null, null, extraInputandroidTextAttrChanged);
      CheckoutViewModel.attachValidator(this.streetNoLayout, this.streetNoLayout.getResources().getString(R.string.ordering_shipping_dialog_street_no));
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.streetNoInput, null, null, null, streetNoInputandroidTextAttrChanged);
      CheckoutViewModel.attachValidator(this.streetLayout, this.streetLayout.getResources().getString(R.string.ordering_shipping_dialog_street));
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.streetInput, null, null, null, streetInputandroidTextAttrChanged);
      CheckoutViewModel.attachValidator(this.cityLayout, this.cityLayout.getResources().getString(R.string.ordering_shipping_dialog_city));
    }
    // Texts are set after the listeners are attached, so on the setup pass any input whose text
    // changes fires its listener, and the value is written back through its setter.
    if ((dirtyFlags & 0x5L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameInput, deliveryDetailsName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.postcodeInput, deliveryDetailsPostCode);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneInput, deliveryDetailsPhone);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.extraInput, deliveryDetailsExtra);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.streetNoInput, deliveryDetailsStreetNumber);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.regionInput, deliveryDetailsRegion);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.streetInput, deliveryDetailsCheckoutMandatory);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cityInput, deliveryDetailsLocality);
    }
    // Mask 0x6 covers a new picker (0x2) and the setup pass (0x4). The street layout gets a code
    // picker and the city layout an option picker, both from the same picker value, which may be
    // null.
    if ((dirtyFlags & 0x6L) != 0) {

      CheckoutViewModel.attachCodePicker(this.streetLayout, addressPicker);
      CheckoutViewModel.attachOptionPicker(this.cityLayout, addressPicker);
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): deliveryDetails
        flag 1 (0x2L): addressPicker
        flag 2 (0x4L): null
    flag mapping end*/
}
