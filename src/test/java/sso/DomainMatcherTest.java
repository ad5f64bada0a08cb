/*
 * Checks DomainMatcher against three entries: two "*@" patterns, one of them holding '#', and one
 * full address. The first test expects an address for each entry to match. The second expects four
 * near misses to fail: a longer domain, two characters where one matched, another user at the
 * exact entry's domain, and an address with nothing before '@'.
 */
package sso;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** SSO detection: which e-mail addresses the configured sso_domains send to single sign-on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DomainMatcherTest {

    private final DomainMatcher matcher = new DomainMatcher(Arrays.asList("*@corp.example", "*@shop#.example", "boss@other.example"));

    @Test
    public void suffixPatternAndExactEntriesMatch() {
        assertTrue(matcher.matches("ann@corp.example"));
        assertTrue(matcher.matches("bob@shop7.example"));
        assertTrue(matcher.matches("boss@other.example"));
    }

    @Test
    public void otherAddressesDoNotMatch() {
        assertFalse(matcher.matches("ann@corp.example.net"));
        // "shop7" matches but "shop77" does not, so the '#' entry accepts one character in that
        // place and not two.
        assertFalse(matcher.matches("bob@shop77.example"));
        assertFalse(matcher.matches("clerk@other.example"));
        // The domain fits the pattern, yet an empty part before '@' must still be refused.
        assertFalse(matcher.matches("@shop7.example"));
    }
}
