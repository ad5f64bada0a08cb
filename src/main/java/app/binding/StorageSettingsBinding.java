/*
 * Binds a storage settings screen, in both directions, to a storage model and to two static
 * LiveData flags on ImageLoader. Each observed LiveData owns one bit in dirtyFlags. A change sets
 * that bit and requests a rebind, and executeBindings then snapshots and clears the flags,
 * re-reading and re-registering only the values whose masks match before pushing them to the
 * checkboxes, switches and text views. When the user toggles a box or switch, one of six inverse
 * listeners converts its checked state and writes it into the matching enabled LiveData. The
 * constructor ends with invalidateAll, so the first pass sees bit 15 and attaches those listeners;
 * setStorage adds bit 14, which refreshes every storage-derived view but not the two network
 * switches.
 */
package app.binding;

import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.Helpers.ImageLoader;
import com.fenvaza.mallcomm.storage.management.StorageCategory;
import com.fenvaza.mallcomm.storage.management.StorageManagement;

/**
 * View fields such as checkBox1, switch1, sectionTitle and text2 to text8, and the storage field,
 * are inherited from SettingsBinding, because none of them is declared in this class.
 */
public class StorageSettingsBinding extends SettingsBinding {

  /**
   * No included layouts exist for this screen, so mapBindings receives null for that argument.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps view ids to slots 15 to 27 of the bindings array; those views carry no expressions and
   * are located by id, while slots 0 to 14 are the views whose tags the constructor clears.
   */
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Every id here must exist in the layout, and each slot must be unique and below 28, the array
    // size passed to mapBindings.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.mallcommapp.petersoncos.R.id.action_bar_view, 15);
    sViewsWithIds.put(com.mallcommapp.petersoncos.R.id.database_storage_title, 16);
    sViewsWithIds.put(com.mallcommapp.petersoncos.R.id.database_storage_view_spacer, 17);
    sViewsWithIds.put(com.mallcommapp.petersoncos.R.id.documents_storage_title, 18);
    sViewsWithIds.put(com.mallcommapp.petersoncos.R.id.documents_storage_view_spacer, 19);
    sViewsWithIds.put(com.mallcommapp.petersoncos.R.id.icon_storage_title, 20);
    sViewsWithIds.put(com.mallcommapp.petersoncos.R.id.icons_view_spacer, 21);
    sViewsWithIds.put(com.mallcommapp.petersoncos.R.id.image_cache_title, 22);
    sViewsWithIds.put(com.mallcommapp.petersoncos.R.id.image_cache_view_spacer, 23);
    sViewsWithIds.put(com.mallcommapp.petersoncos.R.id.mobile_data_title, 24);
    sViewsWithIds.put(com.mallcommapp.petersoncos.R.id.mobile_data_switch_spacer, 25);
    sViewsWithIds.put(com.mallcommapp.petersoncos.R.id.wifi_download_title, 26);
    sViewsWithIds.put(com.mallcommapp.petersoncos.R.id.wifi_data_switch_spacer, 27);
  }
  // views
  private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
  // inverse listeners that write the checked state of each switch back to its LiveData
  private InverseBindingListener databaseSwitchListener = new InverseBindingListener() {
    // Runs when checkBox1 changes. It walks storage, categories, the database entry and its
    // enabled LiveData, stopping at the first null, and writes only when the whole chain exists,
    // so a toggle made before setStorage changes nothing in any model.
    @Override
    public void onChange() {
      // Inverse of storage.categories.get(StorageCategory.CategoryType.database).enabled
      boolean callbackArg_0 = checkBox1.isChecked();
      // storage.categories.get(StorageCategory.CategoryType.database).enabled
      androidx.lifecycle.MutableLiveData<Boolean> storageCategoriesGetFromDatabaseGetEnabled = null;
      // converted checked state
      Boolean storageCategoriesGetFromDatabaseGetEnabledGetValue = null;
      // storage.categories
      java.util.Map<StorageCategory.CategoryType, StorageCategory> storageCategories = null;
      // storage.categories.get(StorageCategory.CategoryType.database)
      StorageCategory storageCategoriesGetFromDatabase = null;
      // storage
      StorageManagement.StorageModel storage = StorageSettingsBinding.this.storage;



      if ((storage != null)) {



        storageCategories = storage.categories;
        if ((storageCategories != null)) {



          // The lookup uses the enum key; if the map has no database entry, the LiveData stays
          // null and the toggle is dropped.
          storageCategoriesGetFromDatabase = storageCategories.get(StorageCategory.CategoryType.database);
          if ((storageCategoriesGetFromDatabase != null)) {



            storageCategoriesGetFromDatabaseGetEnabled = storageCategoriesGetFromDatabase.enabled;

            if ((storageCategoriesGetFromDatabaseGetEnabled != null)) {




              storageCategoriesGetFromDatabaseGetEnabledGetValue = StorageManagement.StorageModel.Converters.fromChecked(callbackArg_0);
            }
          }
        }
      }
      // setValue notifies the observer that executeBindings registered in slot 3, which sets bit
      // 0x8 and schedules a pass. setValue must run on the main thread, and it does here because
      // the checkbox's own change listener fires this callback.
      if (storageCategoriesGetFromDatabaseGetEnabled != null) {
        // The adapter's setChecked only touches the view when the state differs, so the rebind
        // that follows this write does not fire this listener again.
        storageCategoriesGetFromDatabaseGetEnabled.setValue(StorageManagement.StorageModel.Converters.fromChecked(callbackArg_0));
      }
    }
  };
  /**
   * Same chain as the database listener, but it reads checkBox2 and targets the documents
   * category; its write reaches slot 11, bit 0x800.
   */
  private InverseBindingListener documentsSwitchListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of storage.categories.get(StorageCategory.CategoryType.documents).enabled
      boolean callbackArg_0 = checkBox2.isChecked();
      // converted checked state
      Boolean storageCategoriesGetFromDocumentsGetEnabledGetValue = null;
      // storage
      StorageManagement.StorageModel storage = StorageSettingsBinding.this.storage;
      // storage.categories.get(StorageCategory.CategoryType.documents)
      StorageCategory storageCategoriesGetFromDocuments = null;
      // storage.categories.get(StorageCategory.CategoryType.documents).enabled
      androidx.lifecycle.MutableLiveData<Boolean> storageCategoriesGetFromDocumentsGetEnabled = null;
      // storage.categories
      java.util.Map<StorageCategory.CategoryType, StorageCategory> storageCategories = null;



      if ((storage != null)) {



        storageCategories = storage.categories;

        if ((storageCategories != null)) {



          // A map without a documents entry leaves the chain short, and the checkbox state is not
          // stored anywhere.
          storageCategoriesGetFromDocuments = storageCategories.get(StorageCategory.CategoryType.documents);


          if ((storageCategoriesGetFromDocuments != null)) {



            storageCategoriesGetFromDocumentsGetEnabled = storageCategoriesGetFromDocuments.enabled;

            if ((storageCategoriesGetFromDocumentsGetEnabled != null)) {




              storageCategoriesGetFromDocumentsGetEnabledGetValue = StorageManagement.StorageModel.Converters.fromChecked(callbackArg_0);
            }
          }
        }
      }
      if (storageCategoriesGetFromDocumentsGetEnabled != null) {
        // Triggers onDocumentsEnabledChanged, and the next pass re-applies this same value to
        // checkBox2 through the 0xc800 branch.
        storageCategoriesGetFromDocumentsGetEnabled.setValue(StorageManagement.StorageModel.Converters.fromChecked(callbackArg_0));
      }
    }
  };
  /**
   * Reads checkBox3 and writes the icons category's enabled LiveData, which is observed in slot
   * 12, bit 0x1000.
   */
  private InverseBindingListener iconsSwitchListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of storage.categories.get(StorageCategory.CategoryType.icons).enabled
      boolean callbackArg_0 = checkBox3.isChecked();
      // storage.categories
      java.util.Map<StorageCategory.CategoryType, StorageCategory> storageCategories = null;
      // storage.categories.get(StorageCategory.CategoryType.icons).enabled
      androidx.lifecycle.MutableLiveData<Boolean> storageCategoriesGetFromIconsGetEnabled = null;
      // converted checked state
      Boolean storageCategoriesGetFromIconsGetEnabledGetValue = null;
      // storage
      StorageManagement.StorageModel storage = StorageSettingsBinding.this.storage;
      // storage.categories.get(StorageCategory.CategoryType.icons)
      StorageCategory storageCategoriesGetFromIcons = null;



      if ((storage != null)) {



        storageCategories = storage.categories;

        if ((storageCategories != null)) {



          // A missing icons entry stops the chain here, and the toggle is not recorded.
          storageCategoriesGetFromIcons = storageCategories.get(StorageCategory.CategoryType.icons);

          if ((storageCategoriesGetFromIcons != null)) {



            storageCategoriesGetFromIconsGetEnabled = storageCategoriesGetFromIcons.enabled;

            if ((storageCategoriesGetFromIconsGetEnabled != null)) {




              storageCategoriesGetFromIconsGetEnabledGetValue = StorageManagement.StorageModel.Converters.fromChecked(callbackArg_0);
            }
          }
        }
      }
      if (storageCategoriesGetFromIconsGetEnabled != null) {
        // The echo comes back through the 0xd000 branch, which calls setChecked on checkBox3 with
        // the value just written.
        storageCategoriesGetFromIconsGetEnabled.setValue(StorageManagement.StorageModel.Converters.fromChecked(callbackArg_0));
      }
    }
  };
  /**
   * Reads checkBox4 and writes the image cache category's enabled LiveData, which is observed in
   * slot 13, bit 0x2000.
   */
  private InverseBindingListener imageCacheSwitchListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of storage.categories.get(StorageCategory.CategoryType.imageCache).enabled
      boolean callbackArg_0 = checkBox4.isChecked();
      // storage.categories
      java.util.Map<StorageCategory.CategoryType, StorageCategory> storageCategories = null;
      // storage.categories.get(StorageCategory.CategoryType.imageCache).enabled
      androidx.lifecycle.MutableLiveData<Boolean> storageCategoriesGetFromImageCacheGetEnabled = null;
      // storage.categories.get(StorageCategory.CategoryType.imageCache)
      StorageCategory storageCategoriesGetFromImageCache = null;
      // storage
      StorageManagement.StorageModel storage = StorageSettingsBinding.this.storage;
      // converted checked state
      Boolean storageCategoriesGetFromImageCacheGetEnabledGetValue = null;



      if ((storage != null)) {



        storageCategories = storage.categories;

        if ((storageCategories != null)) {



          // A missing imageCache entry stops the chain here, and the toggle is not recorded.
          storageCategoriesGetFromImageCache = storageCategories.get(StorageCategory.CategoryType.imageCache);

          if ((storageCategoriesGetFromImageCache != null)) {



            storageCategoriesGetFromImageCacheGetEnabled = storageCategoriesGetFromImageCache.enabled;

            if ((storageCategoriesGetFromImageCacheGetEnabled != null)) {




              storageCategoriesGetFromImageCacheGetEnabledGetValue = StorageManagement.StorageModel.Converters.fromChecked(callbackArg_0);
            }
          }
        }
      }
      if (storageCategoriesGetFromImageCacheGetEnabled != null) {
        // The echo comes back through the 0xe000 branch, which calls setChecked on checkBox4.
        storageCategoriesGetFromImageCacheGetEnabled.setValue(StorageManagement.StorageModel.Converters.fromChecked(callbackArg_0));
      }
    }
  };
  /**
   * ImageLoader.mobileDataEnabledLive is static, so this switch works without any storage model being
   * set.
   */
  private InverseBindingListener mobileDataSwitchListener = new InverseBindingListener() {
    // Reads switch1 and writes ImageLoader.mobileDataEnabledLive. The slot 0 observer then sets
    // bit 0x1, and the 0x8001 branch re-reads the value and hands it back to switch1.
    @Override
    public void onChange() {
      // Inverse of ImageLoader.mobileDataEnabledLive
      boolean callbackArg_0 = switch1.isChecked();
      // converted checked state
      Boolean appHelpersImageLoaderMobileDataEnabledGetValue = null;
      // ImageLoader.mobileDataEnabledLive
      androidx.lifecycle.MutableLiveData<Boolean> appHelpersImageLoaderMobileDataEnabled = ImageLoader.mobileDataEnabledLive;



      if ((appHelpersImageLoaderMobileDataEnabled != null)) {



        appHelpersImageLoaderMobileDataEnabledGetValue = StorageManagement.StorageModel.Converters.fromChecked(callbackArg_0);
      }
      // If the static field is null, the toggle has no effect on any model.
      if (appHelpersImageLoaderMobileDataEnabled != null) {
        appHelpersImageLoaderMobileDataEnabled.setValue(StorageManagement.StorageModel.Converters.fromChecked(callbackArg_0));
      }
    }
  };
  /**
   * Same as the mobile data listener, but for switch2 and ImageLoader.wifiDataEnabledLive, which
   * is observed in slot 2, bit 0x4.
   */
  private InverseBindingListener wifiDataSwitchListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of ImageLoader.wifiDataEnabledLive
      boolean callbackArg_0 = switch2.isChecked();
      // ImageLoader.wifiDataEnabledLive
      androidx.lifecycle.MutableLiveData<Boolean> appHelpersImageLoaderWifiDataEnabled = ImageLoader.wifiDataEnabledLive;
      // converted checked state
      Boolean appHelpersImageLoaderWifiDataEnabledGetValue = null;



      if ((appHelpersImageLoaderWifiDataEnabled != null)) {



        appHelpersImageLoaderWifiDataEnabledGetValue = StorageManagement.StorageModel.Converters.fromChecked(callbackArg_0);
      }
      if (appHelpersImageLoaderWifiDataEnabled != null) {
        // The echo comes back through the 0x8004 branch, which calls setChecked on switch2.
        appHelpersImageLoaderWifiDataEnabled.setValue(StorageManagement.StorageModel.Converters.fromChecked(callbackArg_0));
      }
    }
  };
  // dirty flag: bits 0-13 observed LiveData fields, bit 14 the storage variable, bit 15 a full rebind
  private  long dirtyFlags = 0xffffffffffffffffL;

  /**
   * mapBindings walks the root view and fills a 28-slot array, slots 0 to 27, which the private
   * constructor then unpacks.
   */
  public StorageSettingsBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
  }
  /**
   * Each slot is cast to the view type SettingsBinding's constructor expects, so the argument
   * order must match that constructor exactly or a ClassCastException is thrown here.
   */
  private StorageSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 14 is the count of LiveData slots, 0 to 13, that onFieldChange and
    // updateLiveDataRegistration may use; a new observed value would need a higher count and a new
    // bit.
    super(bindingComponent, root, 14
        , (com.fenvaza.mallcomm.views.ActionBarView) bindings[15]
        , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[12]
        , (androidx.appcompat.widget.AppCompatCheckBox) bindings[2]
        , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[16]
        , (android.view.View) bindings[17]
        , (androidx.appcompat.widget.AppCompatCheckBox) bindings[5]
        , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[18]
        , (android.view.View) bindings[19]
        , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[20]
        , (androidx.appcompat.widget.AppCompatCheckBox) bindings[8]
        , (android.view.View) bindings[21]
        , (androidx.appcompat.widget.AppCompatCheckBox) bindings[11]
        , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[22]
        , (android.view.View) bindings[23]
        , (android.widget.Switch) bindings[13]
        , (android.view.View) bindings[25]
        , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[24]
        , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[1]
        , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[4]
        , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[3]
        , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[6]
        , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[7]
        , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[10]
        , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[9]
        , (android.view.View) bindings[27]
        , (android.widget.Switch) bindings[14]
        , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[26]
        );
    // Clearing the tags removes the markers mapBindings used to find the bound views, so
    // afterwards these views carry no binding tag.
    sectionTitle.setTag(null);
    checkBox1.setTag(null);
    checkBox2.setTag(null);
    checkBox3.setTag(null);
    checkBox4.setTag(null);
    // Slot 0 is the CoordinatorLayout at the root of the layout, held in this class's own field.
    this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.coordinatorLayout.setTag(null);
    switch1.setTag(null);
    text2.setTag(null);
    text4.setTag(null);
    text3.setTag(null);
    text5.setTag(null);
    text6.setTag(null);
    text8.setTag(null);
    text7.setTag(null);
    switch2.setTag(null);
    // setRootTag(root) is called before invalidateAll, so the first pass runs against a root that has
    // already been tagged.
    setRootTag(root);
    // Sets bit 15 and schedules the first executeBindings; until that pass runs, no listeners are
    // attached and no values are shown.
    invalidateAll();
  }

  /**
   * Replaces the flags rather than ORing them, because 0x8000 alone satisfies every mask in
   * executeBindings; each mask includes bit 15, so all views are refreshed and all listeners
   * reattached.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x8000L;
    }
    // Asks the base class to schedule executeBindings; the flags set above are read there, not
    // here.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // The check runs under the same lock that the setters and field handlers use when they OR in
    // bits, so a bit set on another thread is seen.
    synchronized(this) {
      // Any set bit counts, including one added by a listener after the last pass.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
    // Returns false for any id other than 14, so the caller knows this binding has no variable
    // with that id. A value of the wrong type throws at the cast.
    boolean variableSet = true;
    // 14 is the variable id handled here, and the same number is passed to notifyPropertyChanged() in setStorage.
    if (14 == variableId) {
      setStorage((StorageManagement.StorageModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Every storage-derived mask contains 0x4000, so the next pass re-reads selected and the eleven
   * category LiveData and re-points their registrations at the new model. The masks 0x8001, 0x8004
   * and 0x8000 leave bit 14 out, so switch1, switch2 and the listeners are untouched.
   */
  @Override
  public void setStorage(@androidx.annotation.Nullable StorageManagement.StorageModel Storage) {
    // Null is accepted. The next pass then registers null in slots 1 and 3 to 13, which detaches
    // the old model's observers, and passes null values on to the converters and text adapters.
    this.storage = Storage;
    synchronized(this) {
      // OR keeps any bits that are already pending, so a LiveData change that arrives just before
      // setStorage is not lost.
      dirtyFlags |= 0x4000L;
    }
    // Uses the same id that setVariable accepts, so observers of that property on this binding are
    // told it changed.
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The base class calls this when the LiveData registered in slot localFieldId changes. Each
    // case casts to the type that executeBindings registered for that slot, and slot n sets bit 1
    // << n. For example, slot 9 sets 0x200, which the 0xc200 branch turns into a new text8.
    switch (localFieldId) {
      case 0 :
        return onMobileDataEnabledChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
      case 1 :
        return onDatabaseItemCountLabelChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 2 :
        return onWifiDataEnabledChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
      case 3 :
        return onDatabaseEnabledChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
      case 4 :
        return onStorageSelectedChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
      case 5 :
        return onImageCacheSizeLabelChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 6 :
        return onIconsSizeLabelChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 7 :
        return onDocumentsItemCountLabelChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 8 :
        return onDocumentsSizeLabelChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 9 :
        return onImageCacheItemCountLabelChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 10 :
        return onIconsItemCountLabelChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 11 :
        return onDocumentsEnabledChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
      case 12 :
        return onIconsEnabledChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
      case 13 :
        return onImageCacheEnabledChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
    }
    // An unknown slot returns false, and no rebind is requested.
    return false;
  }
  /**
   * Only fieldId 0, the whole-object id that LiveData changes carry, marks the flag and returns
   * true. Any other id returns false, and nothing is scheduled.
   */
  private boolean onMobileDataEnabledChanged(androidx.lifecycle.MutableLiveData<Boolean> MobileDataEnabled, int fieldId) {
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
  /**
   * Bit 0x2 drives text2, the database item count label, through the 0xc002 branch.
   */
  private boolean onDatabaseItemCountLabelChanged(androidx.lifecycle.MutableLiveData<java.lang.String> DatabaseItemCountLabel, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Bit 0x4 drives switch2 through the 0x8004 branch, independently of the storage model.
   */
  private boolean onWifiDataEnabledChanged(androidx.lifecycle.MutableLiveData<Boolean> WifiDataEnabled, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Bit 0x8 drives checkBox1 through the 0xc008 branch.
   */
  private boolean onDatabaseEnabledChanged(androidx.lifecycle.MutableLiveData<Boolean> DatabaseEnabled, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Bit 0x10 drives sectionTitle's enabled state and colour through the 0xc010 branch.
   */
  private boolean onStorageSelectedChanged(androidx.lifecycle.MutableLiveData<Boolean> StorageSelected, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x10L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Bit 0x20 drives text7, the image cache size label.
   */
  private boolean onImageCacheSizeLabelChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ImageCacheSizeLabel, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x20L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Bit 0x40 drives text5, the icons size label.
   */
  private boolean onIconsSizeLabelChanged(androidx.lifecycle.MutableLiveData<java.lang.String> IconsSizeLabel, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x40L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Bit 0x80 drives text4, the documents item count label.
   */
  private boolean onDocumentsItemCountLabelChanged(androidx.lifecycle.MutableLiveData<java.lang.String> DocumentsItemCountLabel, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x80L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Bit 0x100 drives text3, the documents size label.
   */
  private boolean onDocumentsSizeLabelChanged(androidx.lifecycle.MutableLiveData<java.lang.String> DocumentsSizeLabel, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x100L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Bit 0x200 drives text8, the image cache item count label.
   */
  private boolean onImageCacheItemCountLabelChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ImageCacheItemCountLabel, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x200L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Bit 0x400 drives text6, the icons item count label.
   */
  private boolean onIconsItemCountLabelChanged(androidx.lifecycle.MutableLiveData<java.lang.String> IconsItemCountLabel, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x400L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Bit 0x800 drives checkBox2.
   */
  private boolean onDocumentsEnabledChanged(androidx.lifecycle.MutableLiveData<Boolean> DocumentsEnabled, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x800L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Bit 0x1000 drives checkBox3.
   */
  private boolean onIconsEnabledChanged(androidx.lifecycle.MutableLiveData<Boolean> IconsEnabled, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x1000L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Bit 0x2000 drives checkBox4.
   */
  private boolean onImageCacheEnabledChanged(androidx.lifecycle.MutableLiveData<Boolean> ImageCacheEnabled, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x2000L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshots and clears the flags under the lock, so a bit set while this pass runs stays in
    // the field and causes another pass instead of being wiped.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    int storageSelectedViewTextColorCom_mallcommapp_petersoncos_R_color_colorWhiteViewTextColorCom_mallcommapp_petersoncos_R_color_profileButtonForegroundColour = 0;
    // Each value below is computed and written under the same mask bits, so a branch that is
    // skipped never pushes its false or null starting value to a view.
    boolean storageCategoriesGetFromImageCacheGetEnabledGetValue = false;
    java.lang.String storageCategoriesGetFromDatabaseGetItemCountLabelGetValue = null;
    java.lang.String storageCategoriesGetFromImageCacheGetSizeLabelGetValue = null;
    java.lang.String storageCategoriesGetFromDocumentsGetSizeLabelGetValue = null;
    java.lang.String storageCategoriesGetFromDocumentsGetItemCountLabelGetValue = null;
    StorageCategory storageCategoriesGetFromImageCache = null;
    androidx.lifecycle.MutableLiveData<Boolean> appHelpersImageLoaderWifiDataEnabled = null;
    java.lang.String storageCategoriesGetFromIconsGetItemCountLabelGetValue = null;
    boolean appHelpersImageLoaderWifiDataEnabledGetValue = false;
    boolean storageCategoriesGetFromDatabaseGetEnabledGetValue = false;
    androidx.lifecycle.MutableLiveData<Boolean> storageCategoriesGetFromImageCacheGetEnabled = null;
    java.lang.String storageCategoriesGetFromIconsGetSizeLabelGetValue = null;
    java.lang.String storageCategoriesGetFromImageCacheGetItemCountLabelGetValue = null;
    androidx.lifecycle.MutableLiveData<Boolean> storageSelected = null;
    androidx.lifecycle.MutableLiveData<Boolean> appHelpersImageLoaderMobileDataEnabled = null;
    boolean storageSelectedGetValue = false;
    java.util.Map<StorageCategory.CategoryType, StorageCategory> storageCategories = null;
    androidx.lifecycle.MutableLiveData<Boolean> storageCategoriesGetFromDocumentsGetEnabled = null;
    boolean appHelpersImageLoaderMobileDataEnabledGetValue = false;
    // Storage is read once into a local, so this pass works from a single model even if setStorage
    // runs meanwhile; that call's bit schedules a further pass.
    StorageManagement.StorageModel storage = this.storage;
    boolean storageCategoriesGetFromDocumentsGetEnabledGetValue = false;
    StorageCategory storageCategoriesGetFromDocuments = null;
    StorageCategory storageCategoriesGetFromIcons = null;
    boolean storageCategoriesGetFromIconsGetEnabledGetValue = false;
    androidx.lifecycle.MutableLiveData<Boolean> storageCategoriesGetFromIconsGetEnabled = null;
    androidx.lifecycle.MutableLiveData<String> storageCategoriesGetFromImageCacheGetSizeLabel = null;
    androidx.lifecycle.MutableLiveData<String> storageCategoriesGetFromDocumentsGetSizeLabel = null;
    androidx.lifecycle.MutableLiveData<String> storageCategoriesGetFromIconsGetItemCountLabel = null;
    androidx.lifecycle.MutableLiveData<Boolean> storageCategoriesGetFromDatabaseGetEnabled = null;
    androidx.lifecycle.MutableLiveData<String> storageCategoriesGetFromDatabaseGetItemCountLabel = null;
    StorageCategory storageCategoriesGetFromDatabase = null;
    androidx.lifecycle.MutableLiveData<String> storageCategoriesGetFromIconsGetSizeLabel = null;
    androidx.lifecycle.MutableLiveData<String> storageCategoriesGetFromImageCacheGetItemCountLabel = null;
    androidx.lifecycle.MutableLiveData<String> storageCategoriesGetFromDocumentsGetItemCountLabel = null;





    // Bit 0 marks ImageLoader.mobileDataEnabledLive as changed and bit 15 (0x8000) forces a full
    // rebind, so 0x8001 reads this value on the first bind and whenever that LiveData fires. The
    // value does not depend on storage, so bit 14 is left out of the mask.
    if (((dirtyFlags & 0x8001L) != 0)) {

      appHelpersImageLoaderMobileDataEnabled = ImageLoader.mobileDataEnabledLive;
      updateLiveDataRegistration(0, appHelpersImageLoaderMobileDataEnabled);



      appHelpersImageLoaderMobileDataEnabledGetValue = StorageManagement.StorageModel.Converters.toChecked(appHelpersImageLoaderMobileDataEnabled != null ? appHelpersImageLoaderMobileDataEnabled.getValue() : null);
    }
    // Bit 2 is the wifi flag's slot and bit 15 is the full rebind; storage is not involved, so bit
    // 14 stays out of the mask.
    if (((dirtyFlags & 0x8004L) != 0)) {

      appHelpersImageLoaderWifiDataEnabled = ImageLoader.wifiDataEnabledLive;
      // Registering in slot 2 each time keeps the observer attached to whatever object the static
      // field currently holds.
      updateLiveDataRegistration(2, appHelpersImageLoaderWifiDataEnabled);



      appHelpersImageLoaderWifiDataEnabledGetValue = StorageManagement.StorageModel.Converters.toChecked(appHelpersImageLoaderWifiDataEnabled != null ? appHelpersImageLoaderWifiDataEnabled.getValue() : null);
    }
    // 0xfffa is every bit except 0 and 2, which means everything that depends on storage; a pass
    // started only by the two network flags skips this whole block.
    if (((dirtyFlags & 0xfffaL) != 0)) {

      // 0xc010 is bits 15, 14 and 4: a full rebind, a new storage model, or a change to selected.
      if (((dirtyFlags & 0xc010L) != 0)) {

        if (storage != null) {
          // read storage.selected
          storageSelected = storage.selected;
        }
        // Registration runs even when storageSelected is null, which removes the observer left
        // from an earlier model.
        updateLiveDataRegistration(4, storageSelected);



        // safeUnbox turns null into false, so with no model or an unset value the title is
        // disabled and shown in the unselected colour.
        storageSelectedGetValue = ViewDataBinding.safeUnbox(storageSelected != null ? storageSelected.getValue() : null);
        if((dirtyFlags & 0xc010L) != 0) {
          if(storageSelectedGetValue) {
                dirtyFlags |= 0x20000L;
                    dirtyFlags |= 0x80000L;
          }
          else {
                dirtyFlags |= 0x10000L;
                    dirtyFlags |= 0x40000L;
          }
        }
        // The colour is resolved against sectionTitle's own context, so theme overrides on that
        // view apply. Selected gives colorWhite and unselected gives
        // profileButtonForegroundColour.
        storageSelectedViewTextColorCom_mallcommapp_petersoncos_R_color_colorWhiteViewTextColorCom_mallcommapp_petersoncos_R_color_profileButtonForegroundColour = storageSelectedGetValue ? ViewDataBinding.getColorFromResource(sectionTitle, com.mallcommapp.petersoncos.R.color.colorWhite) : ViewDataBinding.getColorFromResource(sectionTitle, com.mallcommapp.petersoncos.R.color.profileButtonForegroundColour);
      }
      // 0xffea is 0xfffa without bit 4, so a change to selected alone does not look up categories.
      if (((dirtyFlags & 0xffeaL) != 0)) {

        if (storage != null) {
          // read storage.categories
          storageCategories = storage.categories;
        }


        // 0xe220 covers bits 15, 14, 13, 9 and 5. For example, a size label change sets only 0x20,
        // which passes 0xfffa, 0xffea, 0xe220 and 0xc020 but fails 0xc200 and 0xe000, so only
        // text7 is re-read and written.
        if ((dirtyFlags & 0xe220L) != 0) {

          if (storageCategories != null) {
            // The lookup runs once and is shared by the three sub-branches; if the entry is
            // missing, all three LiveData stay null and their slots are unregistered.
            storageCategoriesGetFromImageCache = storageCategories.get(StorageCategory.CategoryType.imageCache);
          }
          if ((dirtyFlags & 0xc020L) != 0) {

            if (storageCategoriesGetFromImageCache != null) {
              storageCategoriesGetFromImageCacheGetSizeLabel = storageCategoriesGetFromImageCache.sizeLabel;
            }
            // Slot 5 must match case 5 in onFieldChange, or changes to this label would set the
            // wrong bit.
            updateLiveDataRegistration(5, storageCategoriesGetFromImageCacheGetSizeLabel);
            if ((storageCategoriesGetFromImageCacheGetSizeLabel != null)) {
              storageCategoriesGetFromImageCacheGetSizeLabelGetValue = storageCategoriesGetFromImageCacheGetSizeLabel.getValue();
            }
          }
          if ((dirtyFlags & 0xc200L) != 0) {

            if (storageCategoriesGetFromImageCache != null) {
              storageCategoriesGetFromImageCacheGetItemCountLabel = storageCategoriesGetFromImageCache.itemCountLabel;
            }
            updateLiveDataRegistration(9, storageCategoriesGetFromImageCacheGetItemCountLabel);
            if ((storageCategoriesGetFromImageCacheGetItemCountLabel != null)) {
              storageCategoriesGetFromImageCacheGetItemCountLabelGetValue = storageCategoriesGetFromImageCacheGetItemCountLabel.getValue();
            }
          }
          // 0xe000 is the enabled LiveData's bit 13 together with 14 and 15; toChecked receives
          // null when the chain breaks.
          if ((dirtyFlags & 0xe000L) != 0) {

            if (storageCategoriesGetFromImageCache != null) {
              storageCategoriesGetFromImageCacheGetEnabled = storageCategoriesGetFromImageCache.enabled;
            }
            updateLiveDataRegistration(13, storageCategoriesGetFromImageCacheGetEnabled);
            storageCategoriesGetFromImageCacheGetEnabledGetValue = StorageManagement.StorageModel.Converters.toChecked(storageCategoriesGetFromImageCacheGetEnabled != null ? storageCategoriesGetFromImageCacheGetEnabled.getValue() : null);
          }
        }
        // 0xd440 covers bits 15, 14, 12, 10 and 6: the icons enabled, item count and size label
        // slots.
        if ((dirtyFlags & 0xd440L) != 0) {

          if (storageCategories != null) {
            storageCategoriesGetFromIcons = storageCategories.get(StorageCategory.CategoryType.icons);
          }
          if ((dirtyFlags & 0xc040L) != 0) {

            if (storageCategoriesGetFromIcons != null) {
              storageCategoriesGetFromIconsGetSizeLabel = storageCategoriesGetFromIcons.sizeLabel;
            }
            updateLiveDataRegistration(6, storageCategoriesGetFromIconsGetSizeLabel);
            if ((storageCategoriesGetFromIconsGetSizeLabel != null)) {
              storageCategoriesGetFromIconsGetSizeLabelGetValue = storageCategoriesGetFromIconsGetSizeLabel.getValue();
            }
          }
          if ((dirtyFlags & 0xc400L) != 0) {

            if (storageCategoriesGetFromIcons != null) {
              storageCategoriesGetFromIconsGetItemCountLabel = storageCategoriesGetFromIcons.itemCountLabel;
            }
            updateLiveDataRegistration(10, storageCategoriesGetFromIconsGetItemCountLabel);
            if ((storageCategoriesGetFromIconsGetItemCountLabel != null)) {
              storageCategoriesGetFromIconsGetItemCountLabelGetValue = storageCategoriesGetFromIconsGetItemCountLabel.getValue();
            }
          }
          // Registers in slot 12, matching the bit that iconsSwitchListener's write produces.
          if ((dirtyFlags & 0xd000L) != 0) {

            if (storageCategoriesGetFromIcons != null) {
              storageCategoriesGetFromIconsGetEnabled = storageCategoriesGetFromIcons.enabled;
            }
            updateLiveDataRegistration(12, storageCategoriesGetFromIconsGetEnabled);
            storageCategoriesGetFromIconsGetEnabledGetValue = StorageManagement.StorageModel.Converters.toChecked(storageCategoriesGetFromIconsGetEnabled != null ? storageCategoriesGetFromIconsGetEnabled.getValue() : null);
          }
        }
        // 0xc980 covers bits 15, 14, 11, 8 and 7: the documents enabled, size label and item count
        // slots.
        if ((dirtyFlags & 0xc980L) != 0) {

          if (storageCategories != null) {
            storageCategoriesGetFromDocuments = storageCategories.get(StorageCategory.CategoryType.documents);
          }
          if ((dirtyFlags & 0xc080L) != 0) {

            if (storageCategoriesGetFromDocuments != null) {
              storageCategoriesGetFromDocumentsGetItemCountLabel = storageCategoriesGetFromDocuments.itemCountLabel;
            }
            updateLiveDataRegistration(7, storageCategoriesGetFromDocumentsGetItemCountLabel);
            if ((storageCategoriesGetFromDocumentsGetItemCountLabel != null)) {
              storageCategoriesGetFromDocumentsGetItemCountLabelGetValue = storageCategoriesGetFromDocumentsGetItemCountLabel.getValue();
            }
          }
          if ((dirtyFlags & 0xc100L) != 0) {

            if (storageCategoriesGetFromDocuments != null) {
              storageCategoriesGetFromDocumentsGetSizeLabel = storageCategoriesGetFromDocuments.sizeLabel;
            }
            updateLiveDataRegistration(8, storageCategoriesGetFromDocumentsGetSizeLabel);
            if ((storageCategoriesGetFromDocumentsGetSizeLabel != null)) {
              storageCategoriesGetFromDocumentsGetSizeLabelGetValue = storageCategoriesGetFromDocumentsGetSizeLabel.getValue();
            }
          }
          if ((dirtyFlags & 0xc800L) != 0) {

            if (storageCategoriesGetFromDocuments != null) {
              storageCategoriesGetFromDocumentsGetEnabled = storageCategoriesGetFromDocuments.enabled;
            }
            updateLiveDataRegistration(11, storageCategoriesGetFromDocumentsGetEnabled);
            storageCategoriesGetFromDocumentsGetEnabledGetValue = StorageManagement.StorageModel.Converters.toChecked(storageCategoriesGetFromDocumentsGetEnabled != null ? storageCategoriesGetFromDocumentsGetEnabled.getValue() : null);
          }
        }
        // 0xc00a covers bits 15, 14, 3 and 1; the database category binds only an item count and
        // an enabled flag, with no size label.
        if ((dirtyFlags & 0xc00aL) != 0) {

          if (storageCategories != null) {
            storageCategoriesGetFromDatabase = storageCategories.get(StorageCategory.CategoryType.database);
          }
          if ((dirtyFlags & 0xc002L) != 0) {

            if (storageCategoriesGetFromDatabase != null) {
              storageCategoriesGetFromDatabaseGetItemCountLabel = storageCategoriesGetFromDatabase.itemCountLabel;
            }
            updateLiveDataRegistration(1, storageCategoriesGetFromDatabaseGetItemCountLabel);
            if ((storageCategoriesGetFromDatabaseGetItemCountLabel != null)) {
              storageCategoriesGetFromDatabaseGetItemCountLabelGetValue = storageCategoriesGetFromDatabaseGetItemCountLabel.getValue();
            }
          }
          if ((dirtyFlags & 0xc008L) != 0) {

            if (storageCategoriesGetFromDatabase != null) {
              storageCategoriesGetFromDatabaseGetEnabled = storageCategoriesGetFromDatabase.enabled;
            }
            // Slot 3 is the one databaseSwitchListener's write notifies, and it closes the round
            // trip to checkBox1.
            updateLiveDataRegistration(3, storageCategoriesGetFromDatabaseGetEnabled);
            storageCategoriesGetFromDatabaseGetEnabledGetValue = StorageManagement.StorageModel.Converters.toChecked(storageCategoriesGetFromDatabaseGetEnabled != null ? storageCategoriesGetFromDatabaseGetEnabled.getValue() : null);
          }
        }
      }
    }
    // Writes to views begin here, each under the same mask that produced its value above.
    if ((dirtyFlags & 0xc010L) != 0) {

      // The title is disabled when selected is false or missing, and enabled when it is true.
      sectionTitle.setEnabled(storageSelectedGetValue);
      sectionTitle.setTextColor(storageSelectedViewTextColorCom_mallcommapp_petersoncos_R_color_colorWhiteViewTextColorCom_mallcommapp_petersoncos_R_color_profileButtonForegroundColour);
    }
    if ((dirtyFlags & 0xc008L) != 0) {

      // The adapter skips the call when the state already matches, so echoes of the user's own
      // toggle do not fire the inverse listener again.
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox1, storageCategoriesGetFromDatabaseGetEnabledGetValue);
    }
    // Listeners are attached only on a full rebind, bit 15. The null first argument means no plain
    // checked-change listener runs alongside the inverse one.
    if ((dirtyFlags & 0x8000L) != 0) {

      androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox1, null, databaseSwitchListener);
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox2, null, documentsSwitchListener);
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox3, null, iconsSwitchListener);
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox4, null, imageCacheSwitchListener);
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switch1, null, mobileDataSwitchListener);
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switch2, null, wifiDataSwitchListener);
    }
    if ((dirtyFlags & 0xc800L) != 0) {

      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox2, storageCategoriesGetFromDocumentsGetEnabledGetValue);
    }
    if ((dirtyFlags & 0xd000L) != 0) {

      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox3, storageCategoriesGetFromIconsGetEnabledGetValue);
    }
    if ((dirtyFlags & 0xe000L) != 0) {

      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox4, storageCategoriesGetFromImageCacheGetEnabledGetValue);
    }
    if ((dirtyFlags & 0x8001L) != 0) {

      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switch1, appHelpersImageLoaderMobileDataEnabledGetValue);
    }
    // text2 shows the database item count label.
    if ((dirtyFlags & 0xc002L) != 0) {

      bindingadapters.TextBindingAdapter.setText(this.text2, storageCategoriesGetFromDatabaseGetItemCountLabelGetValue);
    }
    // text4 shows the documents item count label, and text3 below shows the documents size label.
    if ((dirtyFlags & 0xc080L) != 0) {

      bindingadapters.TextBindingAdapter.setText(this.text4, storageCategoriesGetFromDocumentsGetItemCountLabelGetValue);
    }
    if ((dirtyFlags & 0xc100L) != 0) {

      bindingadapters.TextBindingAdapter.setText(this.text3, storageCategoriesGetFromDocumentsGetSizeLabelGetValue);
    }
    // text5 shows the icons size label, and text6 below shows the icons item count label.
    if ((dirtyFlags & 0xc040L) != 0) {

      bindingadapters.TextBindingAdapter.setText(this.text5, storageCategoriesGetFromIconsGetSizeLabelGetValue);
    }
    if ((dirtyFlags & 0xc400L) != 0) {

      bindingadapters.TextBindingAdapter.setText(this.text6, storageCategoriesGetFromIconsGetItemCountLabelGetValue);
    }
    // text8 shows the image cache item count label, and text7 below shows the image cache size
    // label.
    if ((dirtyFlags & 0xc200L) != 0) {

      bindingadapters.TextBindingAdapter.setText(this.text8, storageCategoriesGetFromImageCacheGetItemCountLabelGetValue);
    }
    if ((dirtyFlags & 0xc020L) != 0) {

      bindingadapters.TextBindingAdapter.setText(this.text7, storageCategoriesGetFromImageCacheGetSizeLabelGetValue);
    }
    if ((dirtyFlags & 0x8004L) != 0) {

      // switch2 receives the wifi flag converted by toChecked, which was read only when bit 2 or
      // bit 15 was set.
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switch2, appHelpersImageLoaderWifiDataEnabledGetValue);
    }
  }
}
