/*
 * Checks the awards home that the driver opens as category 8. A user with received awards sees the
 * first header with the count appended in brackets, the recent award with its date, and the three
 * links. A user without awards sees the header alone. When the backend stops before the category
 * opens, the links still show but no award does.
 */
package app.awards2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.MainActivity;
import com.mallcommapp.petersoncos.R;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import testsupport.AppTestSupport;

/** The awards home opened from its category: recent awards, the updates count and the links. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class AwardsOverviewFragmentTest {
    @Rule public ExternalResource backend = AppTestSupport.backend();

    @Test
    public void showsRecentAwardsWithTheCountAndTheLinks() {
        AwardsDriver awards = AwardsDriver.openAwards("carol@example.com", "Carol123");

        awards.waitFor("Team player");
        List<String> texts = awards.texts();
        // The count is appended to the header text as " (1)"; the second test expects the bare
        // header when there is nothing to count.
        assertTrue(texts.contains(awards.string(R.string.awards_overview_header_one) + " (1)"));
        assertTrue(texts.contains("02/05/2024"));
        assertTrue(texts.contains(awards.string(R.string.awards_overview_button_view_team_awards)));
        assertTrue(texts.contains(awards.string(R.string.awards_overview_button_give_award)));
        assertTrue(texts.contains(awards.string(R.string.awards_overview_button_view_history)));
    }

    @Test
    public void withoutAwardsTheHeaderHasNoCount() {
        AwardsDriver alice = AwardsDriver.openAwards("alice@example.com", "Passw0rd!");

        assertTrue(alice.texts().contains(alice.string(R.string.awards_overview_header_one)));
        assertFalse(alice.texts().contains("Team player"));
    }

    @Test
    public void failedLoadsShowTheLinksWithoutAwards() {
        // The category is opened by hand because the backend has to be stopped between the
        // dashboard showing and the awards screen opening, which openAwards does in one step.
        MainActivity main = AppTestSupport.mainScreen("carol@example.com", "Carol123");
        // Waiting for the dashboard first lets the awards screen open into the home tab.
        AppTestSupport.waitUntil(() -> AppTestSupport.fragment(main.getSupportFragmentManager(), dashboard.DashboardFragment.class) != null);
        BackendServer.stop();

        CentreHelper.openCategoryById(main, "Awards", 8, new NavigationTarget());

        // Waits on the give-award link because it is expected to appear even though the award
        // calls fail.
        AppTestSupport.waitUntil(() -> AppTestSupport.isTextShown(main.getWindow().getDecorView(), main.getString(R.string.awards_overview_button_give_award)));
        assertTrue(AppTestSupport.isTextShown(main.getWindow().getDecorView(), main.getString(R.string.awards_overview_header_one)));
        assertFalse(AppTestSupport.isTextShown(main.getWindow().getDecorView(), "Team player"));
    }
}
