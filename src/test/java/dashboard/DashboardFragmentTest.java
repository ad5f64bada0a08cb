/*
 * Reads the dashboard's button labels straight from the GridView pages of its ViewPager and
 * compares them with what the backend serves. A second test stops the backend, clears the
 * in-memory root and refreshes. The pager must then be rebuilt from cached categories with the
 * same labels. The Config qualifier fixes the screen size, so the page layout is the same on every
 * run.
 */
package dashboard;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.api.managers.CategoryManager;
import com.mallcommapp.petersoncos.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.api.ApiEndpoints;
import app.resources.CategoryAdapter;
import backend.BackendServer;
import testsupport.AppTestSupport;

/** The home tab's dashboard shows the categories of categories/get, and the cached ones when the call fails. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DashboardFragmentTest {

    @Rule
    public ExternalResource backend = AppTestSupport.backend();

    /**
     * Walks the pager's attached child pages in child order. Each button is a ViewGroup whose
     * second child is the label TextView, so a change to the button layout breaks these casts.
     * Pages the pager hasn't created are not counted.
     */
    static List<String> buttonLabels(View root) {
        ViewPager pager = root.findViewById(R.id.viewPager);
        List<String> labels = new ArrayList<>();
        for (int p = 0; p < pager.getChildCount(); p++) {
            GridView page = (GridView) pager.getChildAt(p);
            for (int i = 0; i < page.getChildCount(); i++) {
                labels.add(((TextView) ((ViewGroup) page.getChildAt(i)).getChildAt(1)).getText().toString());
            }
        }
        return labels;
    }

    static DashboardFragment homeDashboard(MainActivity main) {
        // A one-element array lets the lambda keep the fragment it finds, since a lambda can only
        // capture effectively final locals.
        DashboardFragment[] home = {null};
        // Both conditions must hold: the fragment exists and at least one labelled button is
        // showing, so callers never get a dashboard still loading.
        AppTestSupport.waitUntil(() -> (home[0] = AppTestSupport.fragment(main.getSupportFragmentManager(), DashboardFragment.class)) != null
                && !buttonLabels(home[0].getView()).isEmpty());
        return home[0];
    }

    @Test
    public void showsTheServersTopLevelCategories() throws Exception {
        DashboardFragment home = homeDashboard(AppTestSupport.mainScreen("alice@example.com", "Passw0rd!"));
        // Calls the same endpoint directly, so the expected names and their order come from the
        // backend's data rather than from a fixed list.
        JSONArray served = ApiEndpoints.CategoryApi.getCategories().execute().getJsonArray();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < served.length(); i++) names.add(served.getJSONObject(i).getString("name"));
        assertEquals(names, buttonLabels(home.getView()));
    }

    @Test
    public void pullToRefreshShowsTheCachedCategoriesWhenTheCallFails() {
        DashboardFragment home = homeDashboard(AppTestSupport.mainScreen("alice@example.com", "Passw0rd!"));
        List<String> online = buttonLabels(home.getView());
        ViewPager pager = home.getView().findViewById(R.id.viewPager);
        // Kept only so that an identity check can tell when the refresh has installed a new
        // adapter.
        Object onlinePages = pager.getAdapter();
        BackendServer.stop();
        // Clears the manager's root so that the labels can't come from categories it still holds
        // in memory.
        CategoryManager.getInstance().clearRoot();
        home.onRefresh();
        AppTestSupport.waitUntil(() -> pager.getAdapter() instanceof CategoryAdapter && pager.getAdapter() != onlinePages
                && !buttonLabels(home.getView()).isEmpty());
        assertEquals(online, buttonLabels(home.getView()));
    }
}
