/*
 * Runs the app-alerts flow against the test backend. An alert is stored on the backend server, the
 * user signs in so the dashboard runs the alerts task, and the dialog is found among Robolectric's
 * shown dialogs by its title. The first test checks that the dialog is not cancelable and that
 * running the task again shows no second copy. It also checks that tapping the positive button
 * logs an analytics event with the alert id and action, and opens the items list. The second test
 * checks that an alert with empty button labels closes on back.
 */
package app.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.fenvaza.mallcomm.MainActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import app.screens.ItemsListFragment;
import app.tasks.ScheduledTasks;
import backend.BackendServer;
import testsupport.AppTestSupport;

/** App alerts: the first alert from the server shows once as a dialog; its button is reported and does what the alert says. */
@RunWith(RobolectricTestRunner.class)
public class AppAlertsTaskTest {
    @Rule public ExternalResource backend = AppTestSupport.backend();

    /**
     * Counts every shown AlertDialog whose title equals the given text, so a second showing of the
     * same alert appears as a second entry rather than replacing the first.
     */
    private static List<AlertDialog> shown(String title) {
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof AlertDialog && title.contentEquals(String.valueOf(Shadows.shadowOf((AlertDialog) d).getTitle())))
                .map(d -> (AlertDialog) d).collect(Collectors.toList());
    }

    @Test
    public void alertShowsOnceAndItsButtonOpensTheCategory() throws Exception {
        // an alert no earlier run of this process has shown
        int id = 7000 + (int) (System.nanoTime() % 1000);
        BackendServer.start();
        // This alert carries a category, which the positive button is expected to open; the second
        // test's alert has none.
        BackendServer.store().putAlert(new JSONObject().put("id", id).put("typeid", 2).put("title", "Lift maintenance")
                .put("content", "The east lift is closed today.").put("button_action", "Read more").put("button_cancel", "Later")
                .put("image", "").put("isImage", 0)
                .put("category", new JSONObject().put("id", 1).put("name", "News").put("type", "segue1").put("permission_to_view", 1)));

        // the dashboard runs the alerts task when it is shown
        MainActivity main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        AppTestSupport.waitUntil(() -> shown("Lift maintenance").size() == 1);
        AlertDialog dialog = shown("Lift maintenance").get(0);
        assertTrue(dialog.isShowing());
        // Not cancelable, so this alert is expected to close through its own buttons.
        assertFalse(Shadows.shadowOf(dialog).isCancelable());

        // running the task again (the next screen) does not show it a second time
        assertTrue(ScheduledTasks.runTaskNow(ScheduledTasks.TaskType.AppAlertsTask, main));
        // The sleep and the trivially true wait give a duplicate dialog time to appear before the
        // count is checked.
        Thread.sleep(1000);
        AppTestSupport.waitUntil(() -> true);
        assertEquals(1, shown("Lift maintenance").size());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button must report an analytics event carrying this alert id and the button
        // label "Read more" as the action, then open the alert's category, seen as an
        // ItemsListFragment appearing.
        AppTestSupport.waitUntil(() -> BackendServer.store().analytics().stream()
                .anyMatch(e -> e.optInt("alertid") == id && "Read more".equals(e.optString("action"))));
        AppTestSupport.waitUntil(() -> AppTestSupport.fragment(main.getSupportFragmentManager(), ItemsListFragment.class) != null);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anAlertWithoutButtonsIsClosedByBack() throws Exception {
        int id = 8000 + (int) (System.nanoTime() % 1000);
        BackendServer.start();
        BackendServer.store().putAlert(new JSONObject().put("id", id).put("typeid", 2).put("title", "Car park full")
                .put("content", "Please use the west car park.").put("button_action", "").put("button_cancel", "")
                .put("image", "").put("isImage", 0));

        AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        AppTestSupport.waitUntil(() -> shown("Car park full").size() == 1);
        AlertDialog dialog = shown("Car park full").get(0);
        // With both button labels empty there is nothing to tap, so back is the way out and the
        // dialog must close on it.
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }
}
