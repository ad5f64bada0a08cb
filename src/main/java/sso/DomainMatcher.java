/*
 * Decides whether an email address matches a configured list of domain entries. The constructor
 * sorts the entries three ways. Entries without '*' are exact. Entries starting with '@' and
 * without '#' become suffixes once '*' is removed. Entries starting with '@' and containing '#'
 * become patterns once '*' is removed. matches tries suffixes, then patterns, then exact entries,
 * and returns true on the first hit.
 */
package sso;

import com.fenvaza.mallcomm.Helpers.CollectionUtils;

import java.util.List;

public class DomainMatcher {

    private List<String> exactDomains;
    private List<String> wildcardDomains;
    private List<String> patternDomains;

    private static boolean isExactEntry(String entry) {
        return !entry.contains("*");
    }
    private static String removeWildcards(String entry) {
        return entry.replace("*", "");
    }
    private static boolean isWildcardEntry(String entry) {
        return entry.startsWith("@") && !entry.contains("#");
    }
    private static String removeWildcardsPattern(String entry) {
        return entry.replace("*", "");
    }
    private static boolean isHashEntry(String entry) {
        return entry.startsWith("@") && entry.contains("#");
    }

    public DomainMatcher(List<String> domains) {
        exactDomains = CollectionUtils.filter2(domains, entry -> isExactEntry(entry));

        wildcardDomains = CollectionUtils
                .mapFilter(domains, entry -> removeWildcards(entry), entry -> isWildcardEntry(entry));

        patternDomains = CollectionUtils
                .mapFilter(domains, entry -> removeWildcardsPattern(entry), entry -> isHashEntry(entry));
    }

    public boolean matches(String domain) {
        for (String wilcard : wildcardDomains) {
            if (domain.endsWith(wilcard)) {
                return true;
            }
        }

        // Each '#' in a pattern matches any single character at the end of the address

        for (String pattern : patternDomains) {
            boolean match = true;

            if (domain.length() > pattern.length()) {
                String subDomain = domain.substring(domain.length() - pattern.length());

                for (int i = 0; i < pattern.length(); i++) {
                    if (pattern.charAt(i) != '#') {
                        if (pattern.charAt(i) != subDomain.charAt(i)) {
                            match = false;
                            break;
                        }
                    }
                }
            } else {
                match = false;
            }

            if (match) {
                return true;
            }
        }

        for (String subdomain : exactDomains) {
            // Exact entries must equal the whole input, and the comparison is case-sensitive.
            if (subdomain.equals(domain)) {
                return true;
            }
        }

        return false;
    }
}
