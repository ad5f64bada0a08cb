/*
 * Each test starts on a signed-in main screen, opens categories through CentreHelper, and then
 * looks up which fragment the main activity's manager shows. Test categories are built from JSON
 * with an id, name, type and view permission; the type string selects the screen. The tests cover
 * a dashboard tap, a table of type strings mapped to fragment classes plus the QR scanner
 * activity, a category with permission 0, and an id opened after the cached category root is
 * cleared.
 */
package com.fenvaza.mallcomm.Helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.QrReader.ScanningActivity;
import com.mallcommapp.petersoncos.R;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.awards2.AwardsOverviewFragment;
import app.fragments.PlaceholderFragment;
import app.fragments.SubDashboardFragment;
import app.model.Category;
import app.screens.ItemsListFragment;
import app.screens.MyEventsListFragment;
import app.screens.StoreListFragment;
import dashboard.DashboardFragment;
import events.EventsFragment;
import screens.ScreenFragment;
import testsupport.AppTestSupport;

/** Opening a category (a dashboard tap, by id, by type) shows the screen of its type in the current tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OpenCategoryTest {

    @Rule
    public ExternalResource backend = AppTestSupport.backend();

    private MainActivity main;

    @Before
    public void openMainScreen() {
        main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
    }

    private <T extends Fragment> T shown(Class<T> type) {
        return AppTestSupport.shownFragment(main.getSupportFragmentManager(), type, null);
    }

    private static Category category(int id, String name, String type, int permission) throws Exception {
        // A permission_to_view of 1 lets the screen open and 0 refuses it, as the second test
        // shows; the name and type are used exactly as given.
        return Category.fromJson(new JSONObject().put("id", id).put("name", name).put("type", type).put("permission_to_view", permission));
    }

    @Test
    public void aDashboardTapOpensTheScreenOfTheCategoryType() throws Exception {
        DashboardFragment home = shown(DashboardFragment.class);
        AppTestSupport.waitUntil(() -> AppTestSupport.isTextShown(home.getView(), "Store Directory"));
        AppTestSupport.clickText(home.getView(), "Store Directory");
        shown(StoreListFragment.class);

        // A LinkedHashMap keeps insertion order, so the types are opened in the listed order, and
        // the assertion message names the type that failed.
        Map<String, Class<? extends Fragment>> screens = new LinkedHashMap<>();
        screens.put("segue1", ItemsListFragment.class);
        screens.put("segue_my_events", MyEventsListFragment.class);
        screens.put("segue_sub", SubDashboardFragment.class);
        screens.put("seque_map_visioglobe", EventsFragment.class);
        screens.put("segue_centre_loyalty", ScreenFragment.class);
        screens.put("segue_plugin_awards", AwardsOverviewFragment.class);
        // Because of the pre-increment, ids start at 901: 901 to 906 for the six table entries and
        // 907 for the scanner, so each category is distinct.
        int id = 900;
        for (Map.Entry<String, Class<? extends Fragment>> screen : screens.entrySet()) {
            // Each category opens on top of whatever the previous one showed, with a fresh
            // NavigationTarget.
            CentreHelper.openCategoryByType(main, "test", category(++id, screen.getKey(), screen.getKey(), 1), new NavigationTarget(), null);
            assertNotNull(screen.getKey(), shown(screen.getValue()));
        }

        CentreHelper.openCategoryByType(main, "test", category(++id, "Scan", "segue_qr_reader", 1), new NavigationTarget(), null);
        // The QR reader type starts an activity instead of showing a fragment, so the started
        // intent is checked.
        assertEquals(ScanningActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCategoryWithoutViewPermissionShowsTheNoPermissionScreen() throws Exception {
        // Permission 0 on an otherwise ordinary segue1 category must give the placeholder instead
        // of the items list.
        CentreHelper.openCategoryByType(main, "test", category(950, "Locked", "segue1", 0), new NavigationTarget(), null);
        PlaceholderFragment placeholder = shown(PlaceholderFragment.class);
        // The placeholder may be found before its view exists, so the test waits for the view
        // before reading its text.
        AppTestSupport.waitUntil(() -> placeholder.getView() != null);
        assertTrue(AppTestSupport.isTextShown(placeholder.getView(), main.getString(R.string.no_permission_to_content)));
    }

    @Test
    public void anIdMissingFromTheTreeIsFetchedFromTheServer() {
        // Clearing the root empties the cached category tree, so id 4 cannot be found locally; the
        // test expects the store directory to open for it.
        com.fenvaza.mallcomm.api.managers.CategoryManager.getInstance().clearRoot();
        CentreHelper.openCategoryById(main, "test", 4, new NavigationTarget());
        shown(StoreListFragment.class);
    }
}
