/*
 * Drives the store directory from the dashboard under the backend rule. One test taps a tag and
 * checks that the list narrows; the other opens a store, inspects its details page and reads the
 * QR data in the dialog behind its loyalty card action. Both tests begin with openDirectory, which
 * sets the main field that screen() reads, so screen() cannot be used before it.
 */
package app.screens;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppTestSupport.clickRow;
import static testsupport.AppTestSupport.clickText;
import static testsupport.AppTestSupport.isTextShown;
import static testsupport.AppTestSupport.views;
import static testsupport.AppTestSupport.waitUntil;

import android.app.Dialog;
import android.view.View;

import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.views.QRCodeView;
import com.fenvaza.mallcomm.views.WebContentView;
import com.mallcommapp.petersoncos.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import testsupport.AppTestSupport;

/** The store directory and a store's details, opened from the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class StoreListFragmentTest {

    @Rule
    public ExternalResource backend = AppTestSupport.backend();

    private MainActivity main;

    /**
     * The view is looked up again on each call, so it reflects whatever content the activity
     * currently shows.
     */
    private View screen() {
        return main.findViewById(R.id.contentFrame);
    }

    /**
     * Waits for the dashboard entry before clicking it and then for a known store row, so callers
     * start on a loaded list.
     */
    private void openDirectory() {
        main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        waitUntil(() -> isTextShown(screen(), "Store Directory"));
        clickText(screen(), "Store Directory");
        waitUntil(() -> isTextShown(screen(), "Harbour Coffee"));
    }

    @Test
    public void directoryListsTheStoresAndATagNarrowsThem() {
        openDirectory();
        assertTrue(isTextShown(screen(), "Centre Management"));

        clickText(screen(), "food");
        // The filter applies asynchronously, so the test waits for the non-matching store to
        // disappear rather than asserting at once.
        waitUntil(() -> !isTextShown(screen(), "Centre Management"));
        assertTrue(isTextShown(screen(), "Harbour Coffee"));
    }

    @Test
    public void aStoreShowsItsOpeningTimesAddressAndActions() {
        openDirectory();
        clickRow(screen(), "Harbour Coffee");
        waitUntil(() -> isTextShown(screen(), "Loyalty card"));
        assertTrue(isTextShown(screen(), "Order food"));
        // Opening hours, address and description are rendered as HTML in the first WebContentView,
        // so they are read from the data it last loaded; the address lines are joined with br
        // tags.
        String info = Shadows.shadowOf(views(screen(), WebContentView.class).get(0)).getLastLoadDataWithBaseURL().data;
        assertTrue(info, info.contains("Mon-Fri 07:30 - 18:00") && info.contains("Unit 4<br>Riverside Centre<br>RV1 2AB") && info.contains("Fresh coffee"));
        assertFalse(isTextShown(screen(), "Centre Management"));

        clickText(screen(), "Loyalty card");
        waitUntil(() -> AppTestSupport.shownDialog("Harbour Coffee") != null);
        Dialog dialog = AppTestSupport.shownDialog("Harbour Coffee");
        String code = views(dialog.getWindow().getDecorView(), QRCodeView.class).get(0).qrData;
        assertTrue(code, code.contains("|L11|loyalty|"));
    }
}
