/*
 * Opens an award through AwardsDriver and checks the report control on its detail dialog. As the
 * receiver, reporting swaps the report text for the revoke text and shows the submitted note, and
 * revoking swaps them back. As the giver, with the award opened from the history row, neither
 * control appears.
 */
package app.awards.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mallcommapp.petersoncos.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.awards2.AwardsDriver;
import testsupport.AppTestSupport;

/** The award detail dialog with its report / undo-report control. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class AwardInformationDialogTest {
    @Rule public ExternalResource backend = AppTestSupport.backend();

    @Test
    public void receiverReportsTheAwardAndUndoesTheReport() {
        AwardsDriver carol = AwardsDriver.openAwards("carol@example.com", "Carol123");
        carol.tap("Team player");
        carol.waitFor("Covered the Saturday shift.");
        assertTrue(carol.texts().contains("Alice Archer"));

        carol.tap(carol.string(R.string.awards_award_flag_report));
        carol.waitFor(carol.string(R.string.awards_award_flag_revoke));
        // The submitted note is followed by " | " in the same text view, so the whole joined
        // string is matched.
        assertTrue(carol.texts().contains(carol.string(R.string.awards_award_flag_report_submitted) + " | "));

        carol.tap(carol.string(R.string.awards_award_flag_revoke));
        carol.waitFor(carol.string(R.string.awards_award_flag_report));
        assertFalse(carol.texts().contains(carol.string(R.string.awards_award_flag_revoke)));
    }

    @Test
    public void theGiverCannotReportIt() {
        AwardsDriver alice = AwardsDriver.openAwards("alice@example.com", "Passw0rd!");
        alice.tap(alice.string(R.string.awards_overview_button_view_history));
        // History rows read "date | other person", so from the giver's side the row names the
        // receiver.
        alice.tap("02/05/2024 | Carol Chen");

        alice.waitFor("Covered the Saturday shift.");
        assertFalse(alice.texts().contains(alice.string(R.string.awards_award_flag_report)));
        assertFalse(alice.texts().contains(alice.string(R.string.awards_award_flag_revoke)));
    }
}
