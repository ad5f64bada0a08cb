/*
 * SequenceMatcher that tests text against a MatchRule's regex, reusing compiled Patterns from a
 * per-instance cache holding up to 100.
 */
package app.matching;

import app.assets2.MatchRule;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexMatcher implements SequenceMatcher {
    private final PatternCache patternCache = new PatternCache(100);

    /**
     * The constructor is private, so instances come only from this factory.
     */
    public static SequenceMatcher create() {
        return new RegexMatcher();
    }

    // A full match always succeeds; a match of only the start succeeds when acceptPrefix is set
    private static boolean matchesPattern(CharSequence sequence, Pattern pattern, boolean acceptPrefix) {
        Matcher matcher = pattern.matcher(sequence);
        // lookingAt anchors only at the start, so failing it means not even a prefix matches.
        if (!matcher.lookingAt()) {
            return false;
        }
        // matches checks the whole input; e.g. pattern ab on text abc passes lookingAt but not
        // matches, so the result is acceptPrefix.
        boolean exact = matcher.matches();
        if (exact) {
            return true;
        }
        return acceptPrefix;
    }

    private RegexMatcher() {
    }

    @Override
    public boolean matches(CharSequence text, MatchRule rule, boolean acceptPrefix) {
        String regex = rule.getRegex();
        // An empty regex never matches, although an empty Pattern would match the start of any
        // text.
        if (regex.length() == 0) {
            return false;
        }
        Pattern pattern = patternCache.getPattern(regex);
        return matchesPattern(text, pattern, acceptPrefix);
    }

}
