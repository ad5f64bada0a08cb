/*
 * Static string helpers for Android text: case-insensitive search, natural-order comparison,
 * accent stripping, blank checks, comma lists, and styled spannable text. The two span builders,
 * linkify and applyStyles, work the same way. They find markers in the raw string and rewrite it,
 * recording start and end indexes on the Link or Replacement objects passed in. They then attach
 * color, bold, underline and click spans to a SpannableStringBuilder at those indexes. Both change
 * the objects they are given, and on any exception they report it and return the input unstyled.
 */
package app.links;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.fenvaza.mallcomm.Helpers.CollectionUtils;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.WebViewActivity;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers for handling text
 */

public class LinkText {

    /**
     * Return true if text contains search, ignoring case. A null or empty search matches any non-null text.
     */
    public static boolean containsIgnoreCase(String text, String search)
    {
        if (text == null) {
            return false;
        }
        if (search == null) {
            return true;
        }
        int length = search.length();
        if (length == 0) {
            return true;
        }
        // Checking the first character in both cases is a cheap filter, so regionMatches runs only
        // at plausible positions.
        char firstLower = Character.toLowerCase(search.charAt(0));
        char firstUpper = Character.toUpperCase(search.charAt(0));
        // Scans start positions from the last one that fits down to 0; if search is longer than
        // text the loop never runs and the result is false. Example: text "Hello", search "LL"
        // tries i=3 ("lo", no match), then i=2 ("ll", match).
        for (int i = text.length() - length; i >= 0; i--) {
            char c = text.charAt(i);
            if ((c == firstLower || c == firstUpper) && text.regionMatches(true, i, search, 0, length)) {
                return true;
            }
        }
        return false;
    }

