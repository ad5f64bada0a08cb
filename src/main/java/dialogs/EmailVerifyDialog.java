/*
 * Shows two linked modal dialogs for email verification: one asks for the numeric code sent to the
 * listener's address, and the other lets the user confirm or change that address. Both dialogs
 * read their data from the same EmailVerifyListener and report back through it, and the listener
 * is passed from one dialog to the other. The "code not working" button replaces the code dialog
 * with the resend dialog. Cancelling the resend dialog opens a fresh code dialog. The user can
 * move back and forth until they submit a code, submit a valid address, or cancel verification.
 */
package dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.EmailValidator;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;

public class EmailVerifyDialog {

    public interface EmailVerifyListener {
        /**
         * Email address which the code was sent to.
         */
        String getEmail();

        int getCodeLength();

        /**
         * User entered a new email address to send the code to.
         */
        void onEmailEntered(String email);

        /**
         * User entered the verification code.
         */
        void onCodeEntered(int code);

        /**
         * User cancelled the verification.
         */
        void onVerifyCancelled();
    }

    /**
     * Displays the dialog for the user to enter the CODE.
     */
    public static void showVerifyCodeDialog(final MainActivity activity, final EmailVerifyListener emailVerifyListener) {
        final Dialog dialog = DialogFactory.createDialog(activity);
        // With back and outside taps turned off, the dialog closes only through its buttons, so
        // the cancel button is the only way to reach onVerifyCancelled.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View view = DialogFactory.inflateLayout(activity, dialog, R.layout.dialog_email_verify_code);

        TextView textSubtitle = view.findViewById(R.id.text_subtitle);
        String subTitle = MallcommApplication
                .getStringResource(R.string.email_verify_code_message)
                .replace("?1", emailVerifyListener.getEmail());
        textSubtitle.setText(subTitle);

        final EditText editCode = view.findViewById(R.id.edit_code);
        // The field width is set in ems from the code length, so a code length of 6 gives a field
        // exactly 6 ems wide.
        editCode.setMinEms(emailVerifyListener.getCodeLength());
        editCode.setMaxEms(emailVerifyListener.getCodeLength());

        final TextView errorText = view.findViewById(R.id.text_error);

        view.findViewById(R.id.button_code_not_working)
                .setOnClickListener(v -> {
                    // The code dialog closes before the resend dialog opens, and the listener is
                    // not told about a cancel on this path.
                    dialog.cancel();
                    dialog.dismiss();

                    showResendEmailDialog(activity, emailVerifyListener);
                });

        view.findViewById(R.id.button_submit)
                .setOnClickListener(v -> {
                    String codeStr = editCode.getText().toString();

                    try {
                        // parseInt turns "0123" into 123, so leading zeros never reach the
                        // listener. Empty text, non-digits or a value outside the int range
                        // throws, which keeps the dialog open and shows the error text.
                        int code = Integer.parseInt(codeStr);
                        emailVerifyListener.onCodeEntered(code);

                        // This call is also inside the try, so an exception from onCodeEntered
                        // shows the same format error and skips the dismiss.
                        dialog.dismiss();
                    } catch (Exception ex) {
                        //invalid format
                        errorText.setText(R.string.email_verify_code_error);
                    }
                });

        view.findViewById(R.id.button_cancel)
                .setOnClickListener(v -> {
                    dialog.cancel();
                    dialog.dismiss();

                    emailVerifyListener.onVerifyCancelled();
                });

        dialog.show();
    }

    /**
     * Displays the dialog where the user can check or change the address the code is sent to.
     */
    public static void showResendEmailDialog(final MainActivity activity, final EmailVerifyListener emailVerifyListener) {
        final Dialog dialog = DialogFactory.createDialog(activity);
        // Unlike the code dialog, this one can be cancelled with back or an outside tap, and that
        // cancel reopens the code dialog.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        View view = DialogFactory.inflateLayout(activity, dialog, R.layout.dialog_email_verify_code_resend);

        final EditText editEmail = view.findViewById(R.id.edit_email);
        // The field is pre-filled with the current address, so submitting it unchanged sends the
        // code to the same address again.
        editEmail.setText(emailVerifyListener.getEmail());

        final TextView errorText = view.findViewById(R.id.text_error);

        view.findViewById(R.id.button_submit)
                .setOnClickListener(v -> {
                    String email = editEmail.getText().toString();
                    if (EmailValidator.isValid(email)) {
                        // The dialog is dismissed rather than cancelled, so the cancel listener
                        // below does not fire and no code dialog is reopened here. What comes next
                        // is left to onEmailEntered.
                        dialog.dismiss();
                        emailVerifyListener.onEmailEntered(email);
                    } else {
                        errorText.setText(R.string.error_invalid_email);
                    }
                });

        //user cancels: go back to the code dialog
        dialog.setOnCancelListener(dialogInterface -> {
            // Each cancel builds a new code dialog, which reads getEmail and getCodeLength from
            // the listener again.
            showVerifyCodeDialog(activity, emailVerifyListener);
        });

        dialog.show();
    }
}
