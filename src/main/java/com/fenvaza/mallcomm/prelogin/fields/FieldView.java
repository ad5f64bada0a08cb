/*
 * An editable text view that shows one FormField and adapts itself to the field's type. setField
 * first calls reset to detach any previous field, then copies the value and sets the input type.
 * For password, phone and checkbox fields it finds sibling views in the parent ViewGroup and
 * connects them. Value sync uses LiveData observers registered with observeForever, which only
 * reset or a replacement removes. Touch and click handling sends selection and date fields to
 * pickers, and checkbox fields to a toggle or a confirm dialog.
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

import com.hbb20.CountryCodePicker;
import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.views.CustomFontEditTextView;
import com.fenvaza.mallcomm.views.ToggleImageView;

import app.links.LinkText;
import app.profile2.MyProfileFragment;

import dialogs.OptionsPickerDialog;
import dialogs.OptionsPickerDialog.OptionItem;
import dialogs.OptionsPickerDialog.OptionsPickerSource;

import forms.CheckboxField;
import forms.ChoiceOption;

public final class FieldView extends CustomFontEditTextView {
    /**
     * Null after reset. Every helper checks it before touching live values.
     */
    private FormField field;
    /**
     * observeForever has no lifecycle, so keeping this reference is the only way to detach it when
     * the view is rebound.
     */
    private Observer<String> observer;
    private Observer<Boolean> checkedObserver;

    /**
     * At most one watcher from this class is attached at a time; replaceTextWatcher and reset keep
     * it that way.
     */
    private TextWatcher textWatcher;

    /**
     * Returns true for any CheckboxField, whether it shows a dialog or toggles directly, so
     * performClick stops there. Yes checks, No unchecks, and the neutral Cancel button has no
     * listener, so it closes with no change.
     */
    private boolean showConfirmDialog() {
        if(getField() instanceof CheckboxField) {
            CheckboxField cbField = (CheckboxField)getField();
            if (cbField.requiresConfirm()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(cbField.getLabel());
                builder.setPositiveButton(MallcommApplication.getStringResource(R.string.yes), (dialog, which) -> onConfirmYes(cbField,dialog, which));
                builder.setNegativeButton(MallcommApplication.getStringResource(R.string.no), (dialog, which) -> onConfirmNo(cbField,dialog, which));
                builder.setNeutralButton(MallcommApplication.getStringResource(R.string.cancel), null);
                AlertDialog dialog = builder.show();
                // This makes links in the label clickable inside the dialog. A failed lookup is
                // reported instead of stopping the click.
                try {
                    ((TextView)dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
                } catch(Exception ex) {
                    MallcommApplication.reportError(ex);
                }
            } else {
                cbField.toggle();
            }
            return true;
        }
        return false;
    }

    private boolean handleClickableField() {
        if(getField() instanceof DateField) {
            ((DateField)getField()).showDatePicker(this);
            return true;
        }
        return false;
    }

    private boolean handleChoiceField() {
        if(getField() instanceof SelectionField) {
            SelectionField selectionField = (SelectionField) getField();
            ChoiceOption[] options = selectionField.getOptions();
            // With one option, that option is chosen at once and no picker opens.
            if(options.length == 1) {
                selectionField.selectIndex(0);
            } else {
                OptionItem[] items = new OptionItem[options.length];
                for (int i = 0; i < options.length; i++) {
                    // Each item's id is its index, so onOptionChosen can map the pick back;
                    // choosing the third option selects index 2.
                    items[i] = new OptionItem(i, options[i].label);
                }
                OptionsPickerDialog.showOptionsPicker(getContext(), new OptionsPickerSource() {
                    @Override
                    public void onOptionChosen(DialogInterface dialog, OptionItem option) {
                        selectionField.selectIndex(option.getItemId());
                        dialog.dismiss();
                    }

                    @Override
                    public OptionItem[] getOptions() {
                        return items;
                    }

                    @Override
                    public CharSequence getTitle() {
                        // The title is the hint unless the prelogin_label_as_dialog_title flag
                        // asks for the label.
                        return !MallcommApplication.getBooleanResource(R.bool.prelogin_label_as_dialog_title) ? selectionField.getHint() : selectionField.getLabel();
                    }
                }, selectionField.isDeselectable());
            }
            return true;
        }
        return false;
    }

    /**
     * Falls back from label to hint to the literal Password. An untoggled view with no label or
     * hint is described as "Show Password Text".
     */
    public static void updatePasswordDescription(FormField formField, ToggleImageView ivToggle) {
        CharSequence labelText;
        if(formField != null) {
            if (LinkText.hasContent(formField.getLabel())) {
                labelText = formField.getLabel();
            } else if (LinkText.hasContent(formField.getHint())) {
                labelText = formField.getHint();
            } else {
                labelText = "Password";
            }
        } else {
            labelText = "Password";
        }

        if (ivToggle.getTogged()) {
            ivToggle.setContentDescription("Hide " + labelText + " Text");
        } else {
            ivToggle.setContentDescription("Show " + labelText + " Text");
        }
    }

    /**
     * Removing the previous watcher first stops repeated binds from stacking listeners on the same
     * text.
     */
    private void replaceTextWatcher(TextWatcher watcher) {
        if(this.textWatcher != null) {
            removeTextChangedListener(this.textWatcher);
        }
        this.textWatcher = watcher;
        addTextChangedListener(this.textWatcher);
    }

    private void togglePasswordVisibility(ToggleImageView ivToggle, View v) {
        ivToggle.setTogged(!ivToggle.getTogged());
        // Toggled means plain text, with no transformation; untoggled puts the password mask back.
        if (ivToggle.getTogged()) {
            setTransformationMethod(null);

        } else {
            setTransformationMethod(new PasswordTransformationMethod());
        }
        updatePasswordDescription(field, ivToggle);
    }

    /**
     * Picker exceptions become null, so callers treat an unparseable number as no value.
     */
    private static String getPhoneWithPlus(CountryCodePicker ccp) {
        try {
            return ccp.getFullNumberWithPlus();
        } catch(Exception ex) {
            return null;
        }
    }

    private static void setPhoneNumber(CountryCodePicker ccp, String value) {
        String text = getPhoneWithPlus(ccp);
        // Null or empty values are ignored, so clearing the field's value does not clear the
        // picker. An equal value is skipped, which ends the loop where the picker's watcher writes
        // the value back and this observer applies it again.
        if (value != null && value.length() > 0) {
            if (!value.equals(text)) {
                ccp.setFullNumber(value);
            }
        }
    }
    private static void onCheckboxClicked(CheckboxField checkbox, View ignore) {
        checkbox.toggle();
    }
    private void setDataValue(String value) {
        if(field != null) {
            String currentValue = field.getValueLive().getValue();
            // Null is ignored and an equal value is not set again, so observers are not called
            // again for the same number.
            if (value != null && !value.equals(currentValue)) {
                field.getValueLive().setValue(value);
            }
        }
    }

    /**
     * The value provider gets an empty string instead of null when the picker has no usable
     * number.
     */
    private static String getPhoneOrEmpty(CountryCodePicker ccp) {
        String value = getPhoneWithPlus(ccp);
        return value == null ? "" : value;
    }

    private void syncPhoneValue(CountryCodePicker ccp) {
        setDataValue(getPhoneWithPlus(ccp));
    }

    private static void onConfirmYes(CheckboxField checkboxField, DialogInterface dia, int which) {
        checkboxField.setChecked(true);
    }
    private static void onConfirmNo(CheckboxField checkboxField,DialogInterface dia, int which) {
        checkboxField.setChecked(false);
    }

    /**
     * This does nothing without a field. Otherwise it replaces the previous value observer rather
     * than adding a second one.
     */
    private void observeValue(Observer<String> newObserver) {
        if(field != null) {
            if (observer != null) {
                field.getValueLive().removeObserver(observer);
            }
            observer = newObserver;
            field.getValueLive().observeForever(observer);
        }
    }

    public static void setFocusListener(FieldView view, OnFocusChangeListener onFocusChange) {
        view.setOnFocusChangeListener(onFocusChange);
    }

    public static void bindField(FieldView view, FormField field) {
        view.setField(field);
    }

    /**
     * Selection and date fields use pickers instead of typing, which onTouchEvent relies on.
     */
    private boolean isSelectableField() {
        FormField field = this.getField();
        return field instanceof SelectionField || field instanceof  DateField;
    }


    /**
     * Expects a sibling with id checkBox. The observer mirrors the checked state onto it, and a
     * click anywhere on the parent toggles the field. This view then shows the label as multi-line
     * text with clickable links.
     */
    private void bindCheckboxField() {
        ViewParent parent = getParent();

        if(parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)parent;
            CheckBox checkbox = group.findViewById(R.id.checkBox);
            FormField field = getField();
            if(field instanceof CheckboxField) {
                CheckboxField chkField = (CheckboxField)field;
                checkedObserver = checkbox::setChecked;
                chkField.getCheckedLive().observeForever(checkedObserver);
                // The current checked state is also applied directly, so the box is correct as
                // soon as it is bound.
                checkbox.setChecked(chkField.isChecked());
                group.setOnClickListener(item -> onCheckboxClicked(chkField, item));
                setClickable(true);

                setMovementMethod(LinkMovementMethod.getInstance());
                setSingleLine(false);
                setHorizontallyScrolling(false);

                setText(chkField.getLabel());
            }
        }
    }

    /**
     * The toggle is looked up in the parent. Whether or not a parent is found, the text starts
     * masked.
     */
    private void bindPasswordToggle() {
        ViewParent parent = getParent();

        if(parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)parent;
            final ToggleImageView ivToggle = group.findViewById(R.id.password_visibility);
            updatePasswordDescription(field, ivToggle);
            ivToggle.setOnClickListener(v -> togglePasswordVisibility(ivToggle, v));
        }
        setTransformationMethod(new PasswordTransformationMethod());
    }

    private void bindPhoneField() {
        ViewParent parent = getParent();
        if(parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)parent;

            final CountryCodePicker ccp = group.findViewById(R.id.prelogin_field_phone_cpp);

            if(ccp != null) {
                // The text set from the field is cleared before the picker takes over. The value
                // observer registered below puts the field's number back into the picker.
                setText("");

                final ToggleImageView phoneIcon = group.findViewById(R.id.prelogin_field_phone_icon);
                // The text was just cleared, so the icon starts invisible; the watcher below
                // updates it as the user types.
                phoneIcon.setVisibility(LinkText.hasContent(getText()) ? View.VISIBLE : View.INVISIBLE);

                ccp.registerCarrierNumberEditText(this);

                ccp.setPhoneNumberValidityChangeListener(MyProfileFragment.phoneValidityListener(phoneIcon));

                observeValue(value -> setPhoneNumber(ccp, value));

                if (field != null) {
                    // Form code reading this field gets the picker's full number with its plus
                    // sign, or an empty string.
                    field.setValueProvider(() -> getPhoneOrEmpty(ccp));
                }

                Runnable syncTask = () -> syncPhoneValue(ccp);

                replaceTextWatcher(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Debounce: each edit cancels the pending sync and schedules a new one 250
                        // ms later. Typing five digits quickly syncs once, after the last one.
                        FieldView.this.removeCallbacks(syncTask);
                        FieldView.this.postDelayed(syncTask, 250);
                        phoneIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                    }
                });
            }
        }
    }

    /**
     * reset does not undo the parent click listener or picker registration set up by earlier
     * binds.
     */
    public void reset() {
        if(field != null) {
            if(observer != null) {
                field.getValueLive().removeObserver(observer);
                observer = null;
            }
            // The checked observer is removed only while the field is still a CheckboxField; after
            // that the reference is dropped either way.
            if(checkedObserver != null && field instanceof CheckboxField) {
                ((CheckboxField)field).getCheckedLive().removeObserver(checkedObserver);
            }
            checkedObserver = null;
            field = null;
        }
        if(textWatcher != null) {
            removeTextChangedListener(textWatcher);
            textWatcher = null;
        }
        // reset sets TYPE_NULL; checkbox fields and types that setField does not handle keep it.
        setInputType(InputType.TYPE_NULL);
        setTransformationMethod(null);
        setText("");
        setOnClickListener(null);
    }

    /** onTouchEvent handler for custom text entry located before true onClick event **/
    @Override
    public boolean onTouchEvent (MotionEvent event) {
        // Selection and date fields consume every touch, so the keyboard never opens. The picker
        // opens on release, with the choice handler tried before the date handler.
        if(isSelectableField()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setPressed(true);
                    break;
                case MotionEvent.ACTION_UP:
                    // Focus is cleared before the picker opens, so the field does not stay focused
                    // behind it.
                    this.clearFocus();
                    setPressed(false);
                    if(!handleChoiceField()) {
                        handleClickableField();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setPressed(false);
                    break;
            }
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        if(handleChoiceField()) {
            return true;
        } else if(showConfirmDialog()) {
            return true;
        } else if(handleClickableField()) {
            return true;
        } else {
            return super.performClick();
        }
    }

    public void setField(FormField field) {
        reset();
        if(field != null) {
            this.field = field;
            // The stored value is shown first. Phone binding clears it and fills it in again
            // through the picker.
            this.setText(field.getValue().value);

            // Types not listed here get no binding and keep the TYPE_NULL set by reset.
            switch(field.getType()) {
                case Text: {
                    this.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                    break;
                }
                case Postcode: {
                    this.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                }
                case Email: {
                    this.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    break;
                }
                case Password: {
                    // The visible-password variation is used, but bindPasswordToggle masks the
                    // text with a transformation until the user toggles it.
                    this.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    bindPasswordToggle();
                    break;
                }
                case Phone: {
                    this.setInputType(InputType.TYPE_CLASS_PHONE);
                    bindPhoneField();
                    break;
                }
                // Checkbox fields keep InputType.TYPE_NULL from reset and show the label as text.
                case Checkbox: {
                    bindCheckboxField();
                    break;
                }
            }
        }
    }

    public FormField getField() {
        return field;
    }

    public FieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
