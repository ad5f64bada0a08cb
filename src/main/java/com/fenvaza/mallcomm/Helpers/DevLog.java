/*
 * Keeps a size-capped, in-memory list of timestamped log lines and shows them in a developer
 * dialog. log forwards each message to Logger and appends a formatted line to the shared static
 * list, but only while isLoggingEnabled returns true. showDevLogDialog reads that same list into a
 * scrollable, selectable text view. Its buttons clear the list, copy the shown text to the
 * clipboard, or close the dialog. showOrders separately lists pending analytics items in an alert
 * dialog.
 */
package com.fenvaza.mallcomm.Helpers;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import app.binding.ButtonsBinding;

import app.resources.BaseActivity;

import com.mallcommapp.petersoncos.R;

import widgets.Toaster;

import dialogs.DialogFactory;

import java.util.LinkedList;

public class DevLog {

    /**
     * Shared by log and the dialog. It stays null until the first line is logged, and clearing
     * replaces it with a new empty list.
     */
    private static LinkedList<String> entries;

    public static void log(String tag, String log) {
        if (isLoggingEnabled()) {
            Logger.log(tag, log);
            if (entries == null) {
                entries = new LinkedList<>();
            }

            entries.add(CentreHelper.getMillisDateFormat().format(System.currentTimeMillis()) + " " + tag + " -- " + log + "\n");
            // Caps the list at 500 lines: adding a 501st line drops the oldest.
            if (entries.size() > 500) {
                entries.removeFirst();
            }
        }
    }

    public static void showDevLogDialog(BaseActivity activity) {
        if (activity == null) {
            return;
        }

        try {
            Dialog dialog = DialogFactory.createDialog(activity);
            ButtonsBinding binding = (ButtonsBinding) DialogFactory.bindDialog(activity, dialog, R.layout.dialog_dev_log);

            binding.messageText.setHorizontallyScrolling(true);
            binding.messageText.setVerticalScrollBarEnabled(true);
            binding.messageText.setMovementMethod(new ScrollingMovementMethod());
            binding.messageText.setText("");

            if (entries != null) {
                for (String entry : entries) {
                    binding.messageText.append(entry);
                }
            }
            binding.messageText.setTextIsSelectable(true);

            // Clearing requires a second click within five seconds.
            binding.firstButton.setOnClickListener(new View.OnClickListener() {
                // Each opened dialog has its own listener, so its first click only arms the clear.
                // Example: clicks at t and t+3000 ms clear the log because 3000 < 5000, while a
                // second click at t+6000 arms it again instead. The value is not reset after
                // clearing.
                long lastClickTime = 0;
                @Override
                public void onClick(View v) {
                    long time = System.currentTimeMillis();

                    if (time - lastClickTime < 5000) {
                        entries = new LinkedList<>();
                        binding.messageText.setText("");
                        Toaster.info(activity, "Cleared").show();
                    }
                    else {
                        lastClickTime = time;
                        Toaster.info(activity, "Click again to clear").show();
                    }
                }
            });
            binding.thirdButton.setOnClickListener(view -> copyLogToClipboard(binding, activity, view));
            binding.secondButton.setOnClickListener(view -> dismissDialog(dialog, view));

            dialog.show();
        }
        catch (Exception e) {
            // Any failure while building or showing the dialog is only printed, and no dialog
            // appears.
            e.printStackTrace();
        }
    }

    private static void copyLogToClipboard(ButtonsBinding binding, BaseActivity activity, View view) {
        // Copies what the text view shows, not the list, so lines logged after the dialog opened
        // are left out.
        String text = binding.messageText.getText().toString();

        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            ClipData clip = ClipData.newPlainText("Mallcomm", text);
            clipboardManager.setPrimaryClip(clip);
            Toaster.success(activity, "Copied to clipboard").show();
        } else {
            Toaster.error(activity, "Could not access ClipboardManager").show();
        }
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.cancel();
        dialog.dismiss();
    }

    /**
     * Lists the plugin data items that are still waiting to be sent.
     */
    public static void showOrders(Context context) {
        if (context == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        // Each pending item becomes one line of the form "category <id>: <url>". With no items,
        // "Nothing waiting" is shown instead.
        for (plugindata.DownloadItem item : plugindata.AnalyticsManager.getInstance().getPending()) {
            text.append("category ").append(item.getCategoryId()).append(": ").append(item.getUrl()).append("\n");
        }
        new androidx.appcompat.app.AlertDialog.Builder(context)
                .setTitle("Orders")
                .setMessage(text.length() > 0 ? text.toString() : "Nothing waiting")
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Returns a constant false, so log returns at once and the list stays null, and the dev log
     * dialog opens empty.
     */
    public static boolean isLoggingEnabled() {
        return false;
    }
}
