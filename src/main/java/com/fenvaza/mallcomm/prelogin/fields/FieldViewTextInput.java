/*
 * Binds one FormField at a time to a Material text input and adapts the widget to the field's
 * type. Text-like types only get an input type. Phone fields link a country-code picker in the
 * same parent, passwords get a visibility toggle, checkboxes drive a sibling CheckBox, and
 * selection or date fields open dialogs instead of taking keyboard input. setField always calls
 * reset first, which removes the LiveData observers, text watcher and click listener left by the
 * previous field, so one view can be reused for many fields. Touches on selection and date fields
 * are consumed in onTouchEvent and routed to the dialogs.
 */
package com.fenvaza.mallcomm.prelogin.fields;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;
import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.views.ToggleImageView;

import app.profile2.MyProfileFragment;

import dialogs.OptionsPickerDialog;
import dialogs.OptionsPickerDialog.OptionItem;
import dialogs.OptionsPickerDialog.OptionsPickerSource;

import forms.CheckboxField;
import forms.ChoiceOption;

import app.links.LinkText;

public final class FieldViewTextInput extends TextInputEditText {

    /**
     * Null while no field is bound; set only by setField after reset.
     */
    private FormField field;
    /**
     * Both observers are registered with observeForever, so they stay attached until removed;
     * keeping the references is what lets reset and observeValue remove them.
     */
    private Observer<String> valueObserver;
    private Observer<Boolean> checkedObserver;
    /**
     * Kept so setTextWatcher and reset can remove it; at most one is attached through
     * setTextWatcher.
     */
    private TextWatcher textWatcher;

    /**
     * Finds the CheckBox among this view's siblings, so it needs the view already in its parent;
     * it returns early when there is no ViewGroup parent or the field is not a CheckboxField.
     */
    private void bindCheckbox ()
    {
        ViewParent parent = getParent();
        if (!(parent instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) parent;
        CheckBox checkBox = group.findViewById(R.id.checkBox);
        FormField formField = getField();

        if (!(formField instanceof CheckboxField)) return;
        CheckboxField ckbf = (CheckboxField) formField;
        // The checked LiveData pushes state into the CheckBox; the explicit setChecked below also
        // shows the current state right away.
        checkedObserver = checkBox::setChecked;
        ckbf.getCheckedLive().observeForever(checkedObserver);
        checkBox.setChecked(ckbf.isChecked());

        // The row and the text both toggle the field, and the CheckBox follows through the
        // observer rather than being set here.
        group.setOnClickListener(v->onRowClick(ckbf, v));
        setOnClickListener(view -> onCheckboxClick(ckbf, view));

        // The label is shown as wrapping multi-line text in place of an editable value.
        setSingleLine(false);
        setHorizontallyScrolling(false);
        setText(ckbf.getLabel());
    }

    private void bindPassword ()
    {
        // password visibility toggle
        ViewParent parent = getParent();
        // The toggle is wired only when a parent exists, but the mask is applied either way, so a
        // password starts hidden.
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            ToggleImageView toggle = group.findViewById(R.id.password_visibility);
            FieldView.updatePasswordDescription(field, toggle);
            toggle.setOnClickListener(v->this.togglePasswordVisibility(toggle, v));
        }
        setTransformationMethod(new PasswordTransformationMethod());
    }

