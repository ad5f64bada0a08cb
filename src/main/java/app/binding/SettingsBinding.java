/*
 * Holds references to every view of a settings screen. These are an action bar, a section title,
 * four check boxes with their labels, two switches, eight text views, six dividers and a footer. A
 * storage model is bound by a subclass through setStorage. Each view field is public and final, so
 * it is fixed once by the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.Switch;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.storage.management.StorageManagement;
import com.fenvaza.mallcomm.views.ActionBarView;
import com.fenvaza.mallcomm.views.CustomFontTextView;

public abstract class SettingsBinding extends ViewDataBinding {
  public final ActionBarView actionBar;

  public final CustomFontTextView sectionTitle;

  public final AppCompatCheckBox checkBox1;

  public final CustomFontTextView checkBoxLabel1;

  public final View divider1;

  public final AppCompatCheckBox checkBox2;

  public final CustomFontTextView label2;

  public final View divider2;

  public final CustomFontTextView label3;

  public final AppCompatCheckBox checkBox3;

  public final View divider3;

  public final AppCompatCheckBox checkBox4;

  public final CustomFontTextView label4;

  public final View divider4;

  public final Switch switch1;

  public final View divider5;

  public final CustomFontTextView text1;

  public final CustomFontTextView text2;

  public final CustomFontTextView text3;

  public final CustomFontTextView text4;

  public final CustomFontTextView text5;

  public final CustomFontTextView text6;

  public final CustomFontTextView text7;

  public final CustomFontTextView text8;

  public final View divider6;

  public final Switch switch2;

  public final CustomFontTextView footer;

  /**
   * The storage model kept for the subclass that implements setStorage.
   */
  protected StorageManagement.StorageModel storage;

  /**
   * Arguments are assigned by position, and many share a type: fourteen CustomFontTextView, six
   * View dividers and four check boxes. Swapping two of the same type still compiles but puts the
   * wrong view in a field.
   */
  protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBarView actionBar, CustomFontTextView sectionTitle, AppCompatCheckBox checkBox1,
      CustomFontTextView checkBoxLabel1, View divider1, AppCompatCheckBox checkBox2,
      CustomFontTextView label2, View divider2, CustomFontTextView label3,
      AppCompatCheckBox checkBox3, View divider3, AppCompatCheckBox checkBox4,
      CustomFontTextView label4, View divider4, Switch switch1, View divider5,
      CustomFontTextView text1, CustomFontTextView text2, CustomFontTextView text3,
      CustomFontTextView text4, CustomFontTextView text5, CustomFontTextView text6,
      CustomFontTextView text7, CustomFontTextView text8, View divider6, Switch switch2,
      CustomFontTextView footer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.sectionTitle = sectionTitle;
    this.checkBox1 = checkBox1;
    this.checkBoxLabel1 = checkBoxLabel1;
    this.divider1 = divider1;
    this.checkBox2 = checkBox2;
    this.label2 = label2;
    this.divider2 = divider2;
    this.label3 = label3;
    this.checkBox3 = checkBox3;
    this.divider3 = divider3;
    this.checkBox4 = checkBox4;
    this.label4 = label4;
    this.divider4 = divider4;
    this.switch1 = switch1;
    this.divider5 = divider5;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.text7 = text7;
    this.text8 = text8;
    this.divider6 = divider6;
    this.switch2 = switch2;
    this.footer = footer;
  }

  /**
   * Abstract, so the subclass decides how the storage model reaches the views.
   */
  public abstract void setStorage(StorageManagement.StorageModel storage);
}
