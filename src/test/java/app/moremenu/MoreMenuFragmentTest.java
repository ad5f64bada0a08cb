/*
 * Checks the More tab. After sign-in it shows the server's menu under the profile header, one
 * entry navigates, and with no server and no cached menu it offers a retry. shows() scans the
 * visible text views of the main window. dialogShowing() scans the alert dialogs Robolectric
 * recorded that are still showing. The retry test empties both the in-memory menu and the file
 * cache before stopping the server, so the menu can only come back from the server.
 */
package app.moremenu;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppTestSupport.clickText;
import static testsupport.AppTestSupport.waitUntil;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.fenvaza.mallcomm.Helpers.JsonFileCache;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.api.managers.MoreMenuManager;
import com.mallcommapp.petersoncos.R;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import testsupport.AppTestSupport;

/** The more menu tab: the server's menu under the profile header, and its entries. */
@RunWith(RobolectricTestRunner.class)
public class MoreMenuFragmentTest {

    @Rule
    public ExternalResource backend = AppTestSupport.backend();

    /**
     * Only an exact match of the whole text on a shown view counts.
     */
    private static boolean shows(MainActivity main, String text) {
        for (TextView view : AppTestSupport.views(main.getWindow().getDecorView(), TextView.class)) {
            if (view.isShown() && text.contentEquals(view.getText())) return true;
        }
        return false;
    }

    /** The shown alert dialog that carries the text, or null. */
    static AlertDialog dialogShowing(String text) {
        // The recorded dialogs can include ones already dismissed, hence the isShowing check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                for (TextView view : AppTestSupport.views(dialog.getWindow().getDecorView(), TextView.class)) {
                    // Unlike shows(), this checks only the text and not whether the text view is
                    // shown.
                    if (text.contentEquals(view.getText())) return (AlertDialog) dialog;
                }
            }
        }
        return null;
    }

    @Test
    public void moreTabShowsTheServerMenuAndRunsAnEntry() {
        MainActivity main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        View root = main.getWindow().getDecorView();
        clickText(root, "More");
        waitUntil(() -> shows(main, "Privacy policy"));
        // The profile header is checked after the menu has loaded.
        assertTrue(shows(main, "Alice Archer"));

        clickText(root, "Settings");
        // The Settings entry leads to the settings screen, recognised by its device id view.
        waitUntil(() -> main.findViewById(R.id.deviceId) != null);
    }

    @Test
    public void withoutServerOrCachedMenuItOffersARetry() throws Exception {
        MainActivity main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        MoreMenuManager.getInstance().clearMenu();
        JsonFileCache.clearCache();
        BackendServer.stop();

        clickText(main.getWindow().getDecorView(), "More");
        String title = main.getString(R.string.no_internet_connection);
        waitUntil(() -> dialogShowing(title) != null);
        AlertDialog retry = dialogShowing(title);

        BackendServer.start();
        // The backend is running again before the tap, so the retry can fetch the menu and store
        // it in the manager.
        AppTestSupport.click(retry.getButton(AlertDialog.BUTTON_POSITIVE));
        waitUntil(() -> shows(main, "Privacy policy"));
        assertNotNull(MoreMenuManager.getInstance().getMenu());
    }
}
