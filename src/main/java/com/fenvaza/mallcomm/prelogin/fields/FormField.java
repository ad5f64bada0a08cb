/*
 * Holds one form input's type, key, label, hint and icon, plus its current text in a LiveData that
 * views observe and write; a FieldStyle decides validity. getValue reconciles the stored text with
 * an optional ValueProvider: when one is set, each read pulls the provider's value and pushes it
 * into the LiveData if it differs. A widget that computes the value, such as a phone picker, thus
 * stays the source of truth. Focus is signalled through focusLive, which onResume sets each time
 * the form resumes.
 */
package com.fenvaza.mallcomm.prelogin.fields;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.Helpers.CentreHelper;

import forms.ChoiceOption;
import forms.FieldStyle;
import forms.FieldType;

public class FormField
{
    /**
     * Set by views that compute the value themselves; consulted on every getValue.
     */
    public interface ValueProvider { String get (); }

    private MutableLiveData<String> valueLive = new MutableLiveData<> ();
    private MutableLiveData<View.OnFocusChangeListener> focusListenerLive = new MutableLiveData<> ();
    private MutableLiveData<Boolean> focusLive = new MutableLiveData<> ();

    private FieldType type;
    private String key;
    private CharSequence label;
    private CharSequence hint;
    private Drawable icon;
    private FieldStyle validator;
    private ValueProvider provider;
    /** Whether the keyboard helper runs when the form resumes */
    public boolean isRefreshRequired ()
    {
        return true;
    }

    /**
     * Checks the text after getValue has refreshed it from the provider, and expects a validator
     * from the constructor or setValidator.
     */
    public boolean isValid()
    {
        return validator.validate(getValue().text);
    }

    public void clearValue()
    {
        valueLive.setValue("");
    }

    public void onResume (Activity activity)
    {
        // Re-emit the focus flag so observers receive a fresh change
        focusLive.setValue(false);
        focusLive.setValue(true);
        // Subclasses such as DateField return false here to skip the keyboard toggle.
        if (isRefreshRequired()) {
            CentreHelper.toggleKeyboard(activity);
        }
    }

    public static void requestFocusIf (TextView view, Boolean visible)
    {
        // Null counts as false; only an explicit true takes focus.
        if (null == visible || false == visible) return;
        view.setFocusableInTouchMode(true);
        view.requestFocusFromTouch();
        // A FieldView is also clicked, so focusing it acts like tapping it.
        if (view instanceof FieldView) {
            ((FieldView) view).performClick();
        }
    }

    public MutableLiveData<String> getValueLive()
    {
        return valueLive;
    }

    public MutableLiveData<View.OnFocusChangeListener> getFocusListener()
    {
        return focusListenerLive;
    }

    public MutableLiveData<Boolean> getFocusLive () { return focusLive; }

    public Drawable getIcon() {
        return icon;
    }

    public FieldType getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public CharSequence getLabel() {
        return label;
    }

    public CharSequence getHint() {
        return hint;
    }

    public ChoiceOption getValue() {
        String curValue = valueLive.getValue();
        if (null != provider) {
            String providerValue = provider.get();
            // setValue notifies the valueLive observers, so reading a value can itself trigger
            // them when the provider's value has moved.
            if (false == providerValue.equals(curValue)) {
                valueLive.setValue(providerValue);
                curValue = providerValue;
            }
        }
        // A null stored value gives ChoiceOption.empty() instead of null.
        return curValue != null ? new ChoiceOption(curValue) : ChoiceOption.empty();
    }

    public String getStringValue() {
        return getValue().value;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    void setValueProvider(ValueProvider svc) {
        provider = svc;
    }

    public void setValidator(FieldStyle validator) {
        this.validator = validator;
    }

    /**
     * Stores only the option's text; its separate value field is not kept.
     */
    public void setValue(ChoiceOption value) {
        this.valueLive.setValue(value.text);
    }

    public FormField (FieldType type, String key, CharSequence label, CharSequence hint, FieldStyle validator)
    {
        // Starts from an empty string rather than null, so getValue builds a real option from the
        // start.
        this(type, key, label, hint, validator, "");
    }

    public FormField(FieldType type, String key, CharSequence label, CharSequence hint, FieldStyle validator, String initialValue)
    {
        this.type = type;
        this.key = key;
        this.label = label;
        this.hint = hint;
        this.validator = validator;
        // MutableLiveData.setValue must run on the main thread, so fields have to be built there.
        this.valueLive.setValue(initialValue);
    }
}
