/*
 * Edits a form value as a date string: showDatePicker parses the current text with the default
 * locale's medium date format and falls back to today when the text is empty or fails to parse. It
 * then opens a picker seeded with that date. The picker writes each day change into one Calendar,
 * and only confirming formats that Calendar back to text and stores it, so a confirmed value uses
 * the same format the parser reads.
 */
package com.fenvaza.mallcomm.prelogin.fields;

import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import dialogs.DatePickerDialog;
import dialogs.DatePickerDialog.DatePickerListener;

import forms.ChoiceOption;
import forms.FieldStyle;
import forms.FieldType;

public class DateField extends FormField
{
    /**
     * Used both to parse and to format, so a confirmed date reads back on the next open; it takes
     * the default locale at the time the field is built.
     */
    private DateFormat dateFormat = SimpleDateFormat.getDateInstance();

    /** Date fields skip the keyboard handling on resume */
    @Override
    public boolean isRefreshRequired() { return false; }

    DateField(String key, String label, String hint, FieldStyle validator, String initialValue)
    {
        super(FieldType.Date, key, label, hint, validator, initialValue);
    }

    void showDatePicker(View view)
    {
        Date date = null;
        String strValue = getStringValue();
        // An empty value skips parsing, and a parse failure is swallowed and treated as no date,
        // so the picker never opens on an unset Calendar.
        if (strValue.length() > 0) {
            try {
                date = dateFormat.parse(strValue);
            } catch (Exception e) {
                date = null;

            }
        }
        if(date == null) {
            date = Calendar.getInstance().getTime();
        }
        // Changed in place by onDateChanged and read by onConfirm, so the field value changes only
        // when the user confirms.
        final Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);

        DatePickerDialog.show(view.getContext(), new DatePickerListener() {
            @Override
            public void onConfirm(DialogInterface dialog) {
                setValue(new ChoiceOption(dateFormat.format(calendar.getTime())));
                dialog.dismiss();
            }

            @Override
            public Calendar getCalendar() {
                return calendar;
            }

            @Override
            public CharSequence getTitle() {
                final boolean labelAsTitle = MallcommApplication.getBooleanResource(R.bool.prelogin_label_as_dialog_title);
                return labelAsTitle ? getLabel() : getHint();
            }

            @Override
            public void onDateChanged(DatePicker view, int year, int month, int day)
            {
                // The month comes straight from DatePicker, so it stays zero-based as Calendar
                // expects.
                calendar.set(year, month, day);
            }
        });
    }
}
