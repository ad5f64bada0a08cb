/*
 * Contract for testing text against a MatchRule, optionally accepting a match of only the start.
 */
package app.matching;

import app.assets2.MatchRule;

public interface SequenceMatcher {
    boolean matches(CharSequence haystack, MatchRule pattern, boolean acceptPrefix);
}
