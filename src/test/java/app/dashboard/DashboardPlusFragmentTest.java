/*
 * Checks the Dashboard Plus tab against the test backend. Each test signs in and clears the
 * manager's stored dashboard. showDashboardPlus taps the Dashboard tab, waits for a
 * DashboardPlusFragment other than the one present before, and then waits for three card titles.
 * The first test reads the titles and the notification header and opens a card's category. The
 * second stops the backend, clears the dashboard again and expects the same cards, so they must
 * come from what the first load cached.
 */
package app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.api.managers.DashboardPlusManager;
import com.mallcommapp.petersoncos.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screens.ItemsListFragment;
import backend.BackendServer;
import testsupport.AppTestSupport;

/** Dashboard Plus builds its cards from app_config/dashboard/get (file-cached) and its notifications pager from content/get. */
@RunWith(RobolectricTestRunner.class)
public class DashboardPlusFragmentTest {

    @Rule
    public ExternalResource backend = AppTestSupport.backend();

    private MainActivity main;

    @Before
    public void openMainScreen() {
        main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        DashboardPlusManager.getInstance().clearDashboard();
    }

    /**
     * Texts of every TextView under root with this id, shown or not, so card titles and headers
     * are told apart by id.
     */
    private static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        for (TextView view : AppTestSupport.views(root, TextView.class)) if (view.getId() == id) out.add(view.getText().toString());
        return out;
    }

    /** The visible screen of the type once it is not the one shown before (tabs post their screen changes). */
    private <T extends Fragment> T shown(Class<T> type, T before) {
        return AppTestSupport.shownFragment(main.getSupportFragmentManager(), type, before);
    }

    private View showDashboardPlus() {
        // May be null before the first visit; it is the screen the wait must see replaced.
        DashboardPlusFragment previous = AppTestSupport.fragment(main.getSupportFragmentManager(), DashboardPlusFragment.class);
        AppTestSupport.clickText(main.getWindow().getDecorView(), "Dashboard");
        View root = shown(DashboardPlusFragment.class, previous).getView();
        // Three titles is the number of cards the backend serves, so the wait ends once all of
        // them are bound.
        AppTestSupport.waitUntil(() -> texts(root, R.id.titleTextView).size() == 3);
        return root;
    }

    @Test
    public void showsTheServersCardsAndNotificationsAndACardOpensItsCategory() {
        View root = showDashboardPlus();
        assertEquals(Arrays.asList("News", "Events", "Latest"), texts(root, R.id.titleTextView));
        // The notifications header loads from a separate call, so it is waited for on its own.
        AppTestSupport.waitUntil(() -> !texts(root, R.id.headerTextView).isEmpty());
        assertTrue(texts(root, R.id.headerTextView).contains("Welcome to the Riverside app"));

        AppTestSupport.clickText(root, "Events");
        // Events is the second card and opens category 2; passing null means any items list
        // counts.
        assertEquals(2, shown(ItemsListFragment.class, null).getCategoryId());
    }

    @Test
    public void showsTheCachedCardsWhenTheCallFails() {
        showDashboardPlus();
        BackendServer.stop();
        // Clearing after the stop forces a reload that fails, so only the cached cards can fill
        // the screen.
        DashboardPlusManager.getInstance().clearDashboard();
        assertEquals(Arrays.asList("News", "Events", "Latest"), texts(showDashboardPlus(), R.id.titleTextView));
    }
}
