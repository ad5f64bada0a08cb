/*
 * Drives the search screen against the backend replacement. Each test logs in as the same user,
 * opens Search from the More menu, and submits a term through the search field's editor action. It
 * then checks what the content frame shows. One test expects matches of several kinds plus the
 * screen title. The other expects the empty view for a term nothing matches.
 */
package search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppTestSupport.clickText;
import static testsupport.AppTestSupport.isTextShown;
import static testsupport.AppTestSupport.views;
import static testsupport.AppTestSupport.waitUntil;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.views.AppEmptyView;
import com.fenvaza.mallcomm.views.CenteringTextLayout;
import com.mallcommapp.petersoncos.R;

import androidx.appcompat.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppTestSupport;

/** Search, opened from the more menu: stores, content items and categories that match the term typed into its field. */
@RunWith(RobolectricTestRunner.class)
public class SearchListFragmentTest {

    /**
     * Starts the backend fresh before each test and ends the app's session after it, so every
     * search() logs in from a clean state.
     */
    @Rule
    public ExternalResource backend = AppTestSupport.backend();


    /**
     * Set only by search(), so screen() and every check must come after that call.
     */
    private MainActivity main;

    /**
     * The content frame holds the fragments, so text checks through this view see the search
     * screen and not the window around it.
     */
    private View screen() {
        return main.findViewById(R.id.contentFrame);
    }

    private void search(String query) {
        main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        // Searched from the root view because the More label is looked up across the whole window,
        // not just the content frame.
        clickText(screen().getRootView(), "More");
        waitUntil(() -> isTextShown(screen(), "Search"));
        clickText(screen(), "Search");
        // The returned fragment is ignored: the call only waits until a visible SearchListFragment
        // is added, with null meaning any instance.
        AppTestSupport.shownFragment(main.getSupportFragmentManager(), SearchListFragment.class, null);
        // The SearchView's editable field is a SearchAutoComplete. The first one in layout order
        // is taken, and it must already be shown.
        SearchView.SearchAutoComplete field = views(screen(), SearchView.SearchAutoComplete.class).get(0);
        assertTrue(field.isShown());
        field.setText(query);
        // Fires the keyboard's search action, which submits the query the way a user pressing
        // search would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchFindsAStoreAnItemAndACategory() {
        search("centre");
        waitUntil(() -> isTextShown(screen(), "Centre Management") && isTextShown(screen(), "Centre Info"));
        // the item is the last row: scrolled to, as a user would when the store's logo takes the room
        for (RecyclerView list : views(screen(), RecyclerView.class)) list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> isTextShown(screen(), "Welcome to the Riverside app"));
        // These negative checks are only meaningful because the waits above already saw results
        // arrive.
        assertFalse(isTextShown(screen(), "Harbour Coffee"));
        assertFalse(isTextShown(screen(), "New car park barriers"));
        // String.valueOf turns the title's text into a String so it can be compared with "Search".
        assertEquals("Search", String.valueOf(((CenteringTextLayout) main.findViewById(R.id.title_text_layout)).getText()));
    }

    @Test
    public void aQueryWithNoMatchSaysSo() {
        search("zebra");
        waitUntil(() -> isTextShown(screen(), "No results found"));
        // The message alone is not enough: the AppEmptyView itself must be visible.
        assertTrue(views(screen(), AppEmptyView.class).get(0).isShown());
        assertFalse(isTextShown(screen(), "Harbour Coffee"));
    }
}
