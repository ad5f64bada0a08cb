package dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static testsupport.AppTestSupport.click;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.MainActivity;
import com.mallcommapp.petersoncos.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppTestSupport;

/** E-mail verification: the code dialog's resend dialog (the code itself: PolicyActivityTest, where bob logs in). */
@RunWith(RobolectricTestRunner.class)
public class EmailVerifyDialogTest {

    @Rule
    public ExternalResource backend = AppTestSupport.backend();

    private String enteredEmail;

    private final EmailVerifyDialog.EmailVerifyListener listener = new EmailVerifyDialog.EmailVerifyListener() {
        public String getEmail() {
            return ProfileHelper.getInstance().profile.email;
        }

        public int getCodeLength() {
            return 6;
        }

        public void onEmailEntered(String email) {
            enteredEmail = email;
        }

        public void onCodeEntered(int code) {
        }

        public void onVerifyCancelled() {
        }
    };

    @Test
    public void resendAsksForAValidAddress() {
        MainActivity main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        EmailVerifyDialog.showVerifyCodeDialog(main, listener);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_code_not_working));
        Dialog resend = ShadowDialog.getLatestDialog();
        assertEquals("alice@example.com", ((EditText) resend.findViewById(R.id.edit_email)).getText().toString());

        ((EditText) resend.findViewById(R.id.edit_email)).setText("alice@");
        click(resend.findViewById(R.id.button_submit));
        assertEquals(main.getString(R.string.error_invalid_email), ((TextView) resend.findViewById(R.id.text_error)).getText().toString());

        ((EditText) resend.findViewById(R.id.edit_email)).setText("alice.new@example.com");
        click(resend.findViewById(R.id.button_submit));
        assertEquals("alice.new@example.com", enteredEmail);
        assertFalse(resend.isShowing());
    }
}
