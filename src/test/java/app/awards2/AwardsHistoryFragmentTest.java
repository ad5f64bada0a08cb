/*
 * Checks the awards history as Carol, who has one award received from Alice. The award shows under
 * All and Received but not under Given. When the backend is stopped before the history opens, the
 * empty state with the give-award button shows and the filters do not.
 */
package app.awards2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mallcommapp.petersoncos.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import testsupport.AppTestSupport;

/** The awards history with its All / Given / Received filters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class AwardsHistoryFragmentTest {
    @Rule public ExternalResource backend = AppTestSupport.backend();

    @Test
    public void filtersKeepTheAwardsGivenOrReceived() {
        AwardsDriver carol = AwardsDriver.openAwards("carol@example.com", "Carol123");
        carol.tap(carol.string(R.string.awards_overview_button_view_history));
        // Rows read "date | other person"; this row is the award Alice gave Carol.
        carol.waitFor("02/05/2024 | Alice Archer");

        carol.tap(carol.string(R.string.awards_history_filter_given));
        assertFalse(carol.texts().contains("02/05/2024 | Alice Archer"));

        carol.tap(carol.string(R.string.awards_history_filter_received));
        assertTrue(carol.texts().contains("02/05/2024 | Alice Archer"));

        // Going to Given first makes the All tap a real switch away from another filter, so All is
        // checked as restoring the row, not as the starting state.
        carol.tap(carol.string(R.string.awards_history_filter_given));
        carol.tap(carol.string(R.string.awards_history_filter_all));
        assertTrue(carol.texts().contains("02/05/2024 | Alice Archer"));
    }

    @Test
    public void aFailedLoadShowsTheEmptyHistoryWithGiveAnAward() {
        AwardsDriver carol = AwardsDriver.openAwards("carol@example.com", "Carol123");
        // Stopped after the awards home has loaded, so only the history request fails.
        BackendServer.stop();

        carol.tap(carol.string(R.string.awards_overview_button_view_history));

        carol.waitFor(carol.string(R.string.awards_history_header_empty_title));
        assertTrue(carol.texts().contains(carol.string(R.string.awards_give_button_text)));
        assertFalse(carol.texts().contains(carol.string(R.string.awards_history_filter_given)));
    }
}
