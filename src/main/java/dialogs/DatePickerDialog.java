/*
 * Shows a date picker in an alert dialog. The listener supplies the starting date and the title.
 * It is registered as the picker's change listener, so it sees each date change. OK calls
 * onConfirm with the dialog, and Cancel only dismisses it.
 */
package dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.mallcommapp.petersoncos.R;

import java.util.Calendar;

/**
 * Date picker dialog: the listener supplies the calendar and title, follows each change and decides
 * on confirm.
 */
public class DatePickerDialog {

    public interface DatePickerListener extends DatePicker.OnDateChangedListener {
        void onConfirm(DialogInterface dialog);

        Calendar getCalendar();

        CharSequence getTitle();
    }

    public static void show(Context context, final DatePickerListener listener) {
        Calendar calendar = listener.getCalendar();
        DatePicker picker = new DatePicker(context);
        // Calendar.MONTH and DatePicker.init both count months from zero, so the month passes
        // through without adjustment.
        picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), listener);
        new AlertDialog.Builder(context)
                .setTitle(listener.getTitle())
                .setView(picker)
                .setPositiveButton(R.string.ok, (dialog, which) -> listener.onConfirm(dialog))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
