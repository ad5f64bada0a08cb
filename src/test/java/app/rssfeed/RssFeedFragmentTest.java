package app.rssfeed;

import static org.junit.Assert.assertFalse;

import android.view.View;

import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppTestSupport;

/** An RSS category lists the items of the feed its URL names (the backend replacement serves the News feed). */
@RunWith(RobolectricTestRunner.class)
public class RssFeedFragmentTest {
    @Rule public ExternalResource backend = AppTestSupport.backend();

    @Test
    public void rssCategoryListsTheFeedItems() {
        MainActivity main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");

        // Category 12 is opened by id with no title, as a link would open it.
        CentreHelper.openCategoryById(main, null, 12, new NavigationTarget());

        View root = main.getWindow().getDecorView();
        AppTestSupport.waitUntil(() -> AppTestSupport.fragment(main.getSupportFragmentManager(), RssFeedFragment.class) != null
                && AppTestSupport.isTextShown(root, "Welcome to the Riverside app"));
        // Both feed items must appear, not just the first.
        AppTestSupport.waitUntil(() -> AppTestSupport.isTextShown(root, "New car park barriers"));
        // "Summer fair" is not in the feed, so it must not be listed.
        assertFalse(AppTestSupport.isTextShown(root, "Summer fair"));
    }
}
