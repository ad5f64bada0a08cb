package app.badge;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.fenvaza.mallcomm.api.managers.CategoryManager;
import com.fenvaza.mallcomm.MallcommApplication;

import app.api.ApiEndpoints;
import testsupport.AppTestSupport;

/** Badges: server counts of categories/badges plus local counts, summed up the category tree. */
@RunWith(RobolectricTestRunner.class)
public class BadgeManagerTest {

    @Rule
    public ExternalResource backend = AppTestSupport.backend();

    private static int buttonCount(int categoryId) {
        return BadgeManager.getInstance().countForSource(BadgeSourceCache.buttonsSource(false), categoryId);
    }

    private static void fetchBadges() {
        boolean[] done = {false};
        BadgeManager.fetchAsync(MallcommApplication.getInstance(), () -> done[0] = true);
        AppTestSupport.waitUntil(() -> done[0]);
    }

    @Test
    public void countsNewContentUntilTheCategoryIsRead() throws Exception {
        AppTestSupport.login("alice@example.com", "Passw0rd!");
        boolean[] loaded = {false};
        CategoryManager.getInstance().fetch(response -> loaded[0] = true);
        AppTestSupport.waitUntil(() -> loaded[0]);
        fetchBadges();
        assertEquals(2, buttonCount(1));

        ApiEndpoints.ContentApi.getContent(1, 0).execute();
        fetchBadges();
        assertEquals(0, buttonCount(1));
    }

    @Test
    public void localCountsAddToTheServerCountAndToTheParent() {
        AppTestSupport.login("alice@example.com", "Passw0rd!");
        boolean[] loaded = {false};
        CategoryManager.getInstance().fetch(response -> loaded[0] = true);
        AppTestSupport.waitUntil(() -> loaded[0]);
        fetchBadges();
        int parentBefore = buttonCount(5);

        BadgeManager.getInstance().increment(6, 3);
        BadgeManager.getInstance().refreshSources();

        assertEquals(3, buttonCount(6));
        assertEquals(parentBefore + 3, buttonCount(5));
        BadgeManager.getInstance().clearAll();
    }
}
