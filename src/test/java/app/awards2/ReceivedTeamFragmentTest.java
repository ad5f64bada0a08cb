/*
 * As Alice, opens the team awards list and checks that names are in alphabetical order, each
 * followed by its award count. Opening Carol shows her awards under a header naming her. Opening
 * Bob, who has none, shows the team empty state with the give-award button.
 */
package app.awards2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mallcommapp.petersoncos.R;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.AppTestSupport;

/** Team awards: the store's people by name with their counts, each leading to their awards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ReceivedTeamFragmentTest {
    @Rule public ExternalResource backend = AppTestSupport.backend();

    @Test
    public void teamIsSortedByNameWithCountsAndOpensAPersonsAwards() {
        AwardsDriver alice = AwardsDriver.openAwards("alice@example.com", "Passw0rd!");
        alice.tap(alice.string(R.string.awards_overview_button_view_team_awards));
        alice.waitFor("Carol Chen");

        List<String> texts = alice.texts();
        int first = texts.indexOf("Alice Archer");
        // Six texts starting at Alice's name: a name then a count for each person, so order and
        // counts are checked together; only Carol has a seeded award.
        assertEquals(List.of("Alice Archer", "(0)", "Bob Baker", "(0)", "Carol Chen", "(1)"), texts.subList(first, first + 6));

        alice.tap("Carol Chen");
        alice.waitFor("Team player");
        // The header resource holds a {{receiver_name}} placeholder, filled here the way the
        // screen is expected to fill it.
        assertTrue(alice.texts().contains(alice.string(R.string.awards_received_others_header_text).replace("{{receiver_name}}", "Carol Chen")));
    }

    @Test
    public void aPersonWithoutAwardsGetsTheTeamEmptyState() {
        AwardsDriver alice = AwardsDriver.openAwards("alice@example.com", "Passw0rd!");
        alice.tap(alice.string(R.string.awards_overview_button_view_team_awards));

        alice.tap("Bob Baker");

        alice.waitFor(alice.string(R.string.awards_received_team_empty_title));
        assertTrue(alice.texts().contains(alice.string(R.string.awards_give_button_text)));
    }
}
