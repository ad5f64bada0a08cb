/*
 * Replaces the spinner's own popup. A click first runs the optional listener, then lists the
 * adapter's items in a single-choice dialog under title, with the current selection checked.
 * Choosing a row selects it and closes the dialog, and positiveButton, when set, adds a button
 * that only closes it.
 */
package com.fenvaza.mallcomm.Registration;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SpinnerAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner that picks its item in a dialog with a title and a close button; a click listener runs
 * first (e.g. to reload the items).
 */
public class MySpinner extends AppCompatSpinner {
    private Runnable spinnerClickListener;
    private String title = "";
    private String positiveButton = null;

    public MySpinner(Context context) {
        super(context);
    }

    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpinnerClickListener(Runnable listener) {
        this.spinnerClickListener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPositiveButton(String text) {
        this.positiveButton = text;
    }

    @Override
    public boolean performClick() {
        if (spinnerClickListener != null) {
            spinnerClickListener.run();
        }
        // The adapter is read after the listener runs, so any items the listener reloads are the
        // ones shown; with no adapter no dialog opens and the click is reported as not handled.
        SpinnerAdapter adapter = getAdapter();
        if (adapter == null) {
            return false;
        }
        CharSequence[] items = new CharSequence[adapter.getCount()];
        for (int i = 0; i < items.length; i++) {
            // Each item is shown as its String.valueOf text, so a null item shows as "null".
            items[i] = String.valueOf(adapter.getItem(i));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setSingleChoiceItems(items, getSelectedItemPosition(), (dialog, which) -> {
                    setSelection(which);
                    dialog.dismiss();
                });
        if (positiveButton != null) {
            builder.setPositiveButton(positiveButton, (dialog, which) -> dialog.dismiss());
        }
        builder.show();
        return true;
    }
}
