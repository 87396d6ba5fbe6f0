/*
 * Gathers null-safe string and collection checks, a case-insensitive substring test, a
 * non-overlapping substring counter, a separator-based splitter, and a helper that turns
 * server-relative paths into full URLs. Most methods treat null as empty or return null instead of
 * throwing. The splitter keeps all its state in local variables and returns the shared
 * EMPTY_STRINGS whenever it finds no tokens.
 */
package app.visit2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public class StringUtils {

    /**
     * Shared zero-length array returned for empty input and for empty token lists; a zero-length
     * array has no elements that could be changed.
     */
    public static final String[] EMPTY_STRINGS = new String[0];

    /**
     * Tries each start position from 0 to str.length() - search.length(). A search longer than str
     * makes that bound negative and returns false, and an empty search matches at position 0 and
     * returns true.
     */
    public static boolean containsIgnoreCase(
            String str,
            String search) {

        if (str == null || search == null) {
            return false;
        }

        int searchLen = search.length();
        int maxPos = str.length() - searchLen;

        for (int i = 0; i <= maxPos; i++) {
            if (str.regionMatches(
                    true,
                    i,
                    search,
                    0,
                    searchLen)) {
                return true;
            }
        }

        return false;
    }
    /**
     * Counts non-overlapping matches by jumping past each hit, so "aaaa" with "aa" gives 2, not 3.
     * Null or empty input gives 0.
     */
    public static int countMatches(String str, String sub) {
        if (isEmpty(str) || isEmpty(sub)) {
            return 0;
        }
        int count = 0;
        int idx = 0;
        while ((idx = str.indexOf(sub, idx)) != -1) {
            count++;
            idx += sub.length();
        }
        return count;
    }
    public static boolean equalsSafe(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equalsIgnoreCaseSafe(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
    /**
     * Character.isWhitespace decides blankness, so "\t \n" is blank while a string of non-breaking
     * spaces is not.
     */
    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }

        int len = str.length();
        if (len == 0) {
            return true;
        }

        for (int i = 0; i < len; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
    /**
     * Passes max -1, meaning no limit, and drops empty tokens: "a,,b" split on "," gives [a, b],
     * and leading or trailing separators add nothing. Null input gives null and "" gives an empty
     * array.
     */
    public static String[] split(String str, String separatorChars) {
        return splitWorker(str, separatorChars, -1, false);
    }
    /**
     * Splits {@code str} at any of {@code separatorChars} (whitespace when null).
     * {@code max} limits the number of parts; {@code preserveAllTokens} keeps empty tokens.
     */
    private static String[] splitWorker(String str, String separatorChars, int max, boolean preserveAllTokens) {
        if (str == null) {
            return null;
        }

        int len = str.length();
        if (len == 0) {
            return EMPTY_STRINGS;
        }

        List<String> list = new ArrayList<>();
        // sizePlus1 is one more than the number of tokens emitted so far; it is compared with max
        // before the next token is added.
        int sizePlus1 = 1;

        int i = 0;
        int start = 0;

        // matched is true while the current token has a non-separator character. lastMatch is true
        // right after a separator ended a token, which lets a trailing empty token be added when
        // preserveAllTokens is set.
        boolean matched = false;
        boolean lastMatch = false;

        if (separatorChars != null) {

            // fast path for single char separator
            if (separatorChars.length() == 1) {

                char sep = separatorChars.charAt(0);

                while (i < len) {

                    if (str.charAt(i) == sep) {

                        if (matched || preserveAllTokens) {

                            lastMatch = true;

                            // When the limit is reached, i jumps to len so this substring takes
                            // the rest of the string: "a,b,c" with max 2 gives a and then "b,c".
                            if (sizePlus1++ == max) {
                                i = len;
                                lastMatch = false;
                            }

                            list.add(str.substring(start, i));
                            matched = false;
                        }

                        // Consecutive separators only move start forward, so without
                        // preserveAllTokens no empty token is produced.
                        start = ++i;
                        continue;
                    }

                    lastMatch = false;
                    matched = true;
                    i++;
                }

            } else {

                // general case
                while (i < len) {

                    // Any character of separatorChars separates, so ", ;" splits on comma, space
                    // or semicolon.
                    if (separatorChars.indexOf(str.charAt(i)) >= 0) {

                        if (matched || preserveAllTokens) {

                            lastMatch = true;

                            if (sizePlus1++ == max) {
                                i = len;
                                lastMatch = false;
                            }

                            list.add(str.substring(start, i));
                            matched = false;
                        }

                        start = ++i;
                        continue;
                    }

                    lastMatch = false;
                    matched = true;
                    i++;
                }
            }

        } else {

            // default whitespace separator
            while (i < len) {

                // Whitespace mode uses Character.isWhitespace, so runs of spaces, tabs and
                // newlines collapse into one break.
                if (Character.isWhitespace(str.charAt(i))) {

                    if (matched || preserveAllTokens) {

                        lastMatch = true;

                        if (sizePlus1++ == max) {
                            i = len;
                            lastMatch = false;
                        }

                        list.add(str.substring(start, i));
                        matched = false;
                    }

                    start = ++i;
                    continue;
                }

                lastMatch = false;
                matched = true;
                i++;
            }
        }

        // Adds the last token. With preserveAllTokens, a trailing separator adds an empty string,
        // so "a," gives [a, ""].
        if (matched || (preserveAllTokens && lastMatch)) {
            list.add(str.substring(start, i));
        }

        // A zero-length argument makes toArray allocate a String[] of the right size; when no
        // token was collected, it returns EMPTY_STRINGS itself.
        return list.toArray(EMPTY_STRINGS);
    }
    public static String trimSafe(String str) {
        return str == null ? null : str.trim();
    }

    /**
     * A value that is empty after trimming becomes null: "  " gives null, and " x " gives "x".
     */
    public static String trimToNull(String str) {
        String trimmed = trimSafe(str);
        return isEmpty(trimmed) ? null : trimmed;
    }

    /**
     * Null-safe equality of any two values, e.g. two Integer task keys. Two nulls are equal.
     */
    public static boolean isEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /**
     * Turns a server-relative path such as "uploads/img/1.jpg" or "/uploads/img/1.jpg" into a URL
     * on the gateway host. Absolute URLs (http, https, file, content) are returned unchanged, and
     * blank input gives null, so Picasso shows its placeholder instead of failing on "".
     * The host is ApiFactory's gateway base URL.
     */
    public static String toAbsoluteUrl(String path) {
        String trimmed = trimToNull(path);
        if (trimmed == null) {
            return null;
        }
        String lower = trimmed.toLowerCase(java.util.Locale.ROOT);
        if (lower.startsWith("http://") || lower.startsWith("https://")
                || lower.startsWith("file:") || lower.startsWith("content:")) {
            return trimmed;
        }
        String base = app.core.ApiFactory.gatewayBaseUrl();
        // Exactly one slash joins base and path: a slash is added to the base if missing, and all
        // leading slashes are stripped from the path, so "//img/a.jpg" becomes base plus
        // "img/a.jpg".
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        while (trimmed.startsWith("/")) {
            trimmed = trimmed.substring(1);
        }
        return base + trimmed;
    }

}
