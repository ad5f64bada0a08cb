/*
 * Robolectric tests for an RSS category. The first test opens category 12 by id and waits for the
 * RssFeedFragment and its feed items. It then collects the thumbnail of every ItemModel row in the
 * section adapters, in adapter order. The second test stops the backend after login and expects
 * the no-connection dialog instead.
 */
package app.rssfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.MainActivity;
import com.mallcommapp.petersoncos.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.feed.ItemModel;
import app.list.SectionAdapter;
import backend.BackendServer;
import testsupport.AppTestSupport;

/** An RSS category lists the items of the feed its URL names (the backend replacement serves the News feed). */
@RunWith(RobolectricTestRunner.class)
public class RssFeedFragmentTest {
    @Rule public ExternalResource backend = AppTestSupport.backend();

    @Test
    public void rssCategoryListsTheFeedItems() {
        MainActivity main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");

        // Category 12 is opened directly by id, with no dashboard tap involved.
        CentreHelper.openCategoryById(main, null, 12, new NavigationTarget());

        View root = main.getWindow().getDecorView();
        // Waits until the fragment exists and shows the welcome item.
        AppTestSupport.waitUntil(() -> AppTestSupport.fragment(main.getSupportFragmentManager(), RssFeedFragment.class) != null
                && AppTestSupport.isTextShown(root, "Welcome to the Riverside app"));
        AppTestSupport.waitUntil(() -> AppTestSupport.isTextShown(root, "New car park barriers"));
        // Only items of the feed the category's URL names are listed, so "Summer fair" must not
        // appear.
        assertFalse(AppTestSupport.isTextShown(root, "Summer fair"));

        // the item's media:thumbnail url is its thumbnail and image; an item without one gets the category icon
        List<String> thumbnails = new ArrayList<>();
        for (RecyclerView list : AppTestSupport.views(root, RecyclerView.class)) {
            if (!(list.getAdapter() instanceof SectionAdapter)) continue;
            SectionAdapter rows = (SectionAdapter) list.getAdapter();
            for (int i = 0; i < rows.getItemCount(); i++) {
                Object row = rows.getItem(i).getPayload();
                // Only ItemModel payloads are counted, so other row types are skipped.
                if (row instanceof ItemModel) thumbnails.add(((ItemModel) row).item.getThumbnail());
            }
        }
        // The list order follows the adapter rows, so the item with the media thumbnail comes
        // first.
        assertEquals(List.of("http://127.0.0.1:8765/img/news1_thumb.png", "$icon$IconNotifications2.png"), thumbnails);
    }

    @Test
    public void anUnreachableFeedOffersARetry() {
        MainActivity main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        // Stopped after login, so only the feed request fails.
        BackendServer.stop();

        CentreHelper.openCategoryById(main, null, 12, new NavigationTarget());

        // A network failure while loading the feed shows the no_internet_connection dialog.
        AppTestSupport.waitUntil(() -> AppTestSupport.shownDialog(main.getString(R.string.no_internet_connection)) != null);
    }
}