    private void bindPhone() {
        ViewParent parent = getParent();
        if (!(parent instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) parent;
        CountryCodePicker cpp = group.findViewById(R.id.prelogin_field_phone_cpp);
        // Without the picker in the parent, the field stays a plain phone-input text box.
        if (null == cpp)return;
        // Clears the text setField just wrote; the value observer below puts the stored number
        // back through the picker instead.
        setText("");
        ToggleImageView email = group.findViewById(R.id.prelogin_field_phone_icon);
        email.setVisibility(LinkText.hasContent(getText()) ? VISIBLE : INVISIBLE);

        cpp.registerCarrierNumberEditText(FieldViewTextInput.this);
        cpp.setPhoneNumberValidityChangeListener(MyProfileFragment.phoneValidityListener(email));
        observeValue(v -> applyFullNumber(cpp, v));

        if (null != field) {
            // From now on every getValue reads the picker's full number, so the stored value
            // includes the country code; a picker call that throws yields an empty string.
            field.setValueProvider(()->getFullNumberOrEmpty(cpp));
        }

        final Runnable syncRunnable = ()->syncPhoneValue(cpp);

        setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sync the picker's full number into the field value once typing pauses
                removeCallbacks(syncRunnable);
                // Example: five keystrokes 100 ms apart each cancel and repost the sync, so it
                // runs once, 250 ms after the last key.
                postDelayed(syncRunnable, 250);
                email.setVisibility( s.length() > 0 ? VISIBLE : INVISIBLE);
            }
        });
    }

    /**
     * Returns false only for non-checkbox fields, so performClick can go on to the date picker; a
     * checkbox without confirmation toggles at once.
     */
    private boolean showConfirmDialog ()
    {
        FormField ff = getField();
        if (!(ff instanceof CheckboxField)) return false;

        CheckboxField cboxField = (CheckboxField) getField();

        if (false == cboxField.requiresConfirmation()) {
            cboxField.toggle ();
            return true;
        }

        // Yes sets and No clears the checked state outright rather than toggling; the neutral
        // Cancel has no listener and leaves the state as it was.
        AlertDialog.Builder b = new AlertDialog.Builder(getContext());
        b.setMessage (cboxField.getLabel());
        b.setPositiveButton(MallcommApplication.getStringResource(R.string.yes),
                (dialog, button) -> confirmYes((CheckboxField) cboxField, dialog, button));
        b.setNegativeButton(MallcommApplication.getStringResource(R.string.no),
                (dialog, button) -> confirmNo((CheckboxField) cboxField, dialog, button));
        b.setNeutralButton(MallcommApplication.getStringResource(R.string.cancel), null);

        AlertDialog alert = b.show();
        // Makes links in the label tappable; the message view is looked up after show() because it
        // exists only then, and any failure is reported without closing the dialog.
        try {
            ((TextView) alert.findViewById(android.R.id.message)).
                    setMovementMethod(LinkMovementMethod.getInstance());


        } catch (Exception e ){ MallcommApplication.reportError(e); }
        return true;
    }

    private boolean openDatePicker ()
    {
        FormField ff = getField();
        if (!(ff instanceof DateField)) return false;
        ((DateField) ff).showDatePicker(this);
        return true;
    }

    /**
     * Decides whether onTouchEvent swallows touches, since both field kinds are edited only
     * through dialogs.
     */
    private boolean isDialogField ()
    {
        FormField ff = getField();
        return (ff instanceof SelectionField) || (ff instanceof DateField);
    }

    private boolean openSelectDialog ()
    {
        FormField ff = getField();
        if (!(ff instanceof SelectionField)) return false;

        SelectionField selectionField = (SelectionField) getField();

        ChoiceOption [] options = selectionField.getOptions();
        // A single option is selected straight away without showing a picker.
        if (options.length == 1) {
            selectionField.selectIndex(0);
            return true;
        }

        // Each item's id is its index in options, which onOptionChosen hands back to selectIndex;
        // for example, picking the third entry selects index 2.
        final OptionItem[] items = new OptionItem[options.length];
        for (int i=0; i<options.length; i++) {
            items[i] = new OptionItem(i, options[i].text);
        }

        OptionsPickerDialog.showOptionsPicker(getContext(), new OptionsPickerSource() {
            @Override public void onOptionChosen(DialogInterface dialog, OptionItem selectedItem) {
                selectionField.selectIndex(selectedItem.getItemId());
                dialog.dismiss();
            }
            @Override
            public OptionItem[] getOptions() {
                return items;
            }

            @Override
            public CharSequence getTitle() {
                final boolean labelAsTitle = MallcommApplication.getBooleanResource(R.bool.prelogin_label_as_dialog_title);
                return labelAsTitle ? selectionField.getLabel() : selectionField.getHint();
            }
        }, selectionField.isDeselectable());
        return true;
    }

    /**
     * Replaces the watcher instead of adding one, so binding a phone field again never stacks
     * watchers.
     */
    private void setTextWatcher (TextWatcher watcher)
    {
        if (null != textWatcher) {
            removeTextChangedListener(textWatcher);
        }
        textWatcher = watcher;
        addTextChangedListener(textWatcher);
    }

    private void togglePasswordVisibility(ToggleImageView visibility, View v) {
        boolean isToggled = visibility.getTogged();
        visibility.setTogged(!isToggled);
        // Toggled means visible: a null transformation shows plain text, otherwise the mask is put
        // back.
        if (visibility.getTogged()) {
            setTransformationMethod(null);
        } else{
            setTransformationMethod(new PasswordTransformationMethod());
        }

        // Runs after the flip so the description matches the new visibility.
        FieldView.updatePasswordDescription(field, visibility);
    }

    /**
     * Turns any exception from the picker into null; callers either map null to an empty string or
     * skip the update.
     */
    private static String getFullNumber(CountryCodePicker cpp)
    {
        try {
            return cpp.getFullNumberWithPlus();
        } catch (Exception e) {
            return null;
        }
    }

    private static void onRowClick (CheckboxField checkbox, View view)
    {
        checkbox.toggle ();
    }

    private static void onCheckboxClick (CheckboxField checkbox, View view)
    {
        checkbox.toggle ();
    }

    private static String getFullNumberOrEmpty(CountryCodePicker cpp) {
        String str = getFullNumber(cpp);
        return str == null ? "" : str;
    }

    /**
     * Writes the picker's full number into valueLive. If the value changes, the observer's
     * applyFullNumber finds the same number already in the picker and returns, so the two sides
     * don't loop.
     */
    private void syncPhoneValue(CountryCodePicker cpp)
    {
        setDataValue(getFullNumber(cpp));
    }

    private static void applyFullNumber(CountryCodePicker cpp, String fullNumber)
    {
        String existingNumber = getFullNumber(cpp);
        // Null or empty values and numbers the picker already holds are ignored, which keeps a
        // sync from echoing back into the picker.
        if (null == fullNumber || 0 == fullNumber.length() || fullNumber.equals(existingNumber)) return;
        cpp.setFullNumber(fullNumber);
    }

    private void setDataValue (String value)
    {
        if (null == field) return;
        String existingValue = field.getValueLive().getValue();
        // A null value or one equal to the stored value changes nothing, so observers are not
        // notified for it.
        if (null == value || value.equals(existingValue)) return;
        field.getValueLive().setValue(value);
    }

    /**
     * Keeps a single value observer, replacing any earlier one; it does nothing while no field is
     * bound.
     */
    private void observeValue (Observer<String> observe)
    {
        if (null == field) return;
        if (null != valueObserver) {
            field.getValueLive().removeObserver(valueObserver);
        }
        valueObserver = observe;
        field.getValueLive().observeForever(observe);
    }

    private static void confirmNo(CheckboxField ckbf, DialogInterface dialog, int which)
    {
        ckbf.setChecked(false);
    }

    private static void confirmYes(CheckboxField ckbf, DialogInterface dialog, int which)
    {
        ckbf.setChecked(true);
    }

    /**
     * Detaches the observers, watcher and click listener setField and the bind helpers attached,
     * so a reused view stops following its previous field.
     */
    public void reset ()
    {
        if (null != field) {
            if (null != valueObserver) {
                field.getValueLive().removeObserver(valueObserver);
                valueObserver = null;
            }
            // Only a CheckboxField registers the checked observer, so only there is it removed;
            // the reference is cleared in either case.
            if (null != checkedObserver && field instanceof CheckboxField) {
                ((CheckboxField) field).getCheckedLive().removeObserver(checkedObserver);
            }
            checkedObserver = null;
            field = null;
        }
        if (null != textWatcher) {
            removeTextChangedListener(textWatcher);
            textWatcher = null;
        }
        // Types with no input-type case in setField, such as Checkbox, keep this setting and take
        // no keyboard input.
        setInputType(InputType.TYPE_NULL);
        setTransformationMethod(null);
        setText("");
        setOnClickListener(null);
    }

    @Override
    public boolean onTouchEvent (MotionEvent event)
    {
        // For dialog fields every touch is consumed, so no cursor or keyboard appears; the pressed
        // state gives button feedback and the dialog opens on release.
        if (isDialogField()) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    setPressed(true);
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    setPressed(false);
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    clearFocus();
                    setPressed(false);
                    // A DateField fails the selection check and falls through to the date picker.
                    if (false == openSelectDialog()) openDatePicker();
                    break;
                }
            }
            return true;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick ()
    {
        // Each helper returns false for field types it doesn't handle, so fields of other types
        // reach the default click handling.
        if (openSelectDialog()) {
            return true;
        }

        if (showConfirmDialog()) {
            return true;
        }

        if (openDatePicker()) {
            return true;
        }

        return super.performClick();
    }

    public FormField getField () {
        return field;
    }

    /**
     * Passing null just unbinds the view. The bind helpers look up siblings through getParent, so
     * they only wire their extras when the view is already in its layout.
     */
    public void setField (FormField formField)
    {
        reset ();
        if(formField == null) return;
        field = formField;
        setText(formField.getValue().text);
        switch (field.getType()) {
            case Text:
                setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                break;
            case Phone:
                setInputType(InputType.TYPE_CLASS_PHONE);
                bindPhone();
                break;
            case Email:
                setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case Password:
                setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                bindPassword();
                break;
            case Checkbox:
                bindCheckbox();
                break;
            case Postcode:
                setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
    }

    public FieldViewTextInput(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public static void setFieldOf (FieldViewTextInput  view, FormField formField)
    {
        view.setField(formField);
    }

    public static void setFocusListener (FieldViewTextInput  view, OnFocusChangeListener f)
    {
        view.setOnFocusChangeListener(f);
    }

}
