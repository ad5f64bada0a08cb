package app.assets2;

/**
 * A pattern that text is tested against (see app.matching.SequenceMatcher).
 */
public class MatchRule {
    private final String regex;

    public MatchRule(String regex) {
        // A null regex becomes the empty string, so getRegex never returns null.
        this.regex = regex == null ? "" : regex;
    }

    public String getRegex() {
        return regex;
    }
}
