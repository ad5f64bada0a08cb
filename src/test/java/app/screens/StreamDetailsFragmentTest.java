/*
 * Opens the News tab and checks that the read record for item 1002 is absent or unread. It then
 * taps that item's row and waits until the details fragment has replaced the list and shows the
 * body text. Last, it waits for the read flag to be stored.
 */
package app.screens;

import static org.junit.Assert.assertTrue;
import static testsupport.AppTestSupport.clickRow;
import static testsupport.AppTestSupport.clickText;
import static testsupport.AppTestSupport.isTextShown;
import static testsupport.AppTestSupport.waitUntil;

import android.view.View;

import com.fenvaza.mallcomm.DataBaseWithORM.DBRead;
import com.fenvaza.mallcomm.MainActivity;
import com.mallcommapp.petersoncos.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppTestSupport;

/** Item details, opened from a row of the News list; opening an item marks it read. */
@RunWith(RobolectricTestRunner.class)
public class StreamDetailsFragmentTest {

    @Rule
    public ExternalResource backend = AppTestSupport.backend();

    @Test
    public void tappingARowOpensItsDetailsAndMarksItRead() {
        MainActivity main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        View screen = main.findViewById(R.id.contentFrame);
        clickText(screen, "News");
        waitUntil(() -> isTextShown(screen, "New car park barriers"));
        // The read state is a local record keyed by profile id, item type and item id; with no
        // record yet, the test counts the item as unread.
        DBRead before = DBRead.find(101, DBRead.ItemType.Stream, 1002);
        assertTrue(before == null || !before.isRead());

        clickRow(screen, "New car park barriers");
        // All three conditions must hold at once: the list fragment is gone, the details fragment
        // is present and its body text is on screen.
        waitUntil(() -> AppTestSupport.fragment(main.getSupportFragmentManager(), ItemsListFragment.class) == null
                && AppTestSupport.fragment(main.getSupportFragmentManager(), StreamDetailsFragment.class) != null
                && isTextShown(screen, "From Monday"));
        assertTrue(isTextShown(screen, "New car park barriers"));

        // Marking as read may happen after the details appear, so the record is polled rather than
        // checked once.
        waitUntil(() -> DBRead.find(101, DBRead.ItemType.Stream, 1002) != null && DBRead.find(101, DBRead.ItemType.Stream, 1002).isRead());
    }
}
