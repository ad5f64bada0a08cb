/*
 * Listens to both form fields and recomputes three indicators on every change: the requirements
 * view, a strength bar for the new password and a match bar for the confirmation. Any of the three
 * views missing from the activity's layout is skipped.
 */
package passwordpolicy;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.prelogin.fields.FormField;

/**
 * Shows, while the user types, whether the new password meets the password rules and whether the
 * confirmation matches it; the requirements are shown until the password is valid.
 */
public class PasswordPolicyView {
    private final FormField passwordField;
    private final FormField confirmField;
    private final View requirements;
    private final ProgressBar passwordProgress;
    private final ProgressBar confirmProgress;

    public PasswordPolicyView(AppCompatActivity activity, FormField passwordField, FormField confirmField) {
        this.passwordField = passwordField;
        this.confirmField = confirmField;
        requirements = activity.findViewById(R.id.passwordRequirementsCloud);
        passwordProgress = activity.findViewById(R.id.progressBarPasswordNew);
        confirmProgress = activity.findViewById(R.id.progressBarPasswordConfirm);

        // Both observers are bound to the activity's lifecycle and share one update, so a change
        // in either field refreshes all indicators.
        passwordField.getValueLive().observe(activity, value -> update());
        confirmField.getValueLive().observe(activity, value -> update());
    }

    private void update() {
        String password = passwordField.getStringValue();
        boolean valid = passwordField.isValid();
        // A confirmation only counts as matching once the password itself is valid, so a matching
        // but invalid pair leaves the confirm bar at 0.
        boolean matches = valid && password.equals(confirmField.getStringValue());

        if (requirements != null) {
            requirements.setVisibility(valid ? View.GONE : View.VISIBLE);
        }
        if (passwordProgress != null) {
            passwordProgress.setMax(100);
            // Before the password is valid, progress is ten per character capped at 90: 5
            // characters give 50 and 12 give 90. Only a valid password reaches 100.
            passwordProgress.setProgress(valid ? 100 : Math.min(password.length() * 10, 90));
        }
        if (confirmProgress != null) {
            confirmProgress.setMax(100);
            confirmProgress.setProgress(matches ? 100 : 0);
        }
    }
}
