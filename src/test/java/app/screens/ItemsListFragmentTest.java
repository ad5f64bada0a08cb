/*
 * Robolectric tests for the News list, run against the local backend that the rule below wraps
 * around each test. Each test signs in through AppTestSupport.mainScreen, opens News by clicking
 * its text, then polls the content frame for item titles. Some tests change the backend store
 * before opening the list. Others stop the server after one load, so that later opens can only use
 * what the app kept. reopenNewsUntil navigates again and waits for a new ItemsListFragment
 * instance.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppTestSupport.clickText;
import static testsupport.AppTestSupport.isTextShown;
import static testsupport.AppTestSupport.views;
import static testsupport.AppTestSupport.waitUntil;

import android.view.View;

import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.views.ActionBarButton;
import com.fenvaza.mallcomm.views.AppEmptyView;
import com.fenvaza.mallcomm.views.CenteringTextLayout;
import com.mallcommapp.petersoncos.R;

import androidx.appcompat.widget.SearchView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import testsupport.AppTestSupport;

/** The stream list of a category (News), opened from the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class ItemsListFragmentTest {

    /**
     * JUnit runs this ExternalResource's before step ahead of every test and its after step once
     * the test ends, including tests that stop the server themselves.
     */
    @Rule
    public ExternalResource backend = AppTestSupport.backend();

    /**
     * Assigned by openNews or at the start of a test; screen() and every lookup below read it, so
     * it must be set first.
     */
    private MainActivity main;

    /**
     * Text checks look only inside the content frame rather than the whole activity.
     */
    private View screen() {
        return main.findViewById(R.id.contentFrame);
    }

    private void openNews() {
        main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        clickText(screen(), "News");
    }

    @Test
    public void listShowsTheCategoryItemsAndTheSearchNarrowsThem() {
        openNews();
        // The list loads asynchronously, so an assertion made straight after the click could see
        // an empty list.
        waitUntil(() -> isTextShown(screen(), "New car park barriers"));
        assertTrue(isTextShown(screen(), "Welcome to the Riverside app"));
        assertFalse(isTextShown(screen(), "Summer fair"));
        assertEquals("News", String.valueOf(((CenteringTextLayout) main.findViewById(R.id.title_text_layout)).getText()));

        // Only a shown button whose content description is "Search" is clicked; hidden buttons in
        // the bar are passed over.
        for (ActionBarButton button : views(main.findViewById(R.id.custom_action_bar_view), ActionBarButton.class)) {
            if (button.isShown() && "Search".equals(String.valueOf(button.getContentDescription()))) AppTestSupport.click(button);
        }
        // get(0) requires the search to have opened a field inside the content frame; it throws if
        // there is none.
        SearchView.SearchAutoComplete field = views(screen(), SearchView.SearchAutoComplete.class).get(0);
        assertTrue(field.isShown());
        // The test waits for the item that does not match "barriers" to disappear, then checks
        // that the matching item is still listed.
        field.setText("barriers");
        waitUntil(() -> !isTextShown(screen(), "Welcome to the Riverside app"));
        assertTrue(isTextShown(screen(), "New car park barriers"));
        field.setText("");
        waitUntil(() -> isTextShown(screen(), "Welcome to the Riverside app"));
    }

    @Test
    public void anItemWithoutAPublishDateIsListedWithTheOthers() throws Exception {
        // The undated item is stored before the screen opens, so the first load already includes
        // it.
        BackendServer.store().putContent(new JSONObject("{\"id\": 1011, \"categoryid\": 1, \"stream_type\": \"news\", \"title\": \"Undated notice\"}"));
        openNews();
        waitUntil(() -> isTextShown(screen(), "Undated notice"));
        assertTrue(isTextShown(screen(), "New car park barriers"));
    }

    @Test
    public void itemsPastTheirEndAreLeftOutAndAnEmptyListSaysSo() throws Exception {
        // The added item ended on its enddate, and items 1001 and 1002 are removed, so the test
        // expects no item to qualify and the empty view to show.
        BackendServer.store().putContent(new JSONObject("{\"id\": 1010, \"categoryid\": 1, \"stream_type\": \"news\", \"title\": \"Old sale\","
                + " \"publishdate\": \"2024-01-01 09:00:00\", \"startdate\": \"2024-01-01 09:00:00\", \"enddate\": \"2024-02-01 09:00:00\"}"));
        BackendServer.store().deleteContent(1001);
        BackendServer.store().deleteContent(1002);
        openNews();
        waitUntil(() -> views(screen(), AppEmptyView.class).get(0).isShown());
        assertFalse(isTextShown(screen(), "Old sale"));
    }

    @Test
    public void theCachedListIsShownWhenTheServerCannotBeReached() {
        openNews();
        waitUntil(() -> isTextShown(screen(), "New car park barriers"));
        // Stopped only after one successful load, so the reopen below must be served from the
        // app's cache.
        BackendServer.stop();

        reopenNewsUntil("New car park barriers");
        assertTrue(isTextShown(screen(), "Welcome to the Riverside app"));
        // With a cached list on screen, no "no internet" dialog may appear.
        assertNull(AppTestSupport.shownDialog(main.getString(R.string.no_internet_connection)));
    }

    @Test
    public void anItemDeletedOnTheServerIsNotListedFromTheCache() {
        openNews();
        waitUntil(() -> isTextShown(screen(), "New car park barriers"));
        // The deletion must reach the app while the server is still up; the offline reopen then
        // checks that the cache does not bring the item back.
        BackendServer.store().deleteContent(1002);
        reopenNewsUntil("Welcome to the Riverside app");
        assertFalse(isTextShown(screen(), "New car park barriers"));

        BackendServer.stop();
        reopenNewsUntil("Welcome to the Riverside app");
        assertFalse(isTextShown(screen(), "New car park barriers"));
    }

    private void reopenNewsUntil(String text) {
        // The current fragment is kept so the wait can demand a different instance; otherwise the
        // old fragment, still showing the text, would pass at once.
        ItemsListFragment before = AppTestSupport.fragment(main.getSupportFragmentManager(), ItemsListFragment.class);
        CentreHelper.openCategoryById(main, "News", 1, new NavigationTarget());
        waitUntil(() -> {
            ItemsListFragment list = AppTestSupport.fragment(main.getSupportFragmentManager(), ItemsListFragment.class);
            // The new fragment may not be attached yet or may have no view, hence the null checks
            // before searching its text.
            return list != before && list != null && list.getView() != null && isTextShown(list.getView(), text);
        });
    }

    @Test
    public void withNothingCachedAFailedLoadOffersARetry() {
        main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        // Stopped after sign-in but before News is first opened, so nothing for this list is
        // cached.
        BackendServer.stop();
        clickText(screen(), "News");
        waitUntil(() -> AppTestSupport.shownDialog(main.getString(R.string.no_internet_connection)) != null);
        assertNotNull(AppTestSupport.fragment(main.getSupportFragmentManager(), ItemsListFragment.class));
    }
}
