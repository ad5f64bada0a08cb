/*
 * Signs in to the main screen under the backend rule and opens the Alerts tab. It waits until both
 * notified items are listed, then checks that two other items are absent.
 */
package app.screens;

import static org.junit.Assert.assertFalse;
import static testsupport.AppTestSupport.clickText;
import static testsupport.AppTestSupport.isTextShown;
import static testsupport.AppTestSupport.waitUntil;

import android.view.View;

import com.fenvaza.mallcomm.MainActivity;
import com.mallcommapp.petersoncos.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppTestSupport;

/** The notifications list, the server's "Alerts" tab: the items sent as notifications. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsListFragmentTest {

    @Rule
    public ExternalResource backend = AppTestSupport.backend();

    @Test
    public void alertsTabListsTheNotifiedItems() {
        MainActivity main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        View screen = main.findViewById(R.id.contentFrame);
        clickText(screen, "Alerts");
        // Both rows are awaited together because the list fills asynchronously; the absence checks
        // below only mean something once it has loaded.
        waitUntil(() -> isTextShown(screen, "Fire drill on Thursday") && isTextShown(screen, "Welcome to the Riverside app"));
        assertFalse(isTextShown(screen, "New car park barriers"));
        assertFalse(isTextShown(screen, "Summer fair"));
    }
}
