/*
 * Checks that tapping a segue_sub category opens a sub-dashboard listing its visible children, and
 * that one child opens from it. The expected names are read from category 5 in CategoryManager
 * rather than written into the test, so the check follows whatever the backend serves. Opening
 * Hours is the child that is awaited and tapped, and its web screen reports category id 6. The
 * second test empties the manager first, so the sub-dashboard has to load the categories itself.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.api.managers.CategoryManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.model.Category;
import dashboard.DashboardFragment;
import testsupport.AppTestSupport;

/** The sub-dashboard of a segue_sub category (Centre Info) shows its child categories as buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SubDashboardFragmentTest {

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

    private List<String> childNames() {
        List<String> names = new ArrayList<>();
        // getVisibleChildren(false) gives the names expected as buttons. It is called after the
        // wait, so category 5 is loaded by then.
        for (Category child : CategoryManager.getInstance().findById(5).getVisibleChildren(false)) names.add(child.name);
        return names;
    }

    private void assertShowsChildren(View root) {
        // Waiting on one known child first means the categories have loaded before the expected
        // names are read from the manager.
        AppTestSupport.waitUntil(() -> AppTestSupport.isTextShown(root, "Opening Hours"));
        for (String name : childNames()) assertTrue(name, AppTestSupport.isTextShown(root, name));
    }

    @Test
    public void aDashboardTapShowsTheChildCategoriesAndAChildOpens() {
        DashboardFragment home = shown(DashboardFragment.class);
        AppTestSupport.waitUntil(() -> AppTestSupport.isTextShown(home.getView(), "Centre Info"));
        AppTestSupport.clickText(home.getView(), "Centre Info");
        View root = shown(SubDashboardFragment.class).getView();
        assertShowsChildren(root);

        AppTestSupport.clickText(root, "Opening Hours");
        assertEquals(6, shown(WebViewFragment.class).getCategoryId());
    }

    @Test
    public void fetchesTheCategoriesWhenTheyAreNotLoaded() {
        // clearRoot empties the loaded categories, so opening by id has to fetch them again.
        CategoryManager.getInstance().clearRoot();
        CentreHelper.openCategoryById(main, "Centre Info", 5, new NavigationTarget());
        assertShowsChildren(shown(SubDashboardFragment.class).getView());
    }
}
