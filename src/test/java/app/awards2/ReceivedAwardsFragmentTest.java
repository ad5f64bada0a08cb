/*
 * As Carol, taps the awards header with its count to list her received awards by type. Only Team
 * player, which she has, appears, and Customer star does not; opening Team player shows the
 * award's reason and giver.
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

import testsupport.AppTestSupport;

/** My received awards by type, then the awards of one type. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ReceivedAwardsFragmentTest {
    @Rule public ExternalResource backend = AppTestSupport.backend();

    @Test
    public void receivedTypesLeadToTheAwardsOfOneType() {
        AwardsDriver carol = AwardsDriver.openAwards("carol@example.com", "Carol123");

        // The header text with its count appended is the tap target that leads to the received
        // list.
        carol.tap(carol.string(R.string.awards_overview_header_one) + " (1)");
        carol.waitFor(carol.string(R.string.awards_received_mine_header_text));
        carol.waitFor("Team player");
        assertFalse(carol.texts().contains("Customer star"));

        carol.tap("Team player");
        carol.waitFor("Covered the Saturday shift.");
        assertTrue(carol.texts().contains("Alice Archer"));
    }
}
