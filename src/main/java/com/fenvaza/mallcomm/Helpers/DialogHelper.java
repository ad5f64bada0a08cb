/*
 * Shows a category's alert as a one-button dialog and reports, through an optional callback, when
 * the user is done with it. The callback fires from the OK button, or at once when no dialog is
 * shown, so a caller can chain its next step the same way in both cases. The boolean result tells
 * whether a dialog was actually shown.
 */
package com.fenvaza.mallcomm.Helpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import app.model.Category;

import com.mallcommapp.petersoncos.R;

public class DialogHelper {
    interface Callback {
        void onDone();
    }

    public static boolean showDialog(Activity activity, Category category) {
        return showDialogWithCallback(activity, category, null);
    }

    public static boolean showDialogWithCallback(Activity activity, Category category, Callback callback) {
        Dialog createCustomDialog;
        // A dialog needs a non-null activity, category and title plus a non-empty message. Any
        // failed check, or a null dialog from AlertCreator, drops to the immediate callback below.
        if (!(activity == null || category == null || category.alertTitle == null)) {
            String message = category.alertMessage;
            if (message != null && message.length() > 0) {
                createCustomDialog = AlertCreator.createCustomDialog(activity, category.alertTitle, category.alertMessage, Boolean.valueOf(false), activity.getString(R.string.ok),
                        (dialogInterface, i) -> onDialogButtonClick(callback, dialogInterface, i));
                if (createCustomDialog != null) {
                    createCustomDialog.show();
                    return true;
                }
            }
        }
        if (callback != null) {
            callback.onDone();
        }
        return false;
    }

    private static void onDialogButtonClick(Callback callback, DialogInterface dialogInterface, int i) {
        // The dialog and button index are ignored; the click only signals completion.
        if (callback != null) {
            callback.onDone();
        }
    }
}
