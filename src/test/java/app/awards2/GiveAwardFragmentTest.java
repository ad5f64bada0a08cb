/*
 * Walks Alice through giving an award: choose the receiver, then the type, then a reason, then
 * confirm, with the same continue text moving each step on. The helpers read the driver's window.
 * enterReason fills every shown EditText once the reason title appears, and marked finds a row by
 * its text and checks the row's last child image. The tests check that a sent award tops the given
 * history and counts for the receiver in the team view. They also check that each step refuses to
 * move on without its choice or with a reason over 250 characters, and that a failed submit leaves
 * the confirm step open under an alert dialog.
 */
package app.awards2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mallcommapp.petersoncos.R;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import testsupport.AppTestSupport;

/** Giving an award in four steps: person, type, reason, confirm; then the sent awards (history). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class GiveAwardFragmentTest {
    @Rule public ExternalResource backend = AppTestSupport.backend();

    private static void enterReason(AwardsDriver awards, String reason) {
        awards.waitFor(awards.string(R.string.awards_give_step3_reason_title));
        for (EditText edit : AppTestSupport.views(awards.main.getWindow().getDecorView(), EditText.class)) {
            // Fields that are not shown are skipped, so only the visible reason input gets the
            // text.
            if (edit.isShown()) edit.setText(reason);
        }
        AppTestSupport.waitUntil(() -> true);
    }

    /** The chosen row's mark (its last view) shows. */
    private static boolean marked(AwardsDriver awards, String name) {
        for (TextView text : AppTestSupport.views(awards.main.getWindow().getDecorView(), TextView.class)) {
            // Only the first TextView with exactly this text is used, and its parent is taken as
            // the row.
            if (!name.contentEquals(text.getText())) continue;
            ViewGroup row = (ViewGroup) text.getParent();
            // The row's last child is cast to ImageView, so a row laid out differently fails with
            // ClassCastException instead of returning false.
            ImageView mark = (ImageView) row.getChildAt(row.getChildCount() - 1);
            return mark.isShown() && mark.getDrawable() != null;
        }
        // When no text in the window matches the name, the row counts as not marked.
        return false;
    }

    private static void pickPersonAndType(AwardsDriver awards) {
        awards.tap(awards.string(R.string.awards_overview_button_give_award));
        awards.tap("Bob Baker");
        awards.tap(awards.string(R.string.awards_give_button_continue_text));
        awards.tap("Customer star");
        awards.tap(awards.string(R.string.awards_give_button_continue_text));
    }

    @Test
    public void givenAwardShowsInHistoryAndInTheReceiversCount() {
        AwardsDriver alice = AwardsDriver.openAwards("alice@example.com", "Passw0rd!");
        pickPersonAndType(alice);
        enterReason(alice, "Helped with the stock take");
        alice.tap(alice.string(R.string.awards_give_button_continue_text));

        alice.waitFor("Helped with the stock take");
        // 26/250 is the counter for "Helped with the stock take", which is 26 characters long,
        // against the 250-character limit.
        assertTrue(alice.texts().containsAll(List.of("Bob Baker", "Customer star", "26/250")));
        alice.tap(alice.string(R.string.awards_give_step4_confirm_submit_button_text));

        // the sent awards: the history, newest first
        alice.waitFor(alice.string(R.string.awards_history_filter_given));
        List<String> history = alice.texts();
        int row = history.indexOf("Customer star");
        // In the history a type's text is followed by its "date | receiver" row, so the text after
        // the new award's type must end with Bob's name.
        assertTrue(history.get(row + 1).endsWith(" | Bob Baker"));
        // Newest first: the new award sits above Carol's seeded Team player award.
        assertTrue(row < history.indexOf("Team player"));

        // back on the awards home, the team view counts it for the receiver
        alice.main.onBackPressed();
        alice.tap(alice.string(R.string.awards_overview_button_view_team_awards));
        alice.waitFor("Bob Baker");
        List<String> team = alice.texts();
        // Team rows are a name followed by its count, so the text after Bob's name is his count, 1
        // after this award.
        assertEquals("(1)", team.get(team.indexOf("Bob Baker") + 1));
    }

    @Test
    public void eachStepWantsItsChoiceAndTheReasonIsAtMost250Characters() {
        AwardsDriver alice = AwardsDriver.openAwards("alice@example.com", "Passw0rd!");
        String next = alice.string(R.string.awards_give_button_continue_text);

        alice.tap(alice.string(R.string.awards_overview_button_give_award));
        // Continue with no receiver chosen must stay on the step and raise a toast.
        alice.tap(next);
        assertEquals(alice.string(R.string.awards_give_step1_select_receiver_error), ShadowToast.getTextOfLatestToast());
        alice.tap("Bob Baker");
        assertTrue(marked(alice, "Bob Baker"));
        alice.tap(next);
        // The first continue leaves step one; the second, with no type chosen, must only raise a
        // toast.
        alice.tap(next);
        assertEquals(alice.string(R.string.awards_give_step2_select_award_type_error), ShadowToast.getTextOfLatestToast());
        alice.tap("Customer star");
        assertTrue(marked(alice, "Customer star"));
        alice.tap(next);

        // 251 characters is one over the limit and must be refused; the 250 below is accepted and
        // shows 250/250 on the confirm step.
        enterReason(alice, "x".repeat(251));
        alice.tap(next);
        assertEquals(alice.string(R.string.awards_give_step3_reason_error), ShadowToast.getTextOfLatestToast());
        assertFalse(alice.texts().contains(alice.string(R.string.awards_give_step4_confirm_submit_button_text)));

        enterReason(alice, "x".repeat(250));
        alice.tap(next);
        alice.waitFor("250/250");
    }

    @Test
    public void aFailedSubmitShowsAnAlertAndStaysOnTheConfirmStep() {
        AwardsDriver alice = AwardsDriver.openAwards("alice@example.com", "Passw0rd!");
        pickPersonAndType(alice);
        // An empty reason is accepted here, since the confirm step is reached with it.
        enterReason(alice, "");
        alice.tap(alice.string(R.string.awards_give_button_continue_text));
        alice.waitFor(alice.string(R.string.awards_give_step4_confirm_submit_button_text));

        BackendServer.stop();
        alice.tap(alice.string(R.string.awards_give_step4_confirm_submit_button_text));

        // The stopped backend makes the submit fail; the test waits for an alert dialog, then
        // checks that the confirm button is still on the screen below it.
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppTestSupport.isTextShown(alice.main.getWindow().getDecorView(), alice.string(R.string.awards_give_step4_confirm_submit_button_text)));
    }
}