    /**
     * For replacing part of a string with a bold char sequence
     */
    public static CharSequence replaceBold(String text,String oldRegex,String replacement)
    {
        CharSequence returnSeq=text;
        try {

            // oldRegex is matched literally by both indexOf and replace. If it is absent this is
            // -1, setSpan throws, and the catch returns the unchanged text.
            int boldStartIndex= text.indexOf(oldRegex);
            // The bold range is measured on the replaced string: it starts where oldRegex started
            // and covers the replacement's length. Example: "Hi NAME!" with "NAME" replaced by
            // "Ann" gives start 3 and end 6, bolding "Ann".
            int boldEndIndex=boldStartIndex + replacement.length();
            // Every occurrence is swapped, but only the first gets the span.
            String str = text.replace(oldRegex, replacement);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(str);

            StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
            spannableStringBuilder.setSpan(boldStyle, boldStartIndex, boldEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            returnSeq = SpannableString.valueOf(spannableStringBuilder);
        }catch (Exception e){
            e.printStackTrace();
        }
        return returnSeq;
    }

    /**
     * Return a string wrapped in a color span, replacing oldRegex.
     */
    public static CharSequence replaceColored(String text,String oldRegex,String replacement,int color)
    {
        CharSequence returnSeq=text;
        try {

            // Uses the same indexing as replaceBold; a missing oldRegex makes setSpan throw and
            // the input is returned.
            int startIndex= text.indexOf(oldRegex);
            int endIndex=startIndex + replacement.length();
            String str = text.replace(oldRegex, replacement);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(str);

            ForegroundColorSpan clrStyle = new ForegroundColorSpan(color);
            spannableStringBuilder.setSpan(clrStyle, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            returnSeq = SpannableString.valueOf(spannableStringBuilder);
        }catch (Exception e){
            e.printStackTrace();
        }
        return returnSeq;
    }

    /**
     * Matches either a run of digits or a run of non-digits, so the tokens alternate and join back
     * into the whole input. Example: "file10b" gives "file", "10", "b".
     */
    private static final Pattern TOKEN_PATTERN = Pattern.compile("[\\d]+|\\D+");

    /**
     * Orders numbered labels by value, so "Unit 2" comes before "Unit 10"; elements must be
     * non-null, because compareNatural calls a.equals(b).
     */
    public static final Comparator<String> NATURAL_ORDER = (a, b) -> compareNatural(a, b);

    /**
     * Compares token by token up to the shorter list. At the first differing pair, two numbers
     * compare by value, a number sorts before text, and two texts compare ignoring case. Example:
     * "a10" vs "a9" become [a,10] and [a,9]; "a" ties, then 10 > 9, so the result is positive.
     */
    private static int compareNatural(String a, String b)
    {
        if (a.equals(b)) { return 0; }
        String[] s1 = tokenize(a);
        String[] s2 = tokenize(b);
        int sLen = s1.length;
        if (s2.length < sLen) {
            sLen = s2.length;
        }
        for (int i = 0; i < sLen; i++) {
            if (!s1[i].equals(s2[i])) {
                Integer n1, n2;
                // A digit run too large for int fails to parse, gets null, and is then compared as
                // text.
                n1 = parseIntOrNull(s1[i]);
                n2 = parseIntOrNull(s2[i]);
                if (n1 != null && n2 != null) {
                    return Integer.compare(n1.intValue(), n2.intValue());
                } else if (n1 != null) {
                    return -1;
                } else if (n2 != null) {
                    return  1;
                } else {
                    return String.CASE_INSENSITIVE_ORDER.compare(s1[i], s2[i]);
                }
            }
        }
        // When all shared tokens are equal, the string with fewer tokens sorts first, e.g. ""
        // before "a" and "a" before "a1".
        return Integer.compare(s1.length, s2.length);
    }

    /**
     * Remove accents, etc. from the input string.
     */
    public static String stripAccents(String str)
    {
        if (str != null) {
            // NFD splits accented letters into a base letter plus combining marks, and the regex
            // deletes that block of marks, so "é" becomes "e".
            return Normalizer.normalize(str, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        } else {
            return null;
        }
    }

    public static String padRight(String s, int n)
    {
        // Left-justifies s in a field n characters wide by padding with spaces; a longer s is
        // returned whole, and a null s formats as "null".
        return String.format("%-" + n + "s", s);
    }

    /**
     * Returns null instead of throwing, which is how compareNatural tells numeric tokens from
     * text.
     */
    private static Integer parseIntOrNull(String s)
    {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Return true if the given string is not blank.
     * @param text The string to test.
     * @return true if text is not null and contains something other than whitespace characters.
     */
    public static boolean hasText(String text)
    {
        return text != null && text.trim().length() > 0;
    }

    /**
     * Return true if the given string is not blank (not empty, not null, not only spaces).
     * @param text The string to test.
     * @return true if text is not null and contains something other than whitespace characters.
     */
    public static boolean hasVisibleText(String text)
    {
        return text != null && text.trim().length() > 0;
    }

    /**
     * Null, empty and whitespace-only strings all take the default, unlike nullToDefault.
     */
    public static String defaultIfBlank(String str, String defaultValue)
    {
        return LinkText.hasText(str) ? str : defaultValue;
    }

    public static String nullToDefault(String str, String defaultValue)
    {
        // Only null is replaced; an empty or whitespace string is returned as is.
        return str == null ? defaultValue : str;
    }

    /**
     * Returns all strings with leading and trailing whitespace removed and converted to lower case.
     */
    public static List<String> normalizeAll(List<String> names)
    {
        // An empty input list is returned itself, not a new list.
        if (names.size() == 0) {
            return names;
        }
        // normalizeKey is the mapping and hasVisibleText the test for keeping each result.
        return CollectionUtils.mapFilter(names, LinkText::normalizeKey, LinkText::hasVisibleText);
    }

    /**
     * Normalize the key for matching to a search key.
     */
    public static String normalizeKey(String key)
    {
        return (key != null) ? key.trim().toLowerCase() : null;
    }

    public static boolean hasContent(CharSequence text)
    {
        // CharSequence form of hasText, so styled text such as a Spanned is checked through its
        // toString.
        return text != null && text.toString().trim().length() > 0;
    }

    public static CharSequence linkify(String text, Link... links) {
        try {

            List<Link> linkList = new ArrayList<>(Arrays.asList(links));
            String str = text;
            // Find the starts for each link open token
            for (Link link: links) {
                // Resets the passed-in Link's start; -1 means its open token is absent and the
                // link is skipped later.
                link.start = text.indexOf(link.openToken);
                // The counter rises by one for every further open token found after a close, so
                // every following pair of the same tokens becomes its own Link. Example: "{a} {b}"
                // yields links starting at 0 and 4.
                for (int count = 1; count > 0 && link.start >= 0; count--) {
                    link.end = text.indexOf(link.closeToken, link.start);
                    if (link.end >= 0) {
                        // Search for a further occurrence of the same open token
                        int startInterior = text.indexOf(link.openToken, link.end);
                        if (startInterior >= 0) {
                            // Add it to the list of pending links and continue from it.
                            Link linkInterior = new Link(link.style, link.openToken, link.closeToken);
                            linkInterior.start = startInterior;
                            linkList.add(linkInterior);
                            // Rebinding the loop variable makes the next pass look for the close
                            // token of the newly found occurrence.
                            link = linkInterior;
                            count += 1;
                        }
                    }
                }
            }

            // Sort by start position
            Collections.sort(linkList, LinkText::compareLinkStart);

            // Process links from first to last.
            for (Link link: linkList) {
                // Process this link, removing all tokens.
                if (link.start >= 0 && link.end >= 0) {
                    // Indexes are found again in str, which has the tokens of all earlier links
                    // removed. Links run in start order, so the first open token left belongs to
                    // this link. Recorded positions are therefore positions in the final string,
                    // as long as links follow one another without nesting.
                    link.start = str.indexOf(link.openToken);
                    // Remove the open token
                    str = str.replaceFirst(Pattern.quote(link.openToken), "");
                    // Find the matching close token
                    link.end = str.indexOf(link.closeToken, link.start);
                    // Extract the embedded url
                    int urlStart = str.indexOf("[[", link.start);
                    // A "[[" is accepted only if its "]]" comes before the close token, so url
                    // markup beyond this link is ignored.
                    if (urlStart >= 0) {
                        int urlEnd = str.indexOf("]]", urlStart);
                        if (urlEnd >= 0 && urlEnd < link.end) {
                            // The stored url keeps its brackets. Example: "Tap {here[[u]]} now"
                            // with "{" and "}". Removing "{" puts the close token at 13 and the
                            // url at 8. Removing "[[u]]" moves the close to 8. Removing "}" leaves
                            // "Tap here now" with the link over 4..8, "here".
                            link.url = str.substring(urlStart, urlEnd + 2);
                            str = str.replaceFirst(Pattern.quote((link.url)), "");
                            // set end again
                            link.end = str.indexOf(link.closeToken, link.start);
                        }
                    }
                    // Remove close token
                    str = str.replaceFirst(Pattern.quote(link.closeToken), "");
                }
            }

            SpannableStringBuilder spannable = new SpannableStringBuilder();
            spannable.append(str);

            for (Link link: linkList) {
                if (link.start >= 0 && link.end >= 0) {

                    if (link.url != null) {
                        // str was reassigned above, so it is not effectively final and cannot be
                        // captured by the anonymous class; this copy can.
                        final String snapshot = str;
                        spannable.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                try {
                                    // The link's visible text becomes the page title and the url,
                                    // stripped of its two-character brackets, opens in
                                    // WebViewActivity; nothing happens without a current activity.
                                    String body = snapshot.substring(link.start, link.end);
                                    String url = link.url.substring(2, link.url.length() - 2);
                                    Activity activity = MallcommApplication.getCurrentActivity();
                                    if (activity != null) {
                                        WebViewActivity.startWithUrlAndTitle(activity, url, body);
                                    }
                                } catch(Exception e) {
                                    MallcommApplication.reportError(e);
                                }
                            }

                            // An empty override stops ClickableSpan's default link color and
                            // underline, so the look comes only from the SpanStyle spans below.
                            @Override
                            public void updateDrawState(TextPaint ds) {

                            }
                        }, link.start, link.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    if (link.style.color != null) {
                        spannable.setSpan(new ForegroundColorSpan(link.style.color), link.start, link.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    if (link.style.bold) {
                        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
                        spannable.setSpan(boldStyle, link.start, link.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    if (link.style.underline) {
                        spannable.setSpan(new UnderlineSpan(), link.start, link.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }

            return SpannableString.valueOf(spannable);
        } catch(Exception e) {
            MallcommApplication.reportError(e);
            return text;
        }
    }

    /**
     * Apply the styles in the given tokens to the given text. Returns a spannable char sequence
     * that can be added to android text views.
     */
    public static CharSequence applyStyles(String text, Replacement... tokens) {
        try {

            // First, get indexes of all tokens
            for (Replacement token: tokens) {
                // Each token's first position in the original text; -1 marks an absent token,
                // which is skipped. The sort that follows reorders the caller's array in place.
                token.start = text.indexOf(token.token);
            }

            // Sort by start position
            Arrays.sort(tokens, (a, b) -> compareRangeStart(a, b));


            // Process tokens
            String str = text;
            // Tokens run in start order, and each is found again in str because earlier
            // replacements shift the text.
            for (Replacement token: tokens) {
                if (token.start >= 0) {
                    // Locate the token in the current text
                    token.start = str.indexOf(token.token);
                    if (token.replacement != null) {
                        // Every occurrence of the token is replaced, but only the first is styled.
                        str = str.replace(token.token, token.replacement);
                        // Example: "Hi NAME, NAME" with NAME replaced by "Ann" gives start 3, str
                        // "Hi Ann, Ann", end 6.
                        token.end = token.start + token.replacement.length();
                    } else {
                        // With no replacement, the token stays in the text and is itself the
                        // styled range.
                        token.end = token.start + token.token.length();
                    }
                }
            }

            SpannableStringBuilder spannable = new SpannableStringBuilder();
            spannable.append(str);

            for (Replacement token: tokens) {
                // A token with a null style is still replaced but gets no spans.
                if (token.start >= 0 && token.style != null) {
                    if (token.style.color != null) {
                        spannable.setSpan(new ForegroundColorSpan(token.style.color), token.start, token.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    if (token.style.bold) {
                        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
                        spannable.setSpan(boldStyle, token.start, token.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    if (token.style.underline) {
                        spannable.setSpan(new UnderlineSpan(), token.start, token.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }

            return SpannableString.valueOf(spannable);
        } catch(Exception e) {
            MallcommApplication.reportError(e);
            return text;
        }
    }

    /**
     * Ascending start, so absent tokens (-1) come first and are skipped.
     */
    private static int compareRangeStart(Replacement a, Replacement b) { return Integer.compare(a.start, b.start); }

    /**
     * Collections.sort is stable, so links with equal starts keep their list order.
     */
    private static int compareLinkStart(Link a, Link b) { return Integer.compare(a.start, b.start); }

    /**
     * An empty string has no matches and yields an empty array.
     */
    private static String[] tokenize(String string) {
        Matcher m = TOKEN_PATTERN.matcher(string);
        List<String> tokens = new ArrayList<>();
        while (m.find()) {
            tokens.add(m.group());
        }
        return tokens.toArray(new String[0]);
    }

    public static List<String> splitCsv(String csv) {
        List<String> values = new ArrayList<>();
        if (csv != null) {
            // split drops trailing empty strings and does not trim, so "a,,b," gives [a, "", b];
            // an empty csv gives one empty string.
            Collections.addAll(values, csv.split(","));
        }
        return values;
    }

    public static List<String> splitAndMap(String csv, StringMapper mapper) {
        List<String> values = new ArrayList<>();
        // Unlike splitCsv, an empty string gives an empty list; each piece goes to mapper
        // untrimmed.
        if (csv != null && csv.length() > 0) {
            for (String s : csv.split(",")) {
                values.add(mapper.apply(s));
            }
        }
        return values;
    }

    public static String join(List<String> parts) {
        // A null list counts as empty and gives "".
        int n = (parts == null) ? 0 : parts.size();
        if (n == 0) {
            return "";
        }
        if (n == 1) {
            return parts.get(0);
        }
        StringBuilder sb = new StringBuilder();
        // Writes each element but the last with a comma after it, then the last, so [a,b,c]
        // becomes "a,b,c"; commas inside values are not escaped.
        for (int i = 0; i < (parts.size() - 1); i++) {
            sb.append(parts.get(i));
            sb.append(",");
        }
        sb.append(parts.get(n - 1));

        return sb.toString();
    }

    public interface StringMapper {
        String apply(String value);
    }

    /**
     * start and end are written by applyStyles and mean something only after it runs.
     */
    public static class Replacement {
        public Replacement(SpanStyle style, String token, String replacement) {
            this.style = style;
            this.token = token;
            this.replacement = replacement;
        }
        public final SpanStyle style;
        public final String token;
        public final String replacement;
        protected int start;
        protected int end;
    }

    /**
     * start and end stay -1 until linkify finds the tokens; url holds the "[[...]]" marker,
     * brackets included.
     */
    public static class Link {
        public Link(SpanStyle style, String openToken, String closeToken) {
            this.style = style;
            this.openToken = openToken;
            this.closeToken = closeToken;
        }
        public final SpanStyle style;
        public final String openToken;
        public final String closeToken;
        protected int start = -1;
        protected int end = -1;
        protected String url = null;
    }

    /**
     * color is boxed so that null can mean no color span.
     */
    public static class SpanStyle {
        public SpanStyle(Integer color, boolean bold, boolean underline) {
            this.color = color;
            this.bold = bold;
            this.underline = underline;
        }
        public final Integer color;
        public final boolean bold;
        public final boolean underline;

        public static SpanStyle bold() {
            return new SpanStyle(null, true, false);
        }

        public static SpanStyle boldUnderline() {
            return new SpanStyle(null, true, true);
        }
    }
}
