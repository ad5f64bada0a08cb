package app.util;

public interface StringMatcher {
    /**
     * Tests the given pattern against this matcher.
     */
    boolean accepts(String pattern);
    
    boolean matches(String pattern);
}
