package search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppTestSupport.isTextShown;
import static testsupport.AppTestSupport.views;
import static testsupport.AppTestSupport.waitUntil;

import android.view.View;

import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.views.AppEmptyView;
import com.fenvaza.mallcomm.views.AppSearchView;
import com.mallcommapp.petersoncos.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.invite.ActionType;
import testsupport.AppTestSupport;

/** Search, opened the way the search action does: stores and content items that match the query. */
@RunWith(RobolectricTestRunner.class)
public class SearchListFragmentTest {

    @Rule
    public ExternalResource backend = AppTestSupport.backend();


    private MainActivity main;

    private View screen() {
        return main.findViewById(R.id.contentFrame);
    }

    private void search(String query) {
        main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        ActionType.SEARCH.performPlain(new NavigationTarget(), "Search", 0, 0);
        waitUntil(() -> AppTestSupport.fragment(main.getSupportFragmentManager(), SearchListFragment.class) != null
                && !views(screen(), AppSearchView.class).isEmpty());
        views(screen(), AppSearchView.class).get(0).setQuery(query, true);
    }

    @Test
    public void searchFindsAStoreAndAnItem() {
        search("coffee");
        waitUntil(() -> isTextShown(screen(), "Harbour Coffee") && isTextShown(screen(), "20% off coffee"));
        assertFalse(isTextShown(screen(), "Centre Management"));
        assertFalse(isTextShown(screen(), "New car park barriers"));
    }

    @Test
    public void aQueryWithNoMatchSaysSo() {
        search("zebra");
        waitUntil(() -> isTextShown(screen(), "No results found"));
        assertTrue(views(screen(), AppEmptyView.class).get(0).isShown());
        assertFalse(isTextShown(screen(), "Harbour Coffee"));
    }
}
