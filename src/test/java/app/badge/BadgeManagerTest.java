/*
 * Robolectric tests that log in against the test backend, open the dashboard and check the badge
 * numbers shown on dashboard buttons and bottom-bar tabs. badge finds a shown label with the given
 * text and walks up its parents until one contains a BadgeFrame. It then draws that badge into a
 * bitmap canvas and takes the first text the shadow canvas recorded. A badge that is hidden, has
 * no size or draws no text reads as an empty string. The expected counts are those served by the
 * backend rule, plus the increment that a push message adds.
 */
package app.badge;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.fenvaza.mallcomm.Firebase.MyFirebaseMessagingService;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.badging.BadgeFrame;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCanvas;

import bottombar.BottomBarView;
import dashboard.DashboardFragment;
import testsupport.AppTestSupport;

/** Badges: the server's counts (categories/badges) and those a push raises, as the dashboard buttons and the tabs show them. */
@RunWith(RobolectricTestRunner.class)
public class BadgeManagerTest {

    /**
     * As a JUnit rule, its before and after steps wrap every test in this class.
     */
    @Rule
    public ExternalResource backend = AppTestSupport.backend();

    /** The number drawn by the badge beside the shown text, "" for none (a badge with no size shows nothing). */
    private static String badge(View root, String text) {
        for (TextView label : AppTestSupport.views(root, TextView.class)) {
            if (!label.isShown() || !text.contentEquals(label.getText())) continue;
            View item = label;
            while (AppTestSupport.views(item, BadgeFrame.class).isEmpty()) item = (View) item.getParent();
            BadgeFrame badge = AppTestSupport.views(item, BadgeFrame.class).get(0);
            if (!badge.isShown() || badge.getWidth() == 0 || badge.getHeight() == 0) return "";
            // The number is read from what the badge paints, through the canvas shadow's record of
            // text draw calls.
            Canvas canvas = new Canvas(Bitmap.createBitmap(badge.getWidth(), badge.getHeight(), Bitmap.Config.ARGB_8888));
            badge.draw(canvas);
            ShadowCanvas drawn = Shadows.shadowOf(canvas);
            return drawn.getTextHistoryCount() == 0 ? "" : drawn.getDrawnTextEvent(0).text;
        }
        throw new AssertionError("no text shown: " + text);
    }

    private static View dashboard(MainActivity main) {
        return AppTestSupport.shownFragment(main.getSupportFragmentManager(), DashboardFragment.class, null).getView();
    }

    @Test
    public void buttonsAndTabsShowTheCountsAndAPushRaisesThem() {
        MainActivity main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        View home = dashboard(main);
        View tabs = AppTestSupport.views(main.getWindow().getDecorView(), BottomBarView.class).get(0);
        // Waits for the load to finish; News showing 2 means the served counts have arrived.
        AppTestSupport.waitUntil(() -> AppTestSupport.isTextShown(home, "News") && badge(home, "News").equals("2"));
        assertEquals("1", badge(home, "Events"));
        assertEquals("", badge(home, "Store Directory"));
        assertEquals("2", badge(tabs, "News"));
        // a tab sums its categories' counts
        assertEquals("5", badge(tabs, "Home"));

        // The push adds badge_increment 3 to category 1, so News goes from 2 to 5 on both the
        // dashboard and the tab.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("1234@fcm.googleapis.com")
                .addData("appid", "1").addData("title", "News").addData("message", "Three new posts")
                .addData("category_id", "1").addData("badge_increment", "3").build());
        AppTestSupport.waitUntil(() -> badge(home, "News").equals("5") && badge(tabs, "News").equals("5"));
        // Clears the raised counts so they do not carry over into other tests.
        BadgeManager.getInstance().clearAll();
    }

    @Test
    public void aReadCategoryShowsNoBadge() {
        MainActivity main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        View home = dashboard(main);
        AppTestSupport.waitUntil(() -> AppTestSupport.isTextShown(home, "News") && badge(home, "News").equals("2"));

        // Opening the category and coming back marks it read, so its badge goes empty while Events
        // keeps 1.
        AppTestSupport.clickText(home, "News");
        main.onBackPressed();
        View back = dashboard(main);
        AppTestSupport.waitUntil(() -> AppTestSupport.isTextShown(back, "News") && badge(back, "News").isEmpty());
        assertEquals("1", badge(back, "Events"));
    }
}
