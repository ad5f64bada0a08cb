/*
 * Runs the review task by hand and checks the prompt's title, and that the task isn't due twice in
 * a row. It then submits the preset rating and reads it back from the backend store. Finally it
 * resets and runs the task again, expecting no prompt because nothing is left to review.
 */
package dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.fenvaza.mallcomm.MainActivity;
import com.mallcommapp.petersoncos.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.tasks.ScheduledTasks;
import backend.BackendServer;
import testsupport.AppTestSupport;

/** The review prompt: the scheduled task asks the server for an item to review, the rating goes back, the prompt is not repeated. */
@RunWith(RobolectricTestRunner.class)
public class ReviewDialogTest {
    @Rule public ExternalResource backend = AppTestSupport.backend();

    /**
     * A dialog counts as the review prompt only if it is showing and contains the rating view, so
     * other dialogs on the main screen don't pass.
     */
    private static boolean reviewShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.ratingView) != null;
    }

    @Test
    public void reviewPromptSubmitsTheRatingAndIsNotRepeated() throws Exception {
        MainActivity main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        // Clears the task's last-run record so that the first runTaskIfDue reports it as due
        // whatever ran earlier.
        ScheduledTasks.resetTask(ScheduledTasks.TaskType.Reviews);

        assertTrue(ScheduledTasks.runTaskIfDue(ScheduledTasks.TaskType.Reviews, main));
        AppTestSupport.waitUntil(ReviewDialogTest::reviewShown);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("How was it?", ((TextView) dialog.findViewById(R.id.text_title)).getText().toString());
        // not due again within its interval
        assertFalse(ScheduledTasks.runTaskIfDue(ScheduledTasks.TaskType.Reviews, main));

        // Submit is tapped without touching the rating view, so the 5 checked below is the
        // prompt's preset rating.
        AppTestSupport.click(dialog.findViewById(R.id.button_submit));
        // review(101, 1001) is the store's record for that pair of ids; the dialog must also have
        // closed after the post.
        AppTestSupport.waitUntil(() -> BackendServer.store().review(101, 1001) != null && !dialog.isShowing());
        assertEquals(5, BackendServer.store().review(101, 1001).optInt("rating"));

        // the next run finds nothing left to review
        ScheduledTasks.resetTask(ScheduledTasks.TaskType.Reviews);
        assertTrue(ScheduledTasks.runTaskIfDue(ScheduledTasks.TaskType.Reviews, main));
        // The second run has no dialog to wait for, so the test sleeps to let its request come
        // back before checking that no prompt appeared.
        Thread.sleep(1000);
        AppTestSupport.waitUntil(() -> true);
        assertFalse(reviewShown());
    }
}
